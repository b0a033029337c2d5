/*
 * Lets the user pick a court type on the left and then one court code of that type on the right,
 * passes the choice on according to the mode it was opened with, and closes. onCreate runs its
 * steps in a fixed order: read the intent, build both lists, build the must-select list, attach
 * listeners, select the first type. selectCourtType reloads mTypeCourtCodeList from the database
 * and sorts it, and showFilteredCourtCodeList derives the shown rows and mFirstWordList from it
 * together, so the side-bar jump and the rows line up. Both selection paths, from the main list
 * and from the must-select list, end in onCourtCodeSelected, which finishes the activity.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.lfq.pulltorefresh.library.PullToRefreshBase;
import com.lfq.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mdc.gxsn.com.sortfielddatacollection.FieldCollectionApplication;
import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.adapter.AllCourtCodeAdapter;
import mdc.gxsn.com.sortfielddatacollection.app.adapter.AllCourtTypeAdapter;
import mdc.gxsn.com.sortfielddatacollection.app.bean.appbean.EventBusMessageBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.AllCourtCodeBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.CDDLBBean;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.ActionDaoManager;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.AllCourtCodeBeanDao;
import mdc.gxsn.com.sortfielddatacollection.app.utils.PinyinUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：【选择场地类型和场地代码】
 * 左侧为场地类型（CDDLB），右侧为所选类型的场地代码，按名称拼音首字母排序，可按名称过滤、按字母跳转。
 * 选中一个场地代码后，按打开方式处理：
 * 0 新增场地：打开场地采集界面（新增模式）；
 * 1 更换场地类型：发送 BUS_CHANGE_COURT_TYPE_NEW_TYPE_BEAN（AllCourtCodeBean）；
 * 2 新增分项场地、3 新增附属场地：发送 BUS_SELECT_COURT_INFO_TO_SUBSIDIARY（Object[]{新记录ID, AllCourtCodeBean}），
 * 并在顶部列出主场地要求必填的分项（fxcd_bt）或附属（fscd_bt）场地代码。
 */
public class SelectCourtTypeActivity extends BaseActivity {

    /**
     * Extra keys shared by startActivityWithSearchMode and initIntentData.
     */
    private static final String INTENT_SEARCH_MODE = "INTENT_SEARCH_MODE";
    private static final String INTENT_NEW_DATA_ID = "INTENT_NEW_DATA_ID";
    private static final String INTENT_BASE_COURT_CDDM = "INTENT_BASE_COURT_CDDM";

    /**
     * Mode values; any other value still finishes on selection but sends nothing.
     */
    private static final int SEARCH_MODE_ADD_COURT = 0;
    private static final int SEARCH_MODE_CHANGE_COURT_TYPE = 1;
    private static final int SEARCH_MODE_ADD_FXCD = 2;
    private static final int SEARCH_MODE_ADD_FSCD = 3;

    @BindView(R.id.et_input_search_filter)
    EditText mEtInputSearchFilter;
    @BindView(R.id.wave_side_bar_units)
    WaveSideBar mWaveSideBarUnits;
    @BindView(R.id.prrv_court_code_list)
    PullToRefreshRecyclerView mPrrvCourtCodeList;
    @BindView(R.id.iv_clear_input_filter)
    ImageView mIvClearInputFilter;
    @BindView(R.id.rv_select_court_type)
    RecyclerView mRvSelectCourtType;
    @BindView(R.id.rv_must_select_court)
    RecyclerView mRvMustSelectCourt;

    /**
     * Read once in initIntentData; decides whether the must-select list is shown and what
     * onCourtCodeSelected does.
     */
    private int mSearchMode;
    /**
     * 分项、附属场地新记录的ID，随事件原样带回
     */
    private String mNewDataId;
    /**
     * Primary key of the parent court's code record; a null or unknown key keeps the must-select
     * list hidden.
     */
    private String mBaseCourtCddm;

    private AllCourtTypeAdapter mAllCourtTypeAdapter;
    private AllCourtCodeAdapter mAllCourtCodeAdapter;
    /**
     * Stays null unless the must-select list has at least one entry.
     */
    private AllCourtCodeAdapter mMustSelectCourtAdapter;
    /**
     * 当前所选类型的全部场地代码（已按首字母排序），过滤在它上面进行
     */
    private List<AllCourtCodeBean> mTypeCourtCodeList = new ArrayList<>();
    /**
     * 右侧列表每一行的大写拼音首字母，与列表顺序一致，用于字母条跳转
     */
    private List<String> mFirstWordList = new ArrayList<>();

    /**
     * @param searchMode    0 新增场地，1 更换场地类型，2 新增分项场地，3 新增附属场地
     * @param newDataId     模式 2、3：新记录的ID，选中后随事件带回
     * @param baseCourtCddm 模式 2、3：主场地的场地代码，用于列出必填场地
     */
    public static void startActivityWithSearchMode(Activity activity, int searchMode, String newDataId, String baseCourtCddm) {
        // For modes 0 and 1 the last two arguments may be null; they arrive back as null strings
        // and are not used in those modes.
        Intent intent = new Intent(activity, SelectCourtTypeActivity.class);
        intent.putExtra(INTENT_SEARCH_MODE, searchMode);
        intent.putExtra(INTENT_NEW_DATA_ID, newDataId);
        intent.putExtra(INTENT_BASE_COURT_CDDM, baseCourtCddm);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_court_type);
        ButterKnife.bind(this);
        // Order matters: the mode must be read before the must-select setup, and
        // mAllCourtCodeAdapter must exist before initMustSelectCourtData sets its marking fields;
        // selecting the first type last fills the right list with those marks already in place.
        initIntentData();
        initRecyclerViewData();
        initMustSelectCourtData();
        setListener();
        //默认选中第一个场地类型
        List<CDDLBBean> typeList = mAllCourtTypeAdapter.getData();
        // With no types at all the right list stays empty.
        if (typeList.size() > 0) {
            selectCourtType(typeList.get(0));
        }
    }

    private void initIntentData() {
        Intent intent = getIntent();
        // A missing mode extra falls back to adding a court.
        mSearchMode = intent.getIntExtra(INTENT_SEARCH_MODE, SEARCH_MODE_ADD_COURT);
        mNewDataId = intent.getStringExtra(INTENT_NEW_DATA_ID);
        mBaseCourtCddm = intent.getStringExtra(INTENT_BASE_COURT_CDDM);
    }

    private void initRecyclerViewData() {
        //左侧：场地类型（复制一份，列表操作不影响全局数据）
        mAllCourtTypeAdapter = new AllCourtTypeAdapter(R.layout.item_all_court_type,
                new ArrayList<>(FieldCollectionApplication.getmCddlbList()));
        mRvSelectCourtType.setLayoutManager(new LinearLayoutManager(this));
        mRvSelectCourtType.setAdapter(mAllCourtTypeAdapter);
        // Only clicks on child views the adapter registers reach here; position indexes the
        // adapter's current data.
        mAllCourtTypeAdapter.setOnItemChildClickListener((adapter, view, position) ->
                selectCourtType(mAllCourtTypeAdapter.getData().get(position)));

        //右侧：所选类型的场地代码，只读本地数据，不需要下拉刷新
        mPrrvCourtCodeList.setMode(PullToRefreshBase.Mode.DISABLED);
        // Starts empty; selectCourtType fills it.
        mAllCourtCodeAdapter = new AllCourtCodeAdapter(R.layout.item_all_court_code, new ArrayList<>());
        RecyclerView rvCourtCodeList = mPrrvCourtCodeList.getRefreshableView();
        rvCourtCodeList.setLayoutManager(new LinearLayoutManager(this));
        rvCourtCodeList.setAdapter(mAllCourtCodeAdapter);
        mAllCourtCodeAdapter.setOnItemChildClickListener((adapter, view, position) ->
                onCourtCodeSelected(mAllCourtCodeAdapter.getData().get(position)));
    }

    /**
     * 模式 2、3：列出主场地要求必填的分项或附属场地代码（逗号分隔），可直接点选；其余模式不显示
     */
    private void initMustSelectCourtData() {
        View mustSelectLayout = findViewById(R.id.ll_must_select_court_layout);
        // Hidden first so every early return below leaves it hidden.
        mustSelectLayout.setVisibility(View.GONE);
        if ((mSearchMode != SEARCH_MODE_ADD_FXCD && mSearchMode != SEARCH_MODE_ADD_FSCD) || mBaseCourtCddm == null) {
            return;
        }
        AllCourtCodeBeanDao allCourtCodeBeanDao = ActionDaoManager.getInstance(this).getDaoSession().getAllCourtCodeBeanDao();
        // detachAll clears greenDAO's cached entities, so load reads the current rows rather than
        // previously loaded objects.
        allCourtCodeBeanDao.detachAll();
        AllCourtCodeBean baseCourtCodeBean = allCourtCodeBeanDao.load(mBaseCourtCddm);
        if (baseCourtCodeBean == null) {
            return;
        }
        //分项场地查 fxcd_bt（类型"1"），附属场地查 fscd_bt（类型"2"）
        String searchType = mSearchMode == SEARCH_MODE_ADD_FXCD ? "1" : "2";
        // The parent record keeps the required codes as a comma-separated list, in a field chosen
        // by mode.
        String mustCodes = mSearchMode == SEARCH_MODE_ADD_FXCD ? baseCourtCodeBean.getFxcd_bt() : baseCourtCodeBean.getFscd_bt();
        //右侧列表也标出必填场地
        mAllCourtCodeAdapter.setCourtCodeBean(baseCourtCodeBean);
        // These marks stay on the main list even when none of the required codes resolves below.
        mAllCourtCodeAdapter.setSearchFxtycdOrFscdType(searchType);

        List<AllCourtCodeBean> mustList = new ArrayList<>();
        if (mustCodes != null) {
            // Blank entries are skipped and codes with no record are dropped; for example "A,
            // ,B,X" where X has no record yields A and B.
            for (String code : mustCodes.split(",")) {
                code = code.trim();
                if (code.equals("")) {
                    continue;
                }
                AllCourtCodeBean bean = allCourtCodeBeanDao.load(code);
                if (bean != null) {
                    mustList.add(bean);
                }
            }
        }
        // Nothing resolved: the layout stays hidden and mMustSelectCourtAdapter stays null.
        if (mustList.size() == 0) {
            return;
        }
        mMustSelectCourtAdapter = new AllCourtCodeAdapter(R.layout.item_all_court_code, mustList);
        // No letter headers here, since this list keeps the parent's order instead of being sorted
        // by letter.
        mMustSelectCourtAdapter.setShowFirstWordViewLine(false);
        mMustSelectCourtAdapter.setCourtCodeBean(baseCourtCodeBean);
        mMustSelectCourtAdapter.setSearchFxtycdOrFscdType(searchType);
        mRvMustSelectCourt.setLayoutManager(new LinearLayoutManager(this));
        mRvMustSelectCourt.setAdapter(mMustSelectCourtAdapter);
        mMustSelectCourtAdapter.setOnItemChildClickListener((adapter, view, position) ->
                onCourtCodeSelected(mMustSelectCourtAdapter.getData().get(position)));
        mustSelectLayout.setVisibility(View.VISIBLE);
    }

    private void setListener() {
        //按场地名称过滤当前类型的场地代码
        mEtInputSearchFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change reruns the filter over the whole current type list, and the
                // clear button shows only while there is text.
                mIvClearInputFilter.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                showFilteredCourtCodeList();
            }
        });

        // Because the list is sorted by letter, each letter's rows are contiguous and the first
        // match is the top of that group; a letter with no rows does nothing.
        mWaveSideBarUnits.setOnSelectIndexItemListener(index -> {
            //跳到第一个该字母开头的场地
            for (int i = 0; i < mFirstWordList.size(); i++) {
                if (index.equals(mFirstWordList.get(i))) {
                    LinearLayoutManager manager = (LinearLayoutManager) mPrrvCourtCodeList.getRefreshableView().getLayoutManager();
                    // Guards against a list that has no layout manager.
                    if (manager == null) {
                        return;
                    }
                    manager.scrollToPositionWithOffset(i, 0);
                    return;
                }
            }
        });
    }

    /**
     * 选中左侧一个场地类型：高亮它，并读取该类型全部场地代码，按名称拼音首字母排序
     */
    private void selectCourtType(CDDLBBean cddlbBean) {
        // Highlights the chosen type before its codes are loaded.
        mAllCourtTypeAdapter.setSelectIdAndRefresh(cddlbBean.getId());
        AllCourtCodeBeanDao allCourtCodeBeanDao = ActionDaoManager.getInstance(this).getDaoSession().getAllCourtCodeBeanDao();
        allCourtCodeBeanDao.detachAll();
        // Rows come back ordered by Dm, so after the letter sort codes sharing a first letter stay
        // in Dm order; a Dm 01 named under Z and a Dm 02 named under A end up as 02, 01.
        mTypeCourtCodeList = allCourtCodeBeanDao.queryBuilder()
                .where(AllCourtCodeBeanDao.Properties.Cdtype.eq(cddlbBean.getCdtype()))
                .orderAsc(AllCourtCodeBeanDao.Properties.Dm)
                .list();
        //排序是稳定的，同一字母内保持代码顺序；适配器按相邻行字母是否相同决定是否显示字母标题
        Collections.sort(mTypeCourtCodeList, (c0, c1) -> getFirstWord(c0.getMc()).compareTo(getFirstWord(c1.getMc())));
        // Uses whatever is typed in the search box, so switching type keeps the filter.
        showFilteredCourtCodeList();
        // Returns to the top of the new list.
        mPrrvCourtCodeList.getRefreshableView().scrollToPosition(0);
    }

    /**
     * 按搜索框文字（场地名称包含）过滤当前类型的场地代码并显示
     */
    private void showFilteredCourtCodeList() {
        // Trimmed, so a box holding only spaces shows every row.
        String filterText = mEtInputSearchFilter.getText().toString().trim();
        List<AllCourtCodeBean> showList = new ArrayList<>();
        mFirstWordList.clear();
        for (AllCourtCodeBean bean : mTypeCourtCodeList) {
            // Case-sensitive substring match on the name; rows with a null name show only when the
            // filter is empty.
            if (filterText.equals("") || (bean.getMc() != null && bean.getMc().contains(filterText))) {
                showList.add(bean);
                // Added at the same index as its row, which the side-bar jump relies on.
                mFirstWordList.add(getFirstWord(bean.getMc()));
            }
        }
        mAllCourtCodeAdapter.replaceData(showList);
    }

    /**
     * 与 AllCourtCodeAdapter 的字母标题算法一致：名称拼音首字母的第一个字符，大写
     */
    private String getFirstWord(String name) {
        // A null name is treated as empty, so null-named rows still sort and still get a letter.
        String firstSpell = PinyinUtil.getFirstSpell(name == null ? "" : name);
        return String.valueOf(firstSpell.charAt(0)).toUpperCase();
    }

    /**
     * 选中场地代码后按打开方式返回结果，并关闭本界面
     */
    private void onCourtCodeSelected(AllCourtCodeBean courtCodeBean) {
        switch (mSearchMode) {
            case SEARCH_MODE_ADD_COURT:
                //不带 INTENT_FLAG_FROM_COURT_BUNDLE，场地采集界面即为新增模式
                Intent intent = new Intent(this, CollectCourtInfoActivity.class)
                        .putExtra(CollectCourtInfoActivity.INTENT_FLAG_TYPE, String.valueOf(courtCodeBean.getCdtype()))
                        .putExtra(CollectCourtInfoActivity.INTENT_FLAG_COURT_CODE, courtCodeBean.getDm());
                // The court type travels as a String extra and the code as stored.
                startActivity(intent);
                break;
            case SEARCH_MODE_CHANGE_COURT_TYPE:
                // Only a subscriber listening for this flag acts on the choice.
                EventBus.getDefault().post(new EventBusMessageBean("BUS_CHANGE_COURT_TYPE_NEW_TYPE_BEAN", courtCodeBean));
                break;
            case SEARCH_MODE_ADD_FXCD:
            case SEARCH_MODE_ADD_FSCD:
                // The new record's id is paired with the choice so the receiver can tell which new
                // record it belongs to.
                EventBus.getDefault().post(new EventBusMessageBean("BUS_SELECT_COURT_INFO_TO_SUBSIDIARY",
                        new Object[]{mNewDataId, courtCodeBean}));
                break;
            default:
                break;
        }
        // Finishes in every mode, including an unknown one.
        finish();
    }

    @OnClick({R.id.iv_clear_input_filter, R.id.iv_back, R.id.iv_voice_input})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_input_filter:
                // Clearing the text fires afterTextChanged, which hides this button and restores
                // the full list.
                mEtInputSearchFilter.setText("");
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_voice_input:
                // 本应用没有接入语音识别服务：这里只让搜索框获得焦点并弹出软键盘，
                // 用户可用输入法自带的语音输入
                mEtInputSearchFilter.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // getSystemService may return null, in which case the keyboard is not requested.
                if (imm != null) {
                    imm.showSoftInput(mEtInputSearchFilter, InputMethodManager.SHOW_IMPLICIT);
                }
                break;
            default:
                break;
        }
    }
}
