/*
 * Downloads the current user's department base unit records from the server and replaces that
 * department's rows in the local greenDAO table. It then lists them in a pull-to-refresh view 30
 * rows at a time, sorted by the pinyin of each name's first character. getServerAllDcData starts
 * the download; on success it sets mIsGetLatestBaseData and hands off to getServerBaseDataSuccess.
 * Later pages, the search button and the side letter bar all work from the local table through the
 * shared fields mBaseDCDWBeanList, mFirstWordList, mPage and mTotalDcCount, and search stays
 * blocked until a download has succeeded. Tapping a row copies it into a DCDWBean and opens
 * CollectCompanyInfoActivity, while EventBus messages can close the screen or run a search.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.lfq.pulltorefresh.library.PullToRefreshBase;
import com.lfq.pulltorefresh.library.PullToRefreshRecyclerView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mdc.gxsn.com.sortfielddatacollection.FieldCollectionApplication;
import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.adapter.BaseSjpGetCompanyDataAdapter;
import mdc.gxsn.com.sortfielddatacollection.app.bean.appbean.EventBusMessageBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.BaseDcdwBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.DCDWBean;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.ActionDaoManager;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.BaseDcdwBeanDao;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.OkGoHelper;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.ResultNode;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.ResultNodeUtils;
import mdc.gxsn.com.sortfielddatacollection.app.utils.NetUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.PinyinUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.SpUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.ThreadManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：  【扫件派-获取指定用户底册数据】
 */
public class SelectSjpBaseDataActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Matches text made only of ASCII letters and digits. The search handler uses it to pick the
     * column, so "91ABC" searches TYSHXYDM_01 while any text with a Chinese character or an inner
     * space searches DWXXMC_02.
     */
    private static final String WORD_NUMBER_MATCH = "^[a-z0-9A-Z]+$";
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.rl_add_new_company_or_court)
    RelativeLayout mRlAddNewCompanyOrCourt;
    @BindView(R.id.iv_no_data_img)
    ImageView mIvNoDataImg;
    @BindView(R.id.wave_side_bar_units)
    WaveSideBar mWaveSideBarUnits;
    @BindView(R.id.prrv_base_data_recycler_view)
    PullToRefreshRecyclerView mPrrvBaseDataRecyclerView;
    @BindView(R.id.et_search_base_company_data)
    EditText mEtSearchBaseCompanyData;
    @BindView(R.id.tv_start_search_sjp_data)
    TextView mTvStartSearchSjpData;
    /**
     * Rows currently shown. Paging, download and search all reassign it, so each change is
     * followed by replaceData on the adapter.
     */
    List<BaseDcdwBean> mBaseDCDWBeanList = new ArrayList<>();
    BaseSjpGetCompanyDataAdapter mBaseSjpGetCompanyDataAdapter;
    /**
     * Holds one uppercase letter per shown row whose name and first spell are non-empty, in sorted
     * order. The side bar scrolls to the index of the first entry equal to the tapped letter.
     */
    private List<String> mFirstWordList = new ArrayList<>();
    /**
     * Number of records in the last successful download, shown as the denominator of the toolbar
     * count.
     */
    int mTotalDcCount = 0;
    /**
     * Set true only in the success branch of the download, and false on offline, failure or error.
     * It gates searching and the empty-text reload.
     */
    boolean mIsGetLatestBaseData = false;
    /**
     * Pages of 30 rows currently loaded. List queries use LIMIT mPage * 30, so mPage 2 reloads the
     * first 60 rows.
     */
    private int mPage = 1;
    /**
     * Created on first use by createOrShowDcDataLoadProgressbar and reused afterward.
     */
    private ProgressDialog mDcDataLoadProgressDialog;

    /**
     * 作用：升序比较器，按单位名称首字的拼音排列
     */
    private Comparator<BaseDcdwBean> mSortUpComparator = (dd0, dd1) -> {
        String name0 = dd0.getDwxxmc_02();
        String name1 = dd1.getDwxxmc_02();
        // Both names must be non-empty to be compared by the pinyin of their first character.
        // Otherwise they are compared as plain strings, and a null name sorts before any other
        // name.
        if (name0 != null && name1 != null) {
            if (name0.length() > 0 && name1.length() > 0) {
                // Only the first character is compared, so names sharing a first sound tie.
                // Collections.sort is stable, so tied rows keep the order the query gave them by
                // DWXXMC_02_PINYIN.
                String pingyin0 = PinyinUtil.getPingYin(name0.substring(0, 1));
                String pingyin1 = PinyinUtil.getPingYin(name1.substring(0, 1));
                return pingyin0.compareTo(pingyin1);
            } else {
                // When one name is empty, the plain compare puts the empty name before any
                // non-empty one.
                return name0.compareTo(name1);
            }
        } else {
            return name0 == null ? (name1 == null ? 0 : -1) : 1;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_sjp_base_data);
        ButterKnife.bind(this);
        initView();
        // initRecyclerViewData must run before setListener and getServerAllDcData, because the
        // text watcher and the download's offline and failure paths all call into
        // mBaseSjpGetCompanyDataAdapter.
        initRecyclerViewData();
        setListener();
        // The first download starts as soon as the screen opens, and its result arrives through
        // the callbacks in getServerAllDcData.
        getServerAllDcData();
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is torn down, so its window is not left
        // attached to a destroyed activity.
        dismissDcDataLoadProgressbar();
        super.onDestroy();
        //反注册EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRefreshMessage(EventBusMessageBean messageBean) {
        switch (messageBean.getFlag()) {
            // Another screen's refresh signal closes this screen.
            case "BUS_REFRESH_LOCAL_COMPANY_LIST":
                finish();
                break;
            case "BUS_USE_SJP_BASE_DATA":
                // The message carries the search text as a String. It is put in the field and the
                // search button is clicked in code, so it passes the same checks as a user tap,
                // including the need for a successful download.
                String searchText = (String) messageBean.getObject();
                mEtSearchBaseCompanyData.setText(searchText);
                mTvStartSearchSjpData.performClick();
                break;
            default:
                break;
        }
    }

    private void setListener() {
        mEtSearchBaseCompanyData.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reloads the first page only when three things hold: the adapter shows no rows,
                // the trimmed text is empty, and a download has succeeded.
                if (mBaseSjpGetCompanyDataAdapter.getData().size() != 0) {
                    return;
                }
                if (!s.toString().trim().equals("")) {
                    return;
                }
                if (mIsGetLatestBaseData) {
                    // Setting mPage to 0 lets getNextPageDcData increment it to 1, so the reload
                    // shows the first 30 rows. Pull-up is then restored, because a search leaves
                    // only pull-down enabled.
                    mPage = 0;
                    getNextPageDcData();
                    mPrrvBaseDataRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
        });

        //下拉刷新更新底册数据，上拉加载下一页
        mPrrvBaseDataRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // After 100 ms a full re-download is posted to the UI thread. onRefreshComplete
                // stops the pull spinner at once, while the progress dialog covers the network
                // request.
                new Thread(() -> {
                    try {
                        Thread.sleep(100);
                        runOnUiThread(() -> {
                            getServerAllDcData();
                            mPrrvBaseDataRecyclerView.onRefreshComplete();
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }).start();
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<RecyclerView> refreshView) {
                new Thread(() -> {
                    try {
                        // createOrShowDcDataLoadProgressbar posts its own work to the UI thread,
                        // so it can be called from this worker. The dialog is closed at the end of
                        // getNextPageDcData.
                        createOrShowDcDataLoadProgressbar("底册数据加载中");
                        Thread.sleep(300);
                        runOnUiThread(() -> {
                            // The next page is loaded on the UI thread, because getNextPageDcData
                            // touches views directly.
                            getNextPageDcData();
                            mPrrvBaseDataRecyclerView.onRefreshComplete();
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }).start();

            }
        });

        mWaveSideBarUnits.setOnSelectIndexItemListener(index -> {
            // Finds the first position whose letter equals the tapped one and scrolls it to the
            // top with zero offset. A letter with no match does nothing.
            for (int i = 0; i < mFirstWordList.size(); i++) {
                String word = mFirstWordList.get(i);
                if (index.equals(word)) {
                    LinearLayoutManager manager = (LinearLayoutManager) mPrrvBaseDataRecyclerView.getRefreshableView().getLayoutManager();
                    if (manager == null) {
                        return;
                    }
                    //带偏移定位
                    manager.scrollToPositionWithOffset(i, 0);
                    return;
                }
            }
        });
    }

    final void getNextPageDcData() {
        // The page count grows and the list is reloaded from the first row rather than appended,
        // so going from page 1 to page 2 reloads rows 1 to 60.
        ++mPage;
        BaseDcdwBeanDao baseDcdwBeanDao = ActionDaoManager.getInstance(SelectSjpBaseDataActivity.this)
                .getDaoSession().getBaseDcdwBeanDao();
        // detachAll clears greenDAO's identity scope, so queryRaw builds fresh entities from the
        // rows instead of returning cached ones.
        baseDcdwBeanDao.detachAll();
        // Only rows whose AREA_CODE equals the current user's department id and is not 12
        // characters long are listed, ordered by the stored name pinyin.
        mBaseDCDWBeanList = baseDcdwBeanDao.queryRaw(
                "WHERE AREA_CODE = ? AND LENGTH(AREA_CODE)!= 12 " +
                "ORDER BY DWXXMC_02_PINYIN limit " + mPage * 30 + " ", FieldCollectionApplication.getCurrentUser().getDepartmentid());

        Collections.sort(mBaseDCDWBeanList, mSortUpComparator);

        //获取到分类的所有首字母
        mFirstWordList.clear();
        for (BaseDcdwBean dcdwBean : mBaseDCDWBeanList) {
            String dwxxmc02 = dcdwBean.getDwxxmc_02();
            if (dwxxmc02 == null || dwxxmc02.equals("")) {
                continue;
            }
            // The first character of what PinyinUtil.getFirstSpell returns is upper-cased, so each
            // entry is a single letter to compare with the one tapped on the side bar.
            String first = PinyinUtil.getFirstSpell(dwxxmc02);
            if (first.equals("") || first.length() == 0) {
                continue;
            }
            first = String.valueOf(first.charAt(0)).toUpperCase();
            mFirstWordList.add(first);
        }

        if (mBaseDCDWBeanList != null && mBaseDCDWBeanList.size() > 0) {
            mIvNoDataImg.setVisibility(View.GONE);
            ToastUtils.showShort("获取部分底册数据成功\n您可以继续上拉，或输入文字精确搜索");
            // The title shows loaded rows over the downloaded total; for example, 30 of 125
            // appears as "(30/125条)".
            mToolbarTitle.setText("导入或新增单位(" + mBaseDCDWBeanList.size() + "/" + mTotalDcCount + "条)");
        } else {
            ToastUtils.showShort("获取底册数据成功\n未找到底册数据，请尝试手动新增");
            mIvNoDataImg.setVisibility(View.VISIBLE);
            mToolbarTitle.setText("导入或新增单位");
        }
        this.mBaseSjpGetCompanyDataAdapter.replaceData(mBaseDCDWBeanList);
        dismissDcDataLoadProgressbar();
    }

    /**
     * Does nothing when no dialog has been made or it is already hidden, so every result path can
     * call it.
     */
    final void dismissDcDataLoadProgressbar() {
        if (mDcDataLoadProgressDialog != null && mDcDataLoadProgressDialog.isShowing()) {
            mDcDataLoadProgressDialog.dismiss();
        }
    }

    final void createOrShowDcDataLoadProgressbar(String message) {
        // Skipped while the activity is finishing, so no dialog is shown on a closing screen.
        if (this.isFinishing()) {
            return;
        }
        // The dialog work is posted to the UI thread, so callers on worker threads can use this
        // method.
        runOnUiThread(() -> {
            if (mDcDataLoadProgressDialog == null) {
                mDcDataLoadProgressDialog = new ProgressDialog(SelectSjpBaseDataActivity.this);
                // Touches outside the dialog do not close it, so the user waits for the load to
                // end.
                mDcDataLoadProgressDialog.setCanceledOnTouchOutside(false);
                mDcDataLoadProgressDialog.setMessage(message);
                mDcDataLoadProgressDialog.show();
            } else {
                mDcDataLoadProgressDialog.setMessage(message);
                mDcDataLoadProgressDialog.show();
            }
        });
    }

    /**
     * Shows the first page after a successful download. getServerAllDcData reset mPage to 1, so
     * the query returns at most 30 rows.
     */
    final void getServerBaseDataSuccess(BaseDcdwBeanDao de) {
        de.detachAll();
        // Uses the same filter and limit as getNextPageDcData, without advancing the page.
        mBaseDCDWBeanList = de.queryRaw(
                "WHERE AREA_CODE = ? AND LENGTH(AREA_CODE)!= 12 " +
                "ORDER BY DWXXMC_02_PINYIN limit " + mPage * 30 + " ", FieldCollectionApplication.getCurrentUser().getDepartmentid());

        Collections.sort(mBaseDCDWBeanList, mSortUpComparator);

        //获取到分类的所有首字母
        mFirstWordList.clear();
        for (BaseDcdwBean dcdwBean : mBaseDCDWBeanList) {
            String dwxxmc02 = dcdwBean.getDwxxmc_02();
            if (dwxxmc02 == null || dwxxmc02.equals("")) {
                continue;
            }
            String first = PinyinUtil.getFirstSpell(dwxxmc02);
            if (first.equals("") || first.length() == 0) {
                continue;
            }
            first = String.valueOf(first.charAt(0)).toUpperCase();
            mFirstWordList.add(first);
        }

        // The query and the letter list are built on the calling thread; only the view updates are
        // posted to the UI thread.
        runOnUiThread(() -> {
            if (mBaseDCDWBeanList != null && mBaseDCDWBeanList.size() > 0) {
                mIvNoDataImg.setVisibility(View.GONE);
                ToastUtils.showShort("获取部分底册数据成功\n您可以继续上拉，或输入文字精确搜索");
                mToolbarTitle.setText("导入或新增单位(" + mBaseDCDWBeanList.size() + "/" + mTotalDcCount + "条)");
            } else {
                ToastUtils.showShort("获取底册数据成功\n未找到底册数据，请尝试手动新增");
                mIvNoDataImg.setVisibility(View.VISIBLE);
                mToolbarTitle.setText("导入或新增单位");
            }
            mBaseSjpGetCompanyDataAdapter.replaceData(mBaseDCDWBeanList);
            //取消加载进度条
            dismissDcDataLoadProgressbar();
        });
    }

    final void getServerAllDcData() {
        //设置为支持下拉上拉
        mPrrvBaseDataRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        //是否联网
        boolean connected = NetUtil.isConnected(this);
        if (!connected) {
            // The flag is cleared before the text is emptied, because setText fires the text
            // watcher and a false flag stops it from reloading local rows.
            mIsGetLatestBaseData = false;
            ToastUtils.showShort("网络未连接，获取底册数据失败，您可以手动新增");
            mBaseDCDWBeanList.clear();
            mBaseSjpGetCompanyDataAdapter.replaceData(mBaseDCDWBeanList);
            mIvNoDataImg.setVisibility(View.VISIBLE);
            mToolbarTitle.setText("导入或新增单位");
            mEtSearchBaseCompanyData.setText("");
            //设置为支持下拉
            mPrrvBaseDataRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            return;
        }

        // The dialog stays up until one of the result paths below dismisses it.
        createOrShowDcDataLoadProgressbar("底册数据加载中");

        BaseDcdwBeanDao baseDcdwBeanDao = ActionDaoManager.getInstance(this).getDaoSession().getBaseDcdwBeanDao();
        baseDcdwBeanDao.detachAll();
        String departmentid = FieldCollectionApplication.getCurrentUser().getDepartmentid();
        // The page count and the shown rows are reset, so the result starts again at the first 30
        // rows.
        mPage = 1;
        mBaseDCDWBeanList.clear();
        // Emptying the text runs the text watcher at once. It reloads only if the adapter is empty
        // and an earlier download succeeded.
        mEtSearchBaseCompanyData.setText("");
        // Requests every record of the department with the "all" argument; the result arrives in
        // one of the two callbacks below.
        OkGoHelper.getInstance().getDcdwDcData(departmentid, "all", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResultNode objectFromJson = ResultNodeUtils.getListDataFromJson(response.body(), BaseDcdwBean.class);
                //获取数据成功后清空现有底册数据
                if (objectFromJson != null && objectFromJson.getCode() == 1) {
                    // Every local row under the same filter is deleted before the download is
                    // inserted, so rows the server no longer returns are removed rather than left
                    // beside the new ones.
                    List<BaseDcdwBean> delete = baseDcdwBeanDao.queryRaw("WHERE AREA_CODE = ? AND LENGTH(AREA_CODE)!= 12 " +
                            "ORDER BY DWXXMC_02_PINYIN", FieldCollectionApplication.getCurrentUser().getDepartmentid());
                    baseDcdwBeanDao.deleteInTx(delete);

                    List<BaseDcdwBean> baseDcdwBeanList = (List<BaseDcdwBean>) objectFromJson.getData();
                    for (BaseDcdwBean dcdwBean : baseDcdwBeanList) {
                        //首先获取名称，判空
                        String dwxxmc02 = dcdwBean.getDwxxmc_02();
                        // Blank names become "暂无名称", so every stored row has a name to show and a
                        // pinyin to sort by.
                        if (dwxxmc02 == null || dwxxmc02.equals("")) {
                            dwxxmc02 = "暂无名称";
                            dcdwBean.setDwxxmc_02(dwxxmc02);
                        }
                        //设置每个单位的拼音
                        String pingYin = PinyinUtil.getPingYin(dwxxmc02);
                        dcdwBean.setDwxxmc_02_pinyin(pingYin);
                    }
                    // insertOrReplace overwrites any stored row with the same key instead of
                    // failing on duplicates.
                    baseDcdwBeanDao.insertOrReplaceInTx(baseDcdwBeanList);
                    // The total counts every downloaded record, for example 125, while the list
                    // shows at most mPage * 30 of them.
                    mTotalDcCount = baseDcdwBeanList.size();
                    // The flag is set before getServerBaseDataSuccess, so searching is allowed as
                    // soon as the first page appears.
                    mIsGetLatestBaseData = true;
                    getServerBaseDataSuccess(baseDcdwBeanDao);
                } else {
                    // The list was cleared before the request, so a failed result shows an empty
                    // list and the no-data image. The local table keeps its old rows, because
                    // deletion happens only on success.
                    runOnUiThread(() -> {
                        ToastUtils.showShort("云端返回数据底册数据失败，请稍后再试");
                        mIsGetLatestBaseData = false;
                        mIvNoDataImg.setVisibility(View.VISIBLE);
                        mToolbarTitle.setText("导入或新增单位");
                        mBaseSjpGetCompanyDataAdapter.replaceData(mBaseDCDWBeanList);
                        //取消加载进度条
                        dismissDcDataLoadProgressbar();
                    });
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A network error shows the same empty state as a failed result and also blocks
                // searching.
                runOnUiThread(() -> {
                    mIsGetLatestBaseData = false;
                    ToastUtils.showShort("网络异常，获取在线底册数据失败，请稍后再试");
                    mIvNoDataImg.setVisibility(View.VISIBLE);
                    mToolbarTitle.setText("导入或新增单位");
                    mBaseSjpGetCompanyDataAdapter.replaceData(mBaseDCDWBeanList);
                    //取消加载进度条
                    dismissDcDataLoadProgressbar();
                });
            }
        });
    }

    private void initRecyclerViewData() {
        //设置适配器
        mBaseSjpGetCompanyDataAdapter = new BaseSjpGetCompanyDataAdapter(R.layout.item_base_sjp_company_data, mBaseDCDWBeanList);

        RecyclerView rvSjpSortFieldRzList = mPrrvBaseDataRecyclerView.getRefreshableView();
        rvSjpSortFieldRzList.setLayoutManager(new LinearLayoutManager(this));
        rvSjpSortFieldRzList.setAdapter(mBaseSjpGetCompanyDataAdapter);
        // Clicks on child views of a row are handled by onItemChildClick.
        mBaseSjpGetCompanyDataAdapter.setOnItemChildClickListener(this);
    }

    private void initView() {
        mToolbarTitle.setText("导入或新增单位");
        // The add-new entry is made visible on this screen.
        mRlAddNewCompanyOrCourt.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.toolbar_back, R.id.rl_add_new_company_or_court, R.id.tv_start_search_sjp_data})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.rl_add_new_company_or_court:
                //新增单位或法院
                Intent intent = new Intent(this, CollectCompanyInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_start_search_sjp_data:
                String searchText = mEtSearchBaseCompanyData.getText().toString().trim();
                if (searchText.equals("")) {
                    ToastUtils.showShort("关键字不能为空");
                    return;
                }
                // Search reads only the local table, so it is refused until a download in this
                // activity has succeeded.
                if (!mIsGetLatestBaseData) {
                    ToastUtils.showShort("请先下拉获取最新底册数据后再搜索");
                    return;
                }
                createOrShowDcDataLoadProgressbar("数据检索中，请稍候");
                // The query runs on the pool from ThreadManager.getSinglePool, which keeps the
                // database read off the UI thread.
                ThreadManager.getSinglePool().execute(() -> {
                    String departmentid = FieldCollectionApplication.getCurrentUser().getDepartmentid();
                    BaseDcdwBeanDao baseDcdwBeanDao = ActionDaoManager.getInstance(this)
                            .getDaoSession().getBaseDcdwBeanDao();
                    String sqlRaw;
                    String searchKey;
                    if (searchText.matches(WORD_NUMBER_MATCH)) {
                        //是字母或数字，按统一社会信用代码搜索
                        sqlRaw = "WHERE AREA_CODE = ? AND LENGTH(AREA_CODE)!= 12 AND TYSHXYDM_01 like ? ORDER BY DWXXMC_02_PINYIN";
                        // The text is bound as a parameter and wrapped in % for a substring match,
                        // so "ABC" matches "91ABC123".
                        searchKey = "%" + searchText + "%";
                    } else {
                        //否则按单位名称搜索
                        sqlRaw = "WHERE AREA_CODE = ? AND LENGTH(AREA_CODE)!= 12 AND DWXXMC_02 like ? ORDER BY DWXXMC_02_PINYIN";
                        searchKey = "%" + searchText + "%";
                    }
                    baseDcdwBeanDao.detachAll();
                    List<BaseDcdwBean> resultList = baseDcdwBeanDao.queryRaw(sqlRaw, departmentid, searchKey);
                    Collections.sort(resultList, mSortUpComparator);

                    //获取到分类的所有首字母
                    List<String> firstWordList = new ArrayList<>();
                    for (BaseDcdwBean dcdwBean : resultList) {
                        String dwxxmc02 = dcdwBean.getDwxxmc_02();
                        if (dwxxmc02 == null || dwxxmc02.equals("")) {
                            continue;
                        }
                        String first = PinyinUtil.getFirstSpell(dwxxmc02);
                        if (first.equals("") || first.length() == 0) {
                            continue;
                        }
                        first = String.valueOf(first.charAt(0)).toUpperCase();
                        firstWordList.add(first);
                    }

                    runOnUiThread(() -> {
                        // If the text changed while the query ran, this result is dropped. For
                        // example, a search for "华" that finishes after the user typed "华为" is not
                        // shown.
                        if (!searchText.equals(mEtSearchBaseCompanyData.getText().toString().trim())) {
                            dismissDcDataLoadProgressbar();
                            return;
                        }
                        mBaseDCDWBeanList = resultList;
                        mFirstWordList = firstWordList;
                        if (mBaseDCDWBeanList.size() > 0) {
                            mIvNoDataImg.setVisibility(View.GONE);
                            ToastUtils.showShort("搜索数据成功，检索到" + mBaseDCDWBeanList.size() + "条数据");
                        } else {
                            ToastUtils.showShort("未搜索到相关数据，您可以手动新增");
                            mIvNoDataImg.setVisibility(View.VISIBLE);
                        }
                        mBaseSjpGetCompanyDataAdapter.replaceData(mBaseDCDWBeanList);
                        // The title shows matches over the downloaded total.
                        mToolbarTitle.setText("导入或新增单位(" + mBaseDCDWBeanList.size() + "/" + mTotalDcCount + "条)");
                        //设置为支持下拉
                        mPrrvBaseDataRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        //取消加载进度条
                        dismissDcDataLoadProgressbar();
                    });
                });
                break;
            default:
                break;
        }
    }

    /**
     * 扫件派-选中底册单位，转为DCDWBean后进入单位信息采集界面
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        // A tap is refused when there is no connection.
        boolean connected = NetUtil.isConnected(this);
        if (!connected) {
            ToastUtils.showShort("使用底册数据需要连网，请稍后再试");
            return;
        }
        // The row is read from the adapter's data at the tapped position.
        BaseDcdwBean dcdwBeanSelected = mBaseSjpGetCompanyDataAdapter.getData().get(i);

        //BaseDcdwBean转 DCDWBean
        DCDWBean dcdwBean = new DCDWBean(
                dcdwBeanSelected.getData_id(),
                dcdwBeanSelected.getArea_code(),
                dcdwBeanSelected.getTyshxydm_01(),
                dcdwBeanSelected.getDwxxmc_02(),
                dcdwBeanSelected.getFddbr_03(),
                dcdwBeanSelected.getDwlxdh_04(),
                dcdwBeanSelected.getDwszdz_05_1(),
                dcdwBeanSelected.getDwszdz_05_2(),
                dcdwBeanSelected.getDwszdz_05_3(),
                dcdwBeanSelected.getDwszdz_05_4(),
                dcdwBeanSelected.getDwszdz_05_5(),
                dcdwBeanSelected.getDwszdz_05_6(),
                dcdwBeanSelected.getDwszdxzq_06_1(),
                dcdwBeanSelected.getDwszdxzq_06_2(),
                dcdwBeanSelected.getDwszdxzq_06_3(),
                dcdwBeanSelected.getDwszdxzq_06_4(),
                dcdwBeanSelected.getJglx_07(),
                dcdwBeanSelected.getHylb_08(),
                dcdwBeanSelected.getGeom(),
                dcdwBeanSelected.getGps_geom(),
                dcdwBeanSelected.getDcy_id(),
                dcdwBeanSelected.getDcy_name(),
                dcdwBeanSelected.getCreated_user(),
                dcdwBeanSelected.getUpdated_user(),
                dcdwBeanSelected.getSjly(),
                dcdwBeanSelected.getShzt(),
                dcdwBeanSelected.getSfzrwh(),
                dcdwBeanSelected.getFjlist(),
                dcdwBeanSelected.getRgbhly(),
                dcdwBeanSelected.getCdcw(),
                dcdwBeanSelected.getShr_name(),
                dcdwBeanSelected.getUpdated_at(),
                dcdwBeanSelected.getBzsm()
        );

        Bundle bundle = new Bundle();
        bundle.putSerializable("INTENT_FLAG_BUNDLE_DCDWBEAN", dcdwBean);
        // Sets SP_FLAG_IS_COMPANY_EDIT to true in shared preferences before opening the collection
        // screen. That screen receives the unit in a bundle, plus the
        // INTENT_FLAG_FROM_BASE_SJP_DATA extra set to true.
        SpUtil.setBoolean(this, "SP_FLAG_IS_COMPANY_EDIT", true);
        Intent intent = new Intent(this, CollectCompanyInfoActivity.class)
                .putExtra("INTENT_FLAG_FROM_COMPANY_BUNDLE", bundle)
                .putExtra("INTENT_FLAG_FROM_BASE_SJP_DATA", true);
        startActivity(intent);
    }
}
