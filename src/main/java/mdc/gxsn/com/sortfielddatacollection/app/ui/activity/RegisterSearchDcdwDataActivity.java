/*
 * Lets a user who is registering an account find their work unit. The user picks a county from a
 * province/city/county picker, types a keyword, and sees the matching unit records from the
 * server; tapping a record opens the account form with that record. onCreate binds the views,
 * resets the DCDW table rows from a bundled SQL asset and opens the picker automatically. The
 * picker callback sets mSelectPositionAreacode6 and mSelectPositionName, and the search and
 * manual-add buttons both need these before they proceed. Search results go into mDCDWBeanList,
 * are sorted and are pushed to the adapter, and a registration-success event on the bus closes the
 * page.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bratanix.threelevelpickertool.bean.Level1Bean;
import com.bratanix.threelevelpickertool.bean.Level2Bean;
import com.bratanix.threelevelpickertool.bean.Level3Bean;
import com.bratanix.threelevelpickertool.common.OnLevelItemSelectedListener;
import com.bratanix.threelevelpickertool.utils.AssetUtils;
import com.bratanix.threelevelpickertool.view.Level3Picker;
import com.lfq.pulltorefresh.library.PullToRefreshBase;
import com.lfq.pulltorefresh.library.PullToRefreshRecyclerView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.adapter.RegisterSearchDcdwDataAdapter;
import mdc.gxsn.com.sortfielddatacollection.app.bean.appbean.EventBusMessageBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.DCDWBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.TableItem;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.ActionDaoManager;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.TableItemDao;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.OkGoHelper;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.ResultNode;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.ResultNodeUtils;
import mdc.gxsn.com.sortfielddatacollection.app.utils.AssetsUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.NetUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.PinyinUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册用户时,查询单位(底册)信息的页面
 */
public class RegisterSearchDcdwDataActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.prrv_search_base_data_recycler_view)
    PullToRefreshRecyclerView mPrrvSearchBaseDataRecyclerView;
    @BindView(R.id.et_input_search_data_key)
    EditText mEtInputSearchDataKey;
    @BindView(R.id.tv_location_status)
    TextView mTvLocationStatus;
    @BindView(R.id.rl_locate_location)
    RelativeLayout mRlLocateLocation;

    //--分割--
    private static final String DB_INIT_INSERT_DCDW_TABLE_SPLIT = "--分割--";
    /**
     * The adapter setup, the picker callback and the search callback all use this list. The search
     * callback may replace it with the server's list, so the field does not always point at the
     * list the adapter was created with.
     */
    List<DCDWBean> mDCDWBeanList = new ArrayList<>();
    RegisterSearchDcdwDataAdapter mRegisterSearchDcdwDataAdapter;

    private ProgressDialog mDcDataLoadProgressDialog;

    /**
     * Area id of the county chosen in the picker. It is null until a selection is made, and search
     * and manual add refuse to run while it is null or empty.
     */
    private String mSelectPositionAreacode6;

    /**
     * County name shown in mTvLocationStatus; it is checked together with the area id.
     */
    private String mSelectPositionName;

    private Level3Picker mLevel3Picker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_search_data);
        ButterKnife.bind(this);
        initView();
        initEditSp();
        // This must run before any picker selection or search result arrives, because both
        // callbacks call into mRegisterSearchDcdwDataAdapter.
        initRecyclerViewData();
        // The picker is built before the click queued below runs, so that automatic click reaches
        // showCityPicker with mLevel3Picker already set.
        initLevel3Picker();
        setListener();
        initInsertDcdwTableField();
        //延迟触发定位操作
        mRlLocateLocation.post(mRlLocateLocation::performClick);
        // EventBus throws if the same subscriber is registered twice, so registration only happens
        // when it is not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Parses the bundled province/city/county JSON into Level1Bean trees and builds the picker. If
     * parsing yields null, the picker is never created and showCityPicker does nothing.
     */
    private void initLevel3Picker() {
        Gson gson = new Gson();
        List<Level1Bean> level1Bean = gson.fromJson(AssetUtils.readJsonAsset(this, "custom_china_city.json"), new TypeToken<List<Level1Bean>>() {
        }.getType());
        if (level1Bean == null) {
            ToastUtils.showLong("解析省市县数据失败，请联系管理员处理");
            return;
        }

        //解析城市数据
        List<Level1Bean> mPickerDataList = new ArrayList<>();

        //如果filter的是00，就代表不筛选数据
        if ("00".equals("00") || "00".equals("00000")) {
            // Both sides of the condition are constants and the first comparison is true, so the
            // full parsed list goes to the picker.
            mPickerDataList.addAll(level1Bean);
        } else {
            for (Level1Bean level1BeanEntity : level1Bean) {
                if (level1BeanEntity.getId().startsWith("00")) {
                    mPickerDataList.add(level1BeanEntity);
                }
            }
        }
        mLevel3Picker = new Level3Picker(RegisterSearchDcdwDataActivity.this);
        mLevel3Picker.initCustomListData(mPickerDataList);
        mLevel3Picker.setOnLevelItemSelectedListener(new OnLevelItemSelectedListener() {
            @Override
            public void onSelected(Level1Bean item1, Level2Bean item2, Level3Bean item3) {
                // A missing level stops the selection here, and the previously chosen county stays
                // in effect.
                if (item1 == null || item2 == null || item3 == null) {
                    ToastUtils.showLong("选择县数据失败，请联系管理员处理");
                    return;
                }
                //为了保证选择的县不一样的话，界面内的数据不会出现错乱的情况，每次选择县的时候，把EditText重置一下，数据重置一下
                mEtInputSearchDataKey.setText("");
                mDCDWBeanList.clear();
                mRegisterSearchDcdwDataAdapter.replaceData(mDCDWBeanList);
                // Item3 is the county level. Its id becomes the area filter sent with each search
                // and passed to manual add.
                mSelectPositionName = item3.getName();
                mSelectPositionAreacode6 = item3.getId();
                mTvLocationStatus.setText(mSelectPositionName);
                ToastUtils.showLong("为了保证数据准确性，请先输入关键字精确搜索");
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void initEditSp() {
        //注册单位信息的时候,都是可以编辑的状态
        SpUtil.setBoolean(this, "SP_FLAG_IS_TASK_EDIT", true);
        SpUtil.setBoolean(this, "SP_FLAG_IS_COMPANY_EDIT", true);
        SpUtil.setBoolean(this, "SP_FLAG_IS_COURT_EDIT", true);
    }

    /**
     * 初始化时,第一次插入单位信息的时候需要插入一些其他数据
     */
    private void initInsertDcdwTableField() {
        // Existing TableItem rows with CDTYPE 'DCDW' are deleted before the insert script runs
        // again, so opening the page again does not duplicate them.
        TableItemDao tableItemDao = ActionDaoManager.getInstance(this).getDaoSession().getTableItemDao();
        List<TableItem> testTableItems = tableItemDao.queryRaw("WHERE CDTYPE = 'DCDW'");
        // detachAll clears the DAO's cached entities, so cached objects do not outlive the rows
        // deleted next.
        tableItemDao.detachAll();
        tableItemDao.deleteInTx(testTableItems);
        String s = AssetsUtil.readTxtFromAsset(this, "init_dcdw_table_sql.txt");
        // If the asset cannot be read, the old rows are already gone and nothing replaces them.
        if (s == null) {
            Log.e("###错误###", "执行读取init_dcdw_table_sql.txt文件错了，快改");
            return;
        }
        //按照中间的分割进行分割sql语句
        String[] localSql = s.split(DB_INIT_INSERT_DCDW_TABLE_SPLIT);
        SQLiteDatabase sqLiteDatabase = ActionDaoManager.getInstance(this).getDb();
        // execSQL runs one statement per call, which is why the script is split on the separator
        // first; each chunk must be a complete statement.
        for (String s1 : localSql) {
            sqLiteDatabase.execSQL(s1);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so that it is not left attached to the
        // window being torn down.
        dismissDcDataLoadProgressbar();
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 注册完成之后,与本页面相关的,都需要finish掉
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRegisterSuccessMessage(EventBusMessageBean eventBusMessageBean) {
        // Only the mobile-registration success flag closes the page; other flags are ignored. The
        // event is delivered on the main thread, so finish is called there.
        String flag = eventBusMessageBean.getFlag();
        switch (flag) {
            case "BUS_REGISTER_SUCCESS_MOBILE":
                finish();
                break;
            default:
                break;
        }
    }

    private void showCityPicker() {
        // The picker is null when the city JSON failed to parse, and then the click does nothing.
        if (mLevel3Picker != null) {
            mLevel3Picker.showPicker();
        }
    }

    /**
     * 隐藏加载等待框
     */
    final void dismissDcDataLoadProgressbar() {
        if (mDcDataLoadProgressDialog != null && mDcDataLoadProgressDialog.isShowing()) {
            mDcDataLoadProgressDialog.dismiss();
        }
    }

    /**
     * One dialog instance is created lazily and reused; later calls only change its message and
     * show it again.
     */
    private void createOrShowDcDataLoadProgressbar(String text) {
        // A finishing activity cannot host a new dialog window, so nothing is shown in that case.
        if (isFinishing()) return;
        if (mDcDataLoadProgressDialog == null) {
            mDcDataLoadProgressDialog = new ProgressDialog(this);
            //设置点击外边不消失
            mDcDataLoadProgressDialog.setCanceledOnTouchOutside(false);
            mDcDataLoadProgressDialog.setMessage(text);
            mDcDataLoadProgressDialog.show();
        } else {
            mDcDataLoadProgressDialog.setMessage(text);
            mDcDataLoadProgressDialog.show();
        }
    }

    /**
     * 根据关键字查询公司数据
     *
     */
    private void searchSjpDataByKeyWord() {
        // The keyword is trimmed first, so "  a " becomes "a" and is rejected by the two-character
        // minimum.
        String keyWordStr = mEtInputSearchDataKey.getText().toString().trim();
        if (keyWordStr.equals("")) {
            ToastUtils.showShort("请先输入关键字");
            return;
        }
        if (keyWordStr.length() < 2) {
            ToastUtils.showShort("为保证数据精确，请至少输入两个字符");
            return;
        }
        createOrShowDcDataLoadProgressbar("获取底册数据中，请稍候");
        // The list is cleared before the request. On an error or a non-1 code, the adapter is
        // refilled with this empty list and the old results disappear.
        mDCDWBeanList.clear();
        //具体获取基础数据,
        OkGoHelper.getInstance().searchSjpDataByKeyWord(keyWordStr, mSelectPositionAreacode6, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Only code 1 counts as success; the data is then taken as the DCDWBean list.
                ResultNode listDataFromJson = ResultNodeUtils.getListDataFromJson(response.body(), DCDWBean.class);
                if (listDataFromJson != null && listDataFromJson.getCode() == 1) {
                    mDCDWBeanList = (List<DCDWBean>) listDataFromJson.getData();
                    if (mDCDWBeanList.size() > 0) {
                        //升序进行排序,这里使用的是汉字转拼音配合升序排序
                        Collections.sort(mDCDWBeanList, mSortUpComparator);
                        ToastUtils.showShort("获取部分底册数据成功\n提示:输入字数越多，结果越精确");
                    } else {
                        ToastUtils.showShort("未搜索到相关数据，您可以手动新增");
                    }
                } else {
                    ToastUtils.showShort("获取数据失败，请稍后再试");
                }
                // Every outcome ends by pushing mDCDWBeanList to the adapter and closing the
                // dialog.
                runOnUiThread(() -> mRegisterSearchDcdwDataAdapter.replaceData(mDCDWBeanList));
                dismissDcDataLoadProgressbar();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showShort("获取数据失败，请检查网络状态后再试");
                dismissDcDataLoadProgressbar();
                runOnUiThread(() -> mRegisterSearchDcdwDataAdapter.replaceData(mDCDWBeanList));
            }
        });
    }

    private void setListener() {
        //单位信息-刷新
        mPrrvSearchBaseDataRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPrrvSearchBaseDataRecyclerView.setOnRefreshListener(refreshView -> new Thread(() -> {
            try {
                Thread.sleep(100);
                runOnUiThread(() -> {
                });
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start());
    }

    private void initView() {
        mToolbarTitle.setText("选择所属单位");
        //注册的时候,标题类志需要定位
        mRlLocateLocation.setVisibility(View.VISIBLE);
    }

    private void initRecyclerViewData() {
        // The adapter starts out on the same list object as mDCDWBeanList.
        mRegisterSearchDcdwDataAdapter = new RegisterSearchDcdwDataAdapter(R.layout.item_base_sjp_company_data, mDCDWBeanList);
        RecyclerView refreshableView = mPrrvSearchBaseDataRecyclerView.getRefreshableView();
        refreshableView.setLayoutManager(new LinearLayoutManager(this));
        refreshableView.setAdapter(mRegisterSearchDcdwDataAdapter);
        // Clicks on child views inside each row go to onItemChildClick on this activity.
        mRegisterSearchDcdwDataAdapter.setOnItemChildClickListener(this);
    }

    @OnClick({
            R.id.toolbar_back,
            R.id.tv_start_search_sjp_data,
            R.id.rl_locate_location,
            R.id.ll_add_manual_new_company})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                supportFinishAfterTransition();
                break;
            case R.id.tv_start_search_sjp_data:
                // Search needs a network connection first and then a picked county; it never runs
                // without an area id.
                if (!NetUtil.isConnected(this)) {
                    ToastUtils.showShort("网络未连接，请稍后再试");
                    return;
                }
                //需要判断filter信息,如果filter信息为空,就不能搜索底册,需要自己新增单位
                if (mSelectPositionAreacode6 == null || mSelectPositionAreacode6.equals("") || mSelectPositionName == null || mSelectPositionName.equals("")) {
                    ToastUtils.showShort("请先选择单位所属的省市县信息");
                    return;
                }
                searchSjpDataByKeyWord();
                break;
            // The automatic click queued in onCreate also lands here.
            case R.id.rl_locate_location:
                showCityPicker();
                break;
            case R.id.ll_add_manual_new_company:
                //新增的话需要先选择当前的城市，如果filter信息为空，就不能创建新的单位
                if (mSelectPositionAreacode6 == null || mSelectPositionAreacode6.equals("") || mSelectPositionName == null || mSelectPositionName.equals("")) {
                    ToastUtils.showShort("请先选择单位所属的省市县信息");
                    return;
                }
                // Manual add passes only the area id; the county name is checked but not sent.
                AddNewCompanyActivity.startAddNewCompanyActivityWithAreaCode6(this, mSelectPositionAreacode6);
                break;
        }
    }

    /**
     * 先通过汉字转换为拼音的方法，然后升序排序
     */
    Comparator<DCDWBean> mSortUpComparator = (o1, o2) -> {
        // Orders records by their unit name field; only the search success callback uses this
        // comparator.
        String name1 = o1.getDwxxmc_02();
        String name2 = o2.getDwxxmc_02();
        // A null name sorts before any other name. Two null names compare as equal.
        if (name1 == null || name2 == null) return name1 == null ? (name2 == null ? 0 : -1) : 1;
        // Only the pinyin of the first character is compared. "张三" and "张伟" tie and keep the
        // server's order. An empty name sorts before non-empty names.
        String key1 = name1.isEmpty() ? "" : PinyinUtil.getPingYin(name1.substring(0, 1));
        String key2 = name2.isEmpty() ? "" : PinyinUtil.getPingYin(name2.substring(0, 1));
        return key1.compareTo(key2);
    };

    /**
     * 点击某一个子View跳转到注册账号界面
     *
     * @param adapter  当前的adpter
     * @param view     子View
     * @param position 当前position
     *
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's current data, which after a search is the sorted list, so
        // the bean matches the row that was tapped.
        DCDWBean dataBean = mRegisterSearchDcdwDataAdapter.getData().get(position);
        String area_code = dataBean.getArea_code();
        String sfzrwh = dataBean.getSfzrwh();
        //跳转到填写用户名界面
        startActivity(new Intent(this, RegisterUserAccountActivity.class).putExtra("INTENT_FLAG_BUNDLE_DCDW_BEAN", dataBean));
    }

}
