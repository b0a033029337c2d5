/*
 * Shows the subsidiary or sub-item court records that belong to one parent court, lets the user
 * add or remove them, and writes them back to the local database. Each record is drawn as a header
 * row plus one render per template field, and each render is tagged "field[---]dataId" so that
 * getValue and setValue can find it. mViewMap groups every record's views under its dataId, and
 * its keys decide which records are checked and saved. Existing rows are loaded at start. New
 * records arrive as an event-bus message from the court-type picker that the add button opens. On
 * completion the code validates, deletes the old rows and inserts the current ones in one
 * transaction.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.getbase.floatingactionbutton.FloatingActionButton;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import mdc.gxsn.com.sortfielddatacollection.FieldCollectionApplication;
import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.bean.appbean.EventBusMessageBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.AllCourtCodeBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.BasicCourtFscdBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.TableItem;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.ActionDaoManager;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.AllCourtCodeBeanDao;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.BasicCourtFscdBeanDao;
import mdc.gxsn.com.sortfielddatacollection.app.table.Table;
import mdc.gxsn.com.sortfielddatacollection.app.table.TableFactory;
import mdc.gxsn.com.sortfielddatacollection.app.table.TableItemRenderFactory;
import mdc.gxsn.com.sortfielddatacollection.app.table.render.EditTextItemRender;
import mdc.gxsn.com.sortfielddatacollection.app.table.render.OptionTableItemRender;
import mdc.gxsn.com.sortfielddatacollection.app.table.render.TableItemRender;
import mdc.gxsn.com.sortfielddatacollection.app.ui.pop.OptionPop;
import mdc.gxsn.com.sortfielddatacollection.app.utils.NumberFormatUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

/**
 * Acts as the data source for every render it creates. Only applyOptionValue does any work; the
 * other callbacks do nothing on this screen.
 */
public class CollectSubsidiaryCourtActivity extends BaseActivity implements TableItemRender.iTableItemRenderDataSource {
    /**
     * Extra keys shared by startSubsidiaryCourtActivity, which writes them, and initIntentData,
     * which reads them back, so the two must stay in step.
     */
    private static final String INTENT_AREA_CODE = "INTENT_AREA_CODE";
    private static final String INTENT_BASE_COURT_CDDM = "INTENT_BASE_COURT_CDDM";
    private static final String INTENT_FSCD_OR_FXTYCD_PID = "INTENT_FSCD_OR_FXTYCD_PID";
    private static final String INTENT_FSCD_OR_FXTYCD_TYPE = "INTENT_FSCD_OR_FXTYCD_TYPE";
    private static final String INTENT_SSCD_CD_TYPE = "INTENT_SSCD_CD_TYPE";
    private static final String INTENT_SSCD_DATA_ID = "INTENT_SSCD_DATA_ID";
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.iv_no_data_img)
    ImageView mIvNoDataImg;
    @BindView(R.id.act_table_pop_background)
    View mActTablePopBackground;
    @BindView(R.id.act_table_item_container)
    LinearLayout mTableItemContainer;
    @BindView(R.id.act_table_complete_fscd)
    FloatingActionButton mActTableCompleteFscd;
    @BindView(R.id.rl_add_new_company_or_court)
    RelativeLayout mRlAddNewCompanyOrCourt;
    private Table mTable;
    private String mSscdCdType;
    private String mSscdDataId;
    private String mFscdOrFxtycdType;
    private String mFscdOrFxtycdPid;
    private String mSscdAreaCode;
    private String mBaseCourtCddm;
    /**
     * Maps a record's dataId to the header layout and the renders built for it. Deleting a record
     * removes its entry, and only the records still present here are validated and saved.
     */
    private Map<String, List<View>> mViewMap = new HashMap<>();
    /**
     * Joins a field name and a dataId into a view tag; for example field "cddm" and dataId "abc"
     * give "cddm[---]abc".
     */
    private static final String CONTACT_TAG = "[---]";
    /**
     * Both flags come from shared preferences and default to true. Editing, deleting and adding
     * are allowed only when both are true.
     */
    private boolean mIsTaskEdit = true;
    private boolean mIsCourtEdit = true;
    /**
     * Field template shared by every record block; initTable replaces it before any block is
     * built.
     */
    private List<TableItem> mTableItemList = new ArrayList<>();
    /**
     * Data ids of loaded rows whose cddm has no entry in the code table. They are never shown, and
     * saveIntoFscdDB leaves them out of its delete, so they survive a save.
     */
    private List<String> mUnknownCodeDataIds = new ArrayList<>();

    public static void startSubsidiaryCourtActivity(Activity act, String cdType, String id, String areaCode, String fscdOrFxtycd, String pid, String baseCourtCddm) {
        Intent intent = new Intent(act, CollectSubsidiaryCourtActivity.class);
        intent.putExtra(INTENT_SSCD_CD_TYPE, cdType);
        intent.putExtra(INTENT_SSCD_DATA_ID, id);
        intent.putExtra(INTENT_AREA_CODE, areaCode);
        intent.putExtra(INTENT_FSCD_OR_FXTYCD_TYPE, fscdOrFxtycd);
        intent.putExtra(INTENT_FSCD_OR_FXTYCD_PID, pid);
        intent.putExtra(INTENT_BASE_COURT_CDDM, baseCourtCddm);
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_subsidiary_court);
        ButterKnife.bind(this);
        // The guard keeps a second registration from happening, since the event bus rejects
        // registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The order is required. initTitle reads the type that comes from the intent, and
        // initFscdInfo needs both the intent ids and the template from initTable before it can
        // build blocks.
        initSpData();
        initIntentData();
        initTitle();
        initTable();
        initFscdInfo();
        initEditMode();
    }

    /**
     * Hides the add row and the complete button unless both edit flags are true, so a read-only
     * screen offers no way to change data.
     */
    private void initEditMode() {
        if (!mIsTaskEdit || !mIsCourtEdit) {
            mRlAddNewCompanyOrCourt.setVisibility(View.GONE);
            mActTableCompleteFscd.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the two edit flags; a missing key counts as editable.
     */
    private void initSpData() {
        mIsTaskEdit = SpUtil.getBoolean(this, "SP_FLAG_IS_TASK_EDIT", true);
        mIsCourtEdit = SpUtil.getBoolean(this, "SP_FLAG_IS_COURT_EDIT", true);
    }

    /**
     * Loads the saved rows for the parent data id and the current type. For each row whose code
     * resolves, it builds a block, copies the row's fields into the renders by reflection, and
     * then applies forced default values. Rows whose code does not resolve are only remembered in
     * mUnknownCodeDataIds.
     */
    private void initFscdInfo() {
        AllCourtCodeBeanDao allCourtCodeBeanDao = ActionDaoManager.getInstance(this).getDaoSession().getAllCourtCodeBeanDao();
        // Clearing the DAO identity caches makes the following query and load read current rows
        // instead of entities cached earlier in the session.
        allCourtCodeBeanDao.detachAll();
        BasicCourtFscdBeanDao basicCourtFscdBeanDao = ActionDaoManager.getInstance(this).getDaoSession().getBasicCourtFscdBeanDao();
        basicCourtFscdBeanDao.detachAll();
        // Bound parameters carry the parent id and the type; the clause keeps only rows under this
        // parent with the same type.
        List<BasicCourtFscdBean> fscdList = basicCourtFscdBeanDao.queryRaw("WHERE SSCD_DATA_ID = ? AND TYPE = ?", mSscdDataId, mFscdOrFxtycdType);
        if (fscdList != null && fscdList.size() > 0) {
            mIvNoDataImg.setVisibility(View.GONE);
            for (BasicCourtFscdBean fscd : fscdList) {
                String dataId = fscd.getData_id();
                String cddm = fscd.getCddm();
                // Looks up the code row by the stored cddm key; it returns null when the code is
                // not in the table.
                AllCourtCodeBean allCourtCodeBean = allCourtCodeBeanDao.load(cddm);
                if (allCourtCodeBean != null) {
                    String cdLx = allCourtCodeBean.getCdlxmc();
                    String cdmc = allCourtCodeBean.getMc();
                    int cdType = allCourtCodeBean.getCdtype();
                    createSubsidiaryCourtTableItem(dataId, cdLx, cdmc, cdType);
                    try {
                        // A reflection failure is only printed, so a block can appear with some
                        // fields left blank.
                        reflectSetValue(fscd, dataId, cdmc);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after the reflected copy, so the forced values overwrite whatever the
                    // saved row held for those fields.
                    initForceReplaceData(dataId, cddm);
                } else {
                    mUnknownCodeDataIds.add(dataId);
                }
            }
        }
    }

    /**
     * Writes every declared field of obj that is not null into the render tagged with that field
     * name and dataId; fields with no matching render are skipped by setValue. Values are turned
     * into text with String.valueOf, and text equal to "null" counts as missing. cddm is written a
     * second time as "code-name", for example "0101" and "Hall" give "0101-Hall", and this
     * overwrites the first write.
     */
    public void reflectSetValue(Object obj, String dataId, String cdmc) throws Exception {
        Class cl = obj.getClass();
        Field[] fs = cl.getDeclaredFields();
        for (Field f : fs) {
            f.setAccessible(true);
            String fieldName = f.getName();
            String fieldValue = String.valueOf(f.get(obj));
            if (fieldValue.equals("null")) {
                fieldValue = null;
            }
            if (fieldValue != null) {
                setValue(fieldName, dataId, fieldValue);
                //代码名有点不一样,需要特殊处理
                if (fieldName.equals("cddm")) {
                    setValue(fieldName, dataId, fieldValue + "-" + cdmc);
                }
            }
        }
    }

    /**
     * Returns "" when no render carries the tag, so callers treat a field hidden for this record,
     * such as mccl, the same as an empty one.
     */
    public String getValue(String fieldName, String dataId) {
        String key = fieldName + CONTACT_TAG + dataId;
        TableItemRender render = (TableItemRender) mTableItemContainer.findViewWithTag(key);
        if (render != null) {
            return render.getValue();
        }
        return "";
    }

    /**
     * Option renders accept only one of their own options. The kxx text is split on ";" and the
     * first trimmed option that starts with the value is chosen; for example kxx "1 Grass;2 Clay"
     * with value "2" selects "2 Clay". An empty value, or one that matches no option, leaves the
     * render as it was. Other renders take the value as given.
     */
    public void setValue(String fieldName, String dataId, String value) {
        String key = fieldName + CONTACT_TAG + dataId;
        TableItemRender render = (TableItemRender) mTableItemContainer.findViewWithTag(key);
        if (render == null) {
            return;
        }
        if (render instanceof OptionTableItemRender) {
            String pop_kxx_string = render.getTableItem().kxx;
            String[] pop_kxx_array = pop_kxx_string.split(";");
            for (String s : pop_kxx_array) {
                String currentOptionKey = s.trim();
                value = value.trim();
                if (!value.isEmpty() && currentOptionKey.startsWith(value)) {
                    render.setValue(currentOptionKey);
                    break;
                }
            }
        } else if (render instanceof EditTextItemRender) {
            render.setValue(value);
        } else {
            render.setValue(value);
        }
    }

    /**
     * Runs on the main thread because it builds and changes views. For the court-picked flag the
     * payload is Object[]{dataId, AllCourtCodeBean}. It builds the block, stores cddm as "dm-mc"
     * and cdmc, and then applies forced values. Messages with any other flag are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCourtInfoMessage(EventBusMessageBean message) {
        String flg = message.getFlag();
        switch (flg) {
            case "BUS_SELECT_COURT_INFO_TO_SUBSIDIARY":
                Object[] obs = (Object[]) message.getObject();
                String dataId = (String) obs[0];
                AllCourtCodeBean courtCodeBean = (AllCourtCodeBean) obs[1];
                String cdLx = courtCodeBean.getCdlxmc();
                String cdmc = courtCodeBean.getMc();
                String cdBianMa = courtCodeBean.getDm();
                int cdType = courtCodeBean.getCdtype();
                createSubsidiaryCourtTableItem(dataId, cdLx, cdmc, cdType);
                setValue("cddm", dataId, cdBianMa + "-" + cdmc);
                setValue("cdmc", dataId, cdmc);
                initForceReplaceData(dataId, cdBianMa);
                // Hides the no-data image once at least one record block exists.
                if (mViewMap.size() > 0) {
                    mIvNoDataImg.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * For each template item that has both a forced code list (mrcddm) and a forced value (mrz),
     * where neither is empty or "null", the field is set to mrz and locked when mrcddm contains
     * this record's code. The test is a substring match; for example mrcddm "0101,0102" matches
     * cddm "0101". The record's renders must already exist, because they are found by tag.
     */
    private void initForceReplaceData(String dataId, String cddm) {
        for (TableItem item : mTableItemList) {
            String must_cddm = item.mrcddm;
            String must_value = item.mrz;
            String field = item.field;
            String key = field + CONTACT_TAG + dataId;
            TableItemRender render = (TableItemRender) mTableItemContainer.findViewWithTag(key);
            if (render != null) {
                if (must_cddm != null && !must_cddm.equals("") && !must_cddm.equals("null")) {
                    if (must_value != null && !must_value.equals("") && !must_value.equals("null")) {
                        if (must_cddm.contains(cddm)) {
                            setValue(field, dataId, must_value);
                            render.setItemEnable(false);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the event bus no longer delivers messages to this finished activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Any missing extra comes back null. initTitle and the click handler call equals on the type,
     * so the type extra must be present.
     */
    private void initIntentData() {
        mSscdCdType = getIntent().getStringExtra(INTENT_SSCD_CD_TYPE);
        mSscdDataId = getIntent().getStringExtra(INTENT_SSCD_DATA_ID);
        mSscdAreaCode = getIntent().getStringExtra(INTENT_AREA_CODE);
        mFscdOrFxtycdType = getIntent().getStringExtra(INTENT_FSCD_OR_FXTYCD_TYPE);
        mFscdOrFxtycdPid = getIntent().getStringExtra(INTENT_FSCD_OR_FXTYCD_PID);
        mBaseCourtCddm = getIntent().getStringExtra(INTENT_BASE_COURT_CDDM);
    }

    /**
     * Clears the container and loads template "8" for the given pid. The mccl item is appended
     * when one is found, so every block can carry that field.
     */
    private void initTable() {
        mTableItemContainer.removeAllViews();
        mTable = TableFactory.createTable("8", mFscdOrFxtycdPid);
        mTableItemList = mTable.getTableItems();
        TableItem mcclTableItem = TableItem.findFscdMcclTableItem();
        if (mcclTableItem != null) {
            mTableItemList.add(mcclTableItem);
        }
    }

    /**
     * Builds one record block. The header shows "cdlx---cdmc" and, only when editing is allowed, a
     * delete icon. One render follows for each template item, except that mccl appears only when
     * cdType is 2. Every view is added to the container and listed under dataId in mViewMap.
     */
    private void createSubsidiaryCourtTableItem(String dataId, String cdlx, String cdmc, int cdType) {
        List<View> list = new ArrayList<>();
        // 4 dp converted to pixels; margins use twice this value.
        int padding = SizeUtils.dp2px(4);
        TextView tv_tip = new TextView(this);
        tv_tip.setText(cdlx + "---" + cdmc);
        tv_tip.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        tv_tip.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = padding * 2;
        params.bottomMargin = padding * 2;
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv_tip.setLayoutParams(params);

        ImageView deleteImg = new ImageView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.rightMargin = padding * 2;
        deleteImg.setLayoutParams(layoutParams);
        deleteImg.setImageResource(R.drawable.ic_delete_this_record);
        deleteImg.setTag(dataId);
        // Removes every view of this record and its map entry. Because saveIntoFscdDB deletes all
        // known old rows before inserting the map's records, a removed record is gone from the
        // database after the next save.
        deleteImg.setOnClickListener(v -> {
            String k = (String) deleteImg.getTag();
            List<View> views = mViewMap.get(k);
            for (View view : views) {
                mTableItemContainer.removeView(view);
            }

            mViewMap.remove(k);
            if (mViewMap.size() == 0) {
                mIvNoDataImg.setVisibility(View.VISIBLE);
            }
        });

        RelativeLayout top_layout = new RelativeLayout(this);
        top_layout.setPadding(padding, padding, padding, padding);
        top_layout.setBackground(getResources().getDrawable(R.drawable.bg_topline_shallow_grey));
        top_layout.addView(tv_tip);
        // The delete icon is left out when either edit flag is false, so read-only blocks cannot
        // be removed.
        if (mIsTaskEdit && mIsCourtEdit) {
            top_layout.addView(deleteImg);
        }
        mTableItemContainer.addView(top_layout);
        list.add(top_layout);

        for (TableItem item : mTableItemList) {
            String fieldName = item.field;

            //mccl 只对 cdType 为 2 的场地展示
            if (fieldName.equals("mccl")) {
                if (!String.valueOf(cdType).equals("2")) {
                    continue;
                }
            }

            TableItemRender render = TableItemRenderFactory.createTableItemRenerder(this, item, dataId);
            // The tag must use the same "field[---]dataId" form that getValue, setValue and
            // initForceReplaceData build.
            render.setTag(fieldName + CONTACT_TAG + dataId);
            render.setDataSource(this);
            // Read-only mode locks every render in the block.
            if (!(mIsTaskEdit && mIsCourtEdit)) {
                render.setItemEnable(false);
            }
            mTableItemContainer.addView(render);
            list.add(render);
        }
        mViewMap.put(dataId, list);
    }

    /**
     * Type "2" switches to the second title; every other type keeps the first.
     */
    private void initTitle() {
        mToolbarTitle.setText("新增分项体育场地");
        if (mFscdOrFxtycdType.equals("2")) {
            mToolbarTitle.setText("新增附属场地表");
        }
        mRlAddNewCompanyOrCourt.setVisibility(View.VISIBLE);
    }

    /**
     * Handles back, complete and add.
     */
    @OnClick({R.id.toolbar_back, R.id.act_table_complete_fscd, R.id.rl_add_new_company_or_court})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            // Completion loads the parent court's code row, then runs input checks, the
            // required-court check and the save in that order. Only a successful save posts the
            // count-refresh event and closes the screen.
            case R.id.act_table_complete_fscd:
                AllCourtCodeBeanDao allCourtCodeBeanDao = ActionDaoManager.getInstance(this).getDaoSession().getAllCourtCodeBeanDao();
                allCourtCodeBeanDao.detachAll();
                AllCourtCodeBean allCourtCodeBean = allCourtCodeBeanDao.load(mBaseCourtCddm);
                if (checkAllInputPassed()) {
                    if (checkMustHasCourtPassed(allCourtCodeBean)) {
                        if (saveIntoFscdDB()) {
                            //更新下成功！
                            ToastUtils.showShort("分项或附属场地修改成功");
                            //通知刷新本地分项场地数量
                            EventBus.getDefault().post(new EventBusMessageBean("BUS_REFRESH_LOCAL_FSCD_COUNT", null));
                            finish();
                        }
                    } else {
                        ToastUtils.showShort("未选择必填场地，请稍后再试");
                    }
                }
                break;
            case R.id.rl_add_new_company_or_court:
                // The fresh UUID becomes the dataId of the record that the picker sends back
                // through the event bus.
                String newDataId = UUID.randomUUID().toString();
                // The search mode given to the picker is 3 for type "2" and 2 for every other
                // type.
                int searchMode = 2;
                if (mFscdOrFxtycdType.equals("2")) {
                    searchMode = 3;
                }
                SelectCourtTypeActivity.startActivityWithSearchMode(this, searchMode, newDataId, mBaseCourtCddm);
                break;
        }
    }

    /**
     * Returns the text before the first space of the trimmed value; for example "3 Grass" gives
     * "3". It returns "" for null or for a value with no space.
     */
    private String getOptionKey(String value) {
        if (value != null && value.contains(" ")) {
            String old = value.trim();
            return old.substring(0, old.indexOf(" "));
        }
        return "";
    }

    /**
     * Runs in one database transaction. If any step throws, a toast is shown, false is returned,
     * and endTransaction in finally rolls everything back, because setTransactionSuccessful was
     * never reached.
     */
    private boolean saveIntoFscdDB() {
        String insertSql;
        ActionDaoManager.getInstance(this).getDb().beginTransaction();
        try {
            BasicCourtFscdBeanDao fscdBeanDao = ActionDaoManager.getInstance(this).getDaoSession().getBasicCourtFscdBeanDao();
            fscdBeanDao.detachAll();
            AllCourtCodeBeanDao allCourtCodeBeanDao = ActionDaoManager.getInstance(this).getDaoSession().getAllCourtCodeBeanDao();
            allCourtCodeBeanDao.detachAll();
            //删除当前所属场地下该类型的数据（代码表中找不到代码的记录除外）
            List<BasicCourtFscdBean> oldList = fscdBeanDao.queryRaw("WHERE SSCD_DATA_ID = ? AND TYPE = ?", mSscdDataId, mFscdOrFxtycdType);
            List<BasicCourtFscdBean> deleteList = new ArrayList<>();
            for (BasicCourtFscdBean old : oldList) {
                if (!mUnknownCodeDataIds.contains(old.getData_id())) {
                    deleteList.add(old);
                }
            }
            fscdBeanDao.deleteInTx(deleteList);

            // One insert per record still in mViewMap. With an empty map nothing is inserted, so
            // the save only deletes.
            for (String dataId : mViewMap.keySet()) {
                StringBuilder fieldSb = new StringBuilder();
                StringBuilder valueSb = new StringBuilder();
                List<Object> bindArgs = new ArrayList<>();
                boolean hasTycdslField = false;
                for (TableItem item : mTableItemList) {
                    String fieldName = item.field;
                    String tagName = item.bdlx_b;
                    String currentRenderValue = getValue(fieldName, dataId);
                    // Only the code part of "code-name" is stored; for example "0101-Hall" gives
                    // "0101".
                    if (fieldName.equals("cddm") && currentRenderValue.contains("-")) {
                        currentRenderValue = currentRenderValue.substring(0, currentRenderValue.indexOf("-"));
                    }
                    if (fieldName.equals("tycdsl")) {
                        hasTycdslField = true;
                    }
                    // For option fields, only the key before the first space is stored, for
                    // example "2 Clay" gives "2".
                    if (!currentRenderValue.equals("") && tagName.equals("OPTION")) {
                        currentRenderValue = getOptionKey(currentRenderValue);
                    }
                    fieldSb.append(fieldName.toUpperCase());
                    fieldSb.append(",");
                    // Single quotes are stripped, and the value is then passed as a bound argument
                    // instead of being built into the SQL text.
                    currentRenderValue = currentRenderValue.replace("'", "");
                    valueSb.append("?,");
                    bindArgs.add(currentRenderValue);
                }
                //补充 DATA_ID 和 TYCDSL 两个字段
                fieldSb.append("DATA_ID");
                // DATA_ID ties the row to the record's dataId, whether it was loaded or newly
                // created.
                fieldSb.append(",");
                valueSb.append("?,");
                bindArgs.add(String.valueOf(dataId));

                // When the template has no tycdsl field, the count defaults to "1".
                if (!hasTycdslField) {
                    fieldSb.append("TYCDSL");
                    fieldSb.append(",");
                    valueSb.append("?,");
                    bindArgs.add("1");
                }
                //补充选择场地界面的信息 Start
                //type
                fieldSb.append("TYPE");
                fieldSb.append(",");
                valueSb.append("?,");
                // The type, area code, parent cd type and parent data id come from the intent and
                // are the same for every record in this save.
                bindArgs.add(String.valueOf(mFscdOrFxtycdType));
                //区县
                fieldSb.append("AREA_CODE");
                fieldSb.append(",");
                valueSb.append("?,");
                bindArgs.add(String.valueOf(mSscdAreaCode));
                //sscd_cdtype
                fieldSb.append("SSCD_CDTYPE");
                fieldSb.append(",");
                valueSb.append("?,");
                bindArgs.add(String.valueOf(mSscdCdType));
                //关联DATA_ID
                fieldSb.append("SSCD_DATA_ID");
                fieldSb.append(",");
                valueSb.append("?,");
                bindArgs.add(String.valueOf(mSscdDataId));
                //cdtype
                String cddmValue = getValue("cddm", dataId);
                if (cddmValue.contains("-")) {
                    cddmValue = cddmValue.substring(0, cddmValue.indexOf("-"));
                }
                // CDTYPE is looked up again from the stored code and is left out of the insert
                // when the code does not resolve.
                AllCourtCodeBean allCourtCodeBean = allCourtCodeBeanDao.load(cddmValue);
                if (allCourtCodeBean != null) {
                    int cdtype = allCourtCodeBean.getCdtype();
                    fieldSb.append("CDTYPE");
                    fieldSb.append(",");
                    valueSb.append("?,");
                    bindArgs.add(String.valueOf(cdtype));
                }
                //End 补充选择场地界面的信息

                //补充用户 Start
                fieldSb.append("CREATED_USER" + ",");
                // Both the creating user and the updating user are set to the current user's id.
                valueSb.append("?,");
                bindArgs.add(String.valueOf(FieldCollectionApplication.getCurrentUser().getId()));
                fieldSb.append("UPDATED_USER");
                // The last column and placeholder have no trailing comma. For example, template
                // fields cddm and tycdsl give
                // "CDDM,TYCDSL,DATA_ID,TYPE,AREA_CODE,SSCD_CDTYPE,SSCD_DATA_ID,CDTYPE,CREATED_USER,UPDATED_USER"
                // with ten placeholders.
                valueSb.append("?");
                bindArgs.add(String.valueOf(FieldCollectionApplication.getCurrentUser().getId()));

                // "insert or replace" overwrites any existing row that collides on a unique key,
                // such as a surviving row with the same key.
                insertSql = "insert or replace into " + fscdBeanDao.getTablename() + "(" + fieldSb + ") values (" + valueSb + ")";
                ActionDaoManager.getInstance(this).getDb().execSQL(insertSql, bindArgs.toArray());
            }
            ActionDaoManager.getInstance(this).getDb().setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            ToastUtils.showShort("修改分项或附属场地失败，保存本地出现异常");
            return false;
        } finally {
            ActionDaoManager.getInstance(this).getDb().endTransaction();
        }
    }

    /**
     * Returns true when any option in the item's kxx list starts with the key of currentValue. An
     * empty key matches every option, so it passes whenever the list has any entry.
     */
    private boolean checkMcclValuePassed(TableItem item, String currentValue) {
        String pop_kxx_string = item.kxx;
        String[] pop_kxx_array = pop_kxx_string.split(";");
        String old = getOptionKey(currentValue);
        for (String s : pop_kxx_array) {
            String currentOptionKey = s.trim();
            old = old.trim();
            if (currentOptionKey.startsWith(old)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty record set passes. Otherwise every field of every record must be filled, except
     * mccl, which is required only when the cddm text contains the fixed word tested below.
     * Numeric tycdsl and tycdmj values must be above 0; values that are not numeric skip these
     * checks. The tycdsl values across all records must add up to at most 99; for example 40, 40
     * and 30 sum to 110 and fail. The first failure shows a toast and returns false.
     */
    private boolean checkAllInputPassed() {
        //这里需要遍历所有说有
        Set<String> keySet = mViewMap.keySet();
        if (keySet.size() == 0) {
            return true;
        }
        int allTycdsl = 0;
        for (String dataId : keySet) {
            for (TableItem item : mTableItemList) {
                String fieldName = item.field;
                String currentValue = getValue(fieldName, dataId);
                if (fieldName.equals("mccl")) {
                    String cddm = getValue("cddm", dataId);
                    // Records whose cddm lacks this word may leave mccl empty; that includes the
                    // records where mccl has no render at all.
                    if (cddm.contains("足球")) {
                        if (currentValue.equals("")) {
                            ToastUtils.showShort("部分场地信息未填写完毕，请检查再试");
                            return false;
                        }
                    }
                } else {
                    if (currentValue == null || currentValue.equals("")) {
                        ToastUtils.showShort("部分场地信息未填写完毕，请检查再试");
                        return false;
                    }
                }
                if (fieldName.equals("tycdsl")) {
                    String tycdslValue = getValue("tycdsl", dataId);
                    if (tycdslValue != null && !tycdslValue.equals("") && NumberFormatUtil.isNumeric(tycdslValue)) {
                        int current = Integer.valueOf(tycdslValue);
                        allTycdsl += current;
                        if (current <= 0) {
                            ToastUtils.showShort("注意，输入的体育场地数量不能小于0");
                            return false;
                        }
                    }
                }

                if (fieldName.equals("tycdmj")) {
                    String tycdmjValue = getValue("tycdmj", dataId);
                    if (tycdmjValue != null && !tycdmjValue.equals("") && NumberFormatUtil.isNumeric(tycdmjValue)) {
                        int current = Integer.valueOf(tycdmjValue);
                        if (current <= 0) {
                            ToastUtils.showShort("注意，输入的体育场地面积不能小于0");
                            return false;
                        }
                    }
                }
            }
        }

        if (allTycdsl > 99) {
            ToastUtils.showShort("检查到体育场地数量之和大于最大值99，疑似误填，请检查后再试");
            return false;
        }
        return true;
    }

    /**
     * Passes when there are no records or no parent court code. Otherwise it picks the parent's
     * fscd_bt list for type "2" and its fxcd_bt list for other types. An empty list passes.
     * Otherwise at least one record's cddm code must appear inside the list as a substring; for
     * example fscd_bt "0101,0205" and a record holding "0205-Hall" give "0205", which is found.
     */
    private boolean checkMustHasCourtPassed(AllCourtCodeBean allCourtCodeBean) {
        //这里需要遍历所有说有
        Set<String> keySet = mViewMap.keySet();
        if (keySet.size() == 0) {
            return true;
        }

        if (mBaseCourtCddm == null) {
            return true;
        }

        //分项或附属场地里面的比较特殊！
        if (mFscdOrFxtycdType.equals("2")) {
            String fscd_bt = allCourtCodeBean.getFscd_bt();
            if (fscd_bt == null || fscd_bt.equals("")) {
                return true;
            }
            boolean checkDone = false;
            for (String dataId : keySet) {
                for (TableItem item : mTableItemList) {
                    String fieldName = item.field;
                    String currentValue = getValue(fieldName, dataId);
                    if (fieldName.equals("cddm")) {
                        if (currentValue.contains("-")) {
                            currentValue = currentValue.substring(0, currentValue.indexOf("-"));
                        }
                        if (fscd_bt.contains(currentValue)) {
                            checkDone = true;
                            // This break leaves only the inner field loop; the outer loop keeps
                            // going, but checkDone stays true.
                            break;
                        }
                    }
                }
            }
            if (!checkDone) {
                return false;
            }
        } else {
            //不是附属场地,则会有别的必填项
            String fxcd_bt = allCourtCodeBean.getFxcd_bt();
            if (fxcd_bt == null || fxcd_bt.equals("")) {
                return true;
            }
            boolean checkDone = false;
            for (String dataId : keySet) {
                for (TableItem item : mTableItemList) {
                    String fieldName = item.field;
                    String currentValue = getValue(fieldName, dataId);
                    if (fieldName.equals("cddm")) {
                        if (currentValue.contains("-")) {
                            currentValue = currentValue.substring(0, currentValue.indexOf("-"));
                        }
                        if (fxcd_bt.contains(currentValue)) {
                            checkDone = true;
                            break;
                        }
                    }
                }
            }
            if (!checkDone) {
                return false;
            }
        }
        return true;
    }

    /**
     * Dims the background and shows the field's options with the default one selected. A pick
     * writes the chosen text to mTable and to the render for this dataId, then closes the popup;
     * closing hides the dimmed background again.
     */
    @Override
    public void applyOptionValue(TableItem tableItem, String[] kxxValueArray, int defaultSelectPosition, String dataId) {
        List<String> kxxList = Arrays.asList(kxxValueArray);
        mActTablePopBackground.setVisibility(View.VISIBLE);
        OptionPop optionPop = new OptionPop(this, kxxList, defaultSelectPosition);
        optionPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //隐藏背景
                mActTablePopBackground.setVisibility(View.GONE);
            }
        });
        optionPop.setOnItemClickListener((view, position) -> {
            mTable.setValue(tableItem.field, kxxList.get(position));
            Log.e("mainmain", dataId);
            setValue(tableItem.field, dataId, kxxList.get(position));
            optionPop.dismiss();
        });
        optionPop.setPopupAnimaStyle(R.style.pop_anim_style);
        optionPop.showPopupWindow();
    }

    /**
     * Does nothing on this screen; a render that calls it gets no response.
     */
    @Override
    public void applyChangeCdType(TableItem tableItem) {

    }

    /**
     * Does nothing on this screen, so date requests from renders are ignored.
     */
    @Override
    public void applyDateValue(TableItem tableItem) {

    }

    /**
     * Does nothing on this screen; the typed text is read later through getValue instead.
     */
    @Override
    public void applyInputTextChange(TableItem tableItem, String editValue) {

    }

    /**
     * Does nothing on this screen, so map point or area requests are ignored.
     */
    @Override
    public void applyMapGetPointOrArea(TableItem tableItem, String currentValue) {

    }

    /**
     * Does nothing on this screen, so location requests are ignored.
     */
    @Override
    public void applyGetUserCurrentLatlng(TableItem tableItem) {

    }

    /**
     * Does nothing on this screen, so no field help popup is shown.
     */
    @Override
    public void applyShowFieldIntroductionPop(TextView view, String field) {

    }

    /**
     * Does nothing on this screen, so renders cannot open a nested subsidiary screen from here.
     */
    @Override
    public void applyJumpToSubsidiaryCourtActivity(TableItem item) {

    }
}
