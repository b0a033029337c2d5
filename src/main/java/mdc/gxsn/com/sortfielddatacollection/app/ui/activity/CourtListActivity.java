/*
 * Shows the courts of one company (the DCDWBean passed in the intent) as a two-column grid split
 * into sections by court type, and lets the user filter by type and status, search by name, pull
 * to refresh, and delete, trash or close courts. getCdList is the main load path. When the company
 * has a numeric data id, it fetches the server list, merges it into the local greenDAO tables for
 * courts and their BasicCourtFscdBean children, and then calls getLocalCourtList.
 * getLocalCourtList queries the local table with the current filters, rebuilds the sections
 * through courtList2SectionList and pushes them to SectionCourtAdapter. mAllBaseCourtBeanList,
 * mBaseCourtBeanSearchList and mTagsEntityList are shared by the load, search and section code,
 * and are only touched on the main thread. EventBus messages from this screen and others trigger a
 * local re-query or a server reload.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.ccj.poptabview.PopTabView;
import com.ccj.poptabview.base.BaseFilterTabBean;
import com.ccj.poptabview.bean.FilterGroup;
import com.ccj.poptabview.bean.FilterTabBean;
import com.ccj.poptabview.listener.OnPopTabSetListener;
import com.ccj.poptabview.loader.PopEntityLoaderImp;
import com.ccj.poptabview.loader.ResultLoaderImp;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.gson.Gson;
import com.lfq.pulltorefresh.library.PullToRefreshBase;
import com.lfq.pulltorefresh.library.PullToRefreshRecyclerView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import mdc.gxsn.com.sortfielddatacollection.FieldCollectionApplication;
import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.adapter.courtadapter.CourtEntity;
import mdc.gxsn.com.sortfielddatacollection.app.adapter.courtadapter.SectionCourtAdapter;
import mdc.gxsn.com.sortfielddatacollection.app.adapter.courtadapter.SectionedSpanSizeLookup;
import mdc.gxsn.com.sortfielddatacollection.app.bean.appbean.EventBusMessageBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.BasicCourtBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.BasicCourtFscdBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.CDDLBBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.DCDWBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.jsonbean.GeoPointBean;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.ActionDaoManager;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.BasicCourtBeanDao;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.BasicCourtFscdBeanDao;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.Result;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.ResultJavaUtils;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.OkGoHelper;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.ResultNode;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.ResultNodeUtils;
import mdc.gxsn.com.sortfielddatacollection.app.utils.DialogUtils;
import mdc.gxsn.com.sortfielddatacollection.app.utils.GPSUtils;
import mdc.gxsn.com.sortfielddatacollection.app.utils.NetUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.NumberFormatUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 场地信息列表
 **/
public class CourtListActivity extends BaseActivity implements SectionCourtAdapter.OnItemClickListener {

    /**
     * Pull-to-refresh wrapper whose inner RecyclerView receives the grid layout in
     * initRecyclerViewData; pulling down from the top calls getCdList(true).
     */
    @BindView(R.id.act_court_recycler_view)
    PullToRefreshRecyclerView mActCourtRecyclerView;
    /**
     * Expanded menu is collapsed again in onResume, and it is hidden entirely by initEditMode when
     * the task is not editable.
     */
    @BindView(R.id.act_fam_court_menu)
    FloatingActionsMenu mActFamCourtMenu;
    //////////Toolbar//////////////
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    /**
     * Icon swaps between the enter-mode and exit-mode drawables whenever mIsCurrentRemoveCourtMode
     * changes.
     */
    @BindView(R.id.iv_open_delete_or_close_court)
    ImageView mIvDeleteOrCloseCourt;
    @BindView(R.id.toolbar_back)
    RelativeLayout mToolbarBack;
    /**
     * Clicking it toggles delete/close mode; it is hidden while the search bar is open and
     * whenever mIsTaskEdit is false.
     */
    @BindView(R.id.rl_delete_or_close_court)
    RelativeLayout mRlDeleteOrCloseCourt;
    /**
     * Search button; opening search hides it and shows mllSearchCompanyOrCourt, and cancelling
     * search reverses both.
     */
    @BindView(R.id.rl_search)
    RelativeLayout mToolbarSearch;
    //////////Toolbar//////////////
    @BindView(R.id.filter_pop)
    PopTabView mFilterPop;

    /**
     * Each text change runs filterCourt; getLocalCourtList resets the text to empty after every
     * reload, which itself fires filterCourt("").
     */
    @BindView(R.id.et_search_company_or_court)
    EditText mEtSearchCompanyOrCourt;
    @BindView(R.id.ll_search_company_or_court)
    LinearLayout mllSearchCompanyOrCourt;
    /**
     * Made visible when the latest local query returns no rows, and hidden otherwise.
     */
    @BindView(R.id.iv_no_data_img)
    ImageView mIvNoDataImg;


    /**
     * Built once over mTagsEntityList; later updates go through setTagsEntityList with the same
     * list instance.
     */
    private SectionCourtAdapter mSectionCourtAdapter;
    /**
     * Area code taken from the company bean and written to SharedPreferences under
     * SP_FLAG_COMPANY_COURT_AREA_CODE_12.
     */
    private String mTaskAreaCode12 = "";
    /**
     * One CourtEntity per entry of the application type list, in the same order, including
     * sections with no courts.
     */
    private List<CourtEntity> mTagsEntityList = new ArrayList<>();
    /**
     * Courts currently displayed. Each local query replaces this reference, the server response
     * temporarily replaces it inside getCdList, and filterCourt refills it from the search
     * snapshot.
     */
    private List<BasicCourtBean> mAllBaseCourtBeanList = new ArrayList<>();
    /**
     * Snapshot of the last query result. filterCourt always filters from it, so typing "AB" after
     * "A" still searches the full set rather than the previous matches.
     */
    private List<BasicCourtBean> mBaseCourtBeanSearchList = new ArrayList<>();
    /**
     * Read from SharedPreferences key SP_FLAG_IS_TASK_EDIT with default true; false hides the
     * add/recycle menu and the delete-mode toggle.
     */
    private boolean mIsTaskEdit = true;
    /**
     * Read from the intent bundle in initGetIntentAndSpData, which dereferences the bundle
     * directly, so callers must supply INTENT_FLAG_FROM_COMPANY_BUNDLE.
     */
    private DCDWBean mDCDWBean;
    private Gson mGson = new Gson();
    /**
     * When mCompanyDataId is null, empty or not numeric, the company is treated as not uploaded:
     * getCdList reads only local data and the recycle bin refuses to open.
     */
    private String mCompanyDataId, mCompanyCode;
    //筛选条件是'全部场地类型'和'全部状态'
    private static final String FILTER_DEFAULT_SELECT_ALL_ID = "-18610";
    /**
     * Current court-type filter; null or empty values from the pop tab are reset to the sentinel.
     */
    private String mFilterCDTypeSelectID = FILTER_DEFAULT_SELECT_ALL_ID;
    /**
     * Current status filter, compared against the SHZT column; null or empty values are reset to
     * the sentinel.
     */
    private String mFilterShztSelectID = FILTER_DEFAULT_SELECT_ALL_ID;

    /**
     * Filled by initAllCdTypeList before the first load; getCdList rewrites any server cdtype not
     * in this list to "9".
     */
    private List<String> mAllSupportCdTypeList = new ArrayList<>();//保存所有支持的场地类型


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_court_list);
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mToolbarSearch.setVisibility(View.VISIBLE);
        mRlDeleteOrCloseCourt.setVisibility(View.VISIBLE);
        // Order matters here: the type list and the company id must be ready, and the adapter must
        // exist, before getCdList runs and calls getLocalCourtList.
        initAllCdTypeList();
        initGetIntentAndSpData();
        initRecyclerViewData();
        setListener();
        initFilterPopData();

        // Initial load shows a success toast. initEditMode runs afterwards so that read-only mode
        // overrides the visibility set just above.
        getCdList(true);
        initEditMode();
        initGpsSetting();
    }

    /**
     * When GPS is off, shows a dialog that cannot be dismissed by touching outside it. OK opens
     * the GPS settings screen; cancel does nothing.
     */
    private void initGpsSetting() {
        if (!GPSUtils.gpsIsOpen(CourtListActivity.this)) {
            DialogUtils.createDialogForPortraitOutSideNotCancel(CourtListActivity.this,
                    "GPS模块未开启，定位精度较差\n请点击确认并开启GPS",
                    new DialogUtils.OnOkOrCancelClickListener() {
                        @Override
                        public void clickRightOKButton() {
                            GPSUtils.jumpToGpsSettingActivity(CourtListActivity.this);
                        }

                        @Override
                        public void clickLeftCancelButton() {

                        }
                    });
        }
    }

    //初始化所有默认提供的类型的场地
    private void initAllCdTypeList() {
        // Reads the same application-wide type list used by the filter tabs and by
        // courtList2SectionList, so all three agree on type order.
        List<CDDLBBean> allCdType = FieldCollectionApplication.getmCddlbList();
        for (CDDLBBean cddlbBean : allCdType) {
            String cdtype = cddlbBean.getCdtype();
            mAllSupportCdTypeList.add(cdtype);
        }
    }

    /**
     * Read-only mode only hides controls; loading and searching still work.
     */
    private void initEditMode() {
        if (!mIsTaskEdit) {
            mActFamCourtMenu.setVisibility(View.GONE);
            mRlDeleteOrCloseCourt.setVisibility(View.GONE);
        }
    }

    private void initFilterPopData() {
        //由于第一项是支持全部场地类型的数据，所以单独写入
        List<String> filterNames1 = new ArrayList<>();
        List<String> filterNamesIds1 = new ArrayList<>();
        // Names and ids are kept in parallel lists, so index i pairs them. Index 0 is the "all
        // types" entry with the sentinel id, and the remaining entries follow the application type
        // list.
        filterNames1.add("全部场地类型");
        filterNamesIds1.add(FILTER_DEFAULT_SELECT_ALL_ID);
        List<CDDLBBean> allCdType = FieldCollectionApplication.getmCddlbList();
        for (CDDLBBean cddlbBean : allCdType) {
            String cdlxmc = cddlbBean.getCdlxmc();
            String cdtype = cddlbBean.getCdtype();
            filterNames1.add(cdlxmc);
            filterNamesIds1.add(cdtype);
        }
        // Converts the parallel lists into FilterTabBean entries, each with the cdtype as its tab
        // id.
        List<BaseFilterTabBean> filterTab1 = new ArrayList<>();
        for (int i = 0; i < filterNames1.size(); i++) {
            FilterTabBean tabBean = new FilterTabBean();
            tabBean.setTab_id(filterNamesIds1.get(i));
            tabBean.setTab_name(filterNames1.get(i));
            filterTab1.add(tabBean);
        }

        // Status labels, paired by index with filterNamesIds2 below. Index 0 is "all", and the
        // labels at indexes 1 to 9 map to ids "0" to "8", for example 暂存本地 to "0", 错误 to "4" and
        // 驳回 to "6".
        List<String> filterNames2 = new ArrayList<>();
        filterNames2.add("全部状态");
        filterNames2.add("暂存本地");
        filterNames2.add("未审核");
        filterNames2.add("核查后上报");
        filterNames2.add("警告");
        filterNames2.add("错误");
        filterNames2.add("系统通过");
        filterNames2.add("驳回");
        filterNames2.add("平台完善");
        filterNames2.add("人工通过");
        // These ids are matched against the SHZT column in getLocalCourtList and in the
        // error-status query.
        List<String> filterNamesIds2 = new ArrayList<>();
        filterNamesIds2.add(FILTER_DEFAULT_SELECT_ALL_ID);
        filterNamesIds2.add("0");
        filterNamesIds2.add("1");
        filterNamesIds2.add("2");
        filterNamesIds2.add("3");
        filterNamesIds2.add("4");
        filterNamesIds2.add("5");
        filterNamesIds2.add("6");
        filterNamesIds2.add("7");
        filterNamesIds2.add("8");
        List<BaseFilterTabBean> filterTab2 = new ArrayList<>();

        for (int i = 0; i < filterNames2.size(); i++) {
            FilterTabBean tabBean = new FilterTabBean();
            tabBean.setTab_id(filterNamesIds2.get(i));
            tabBean.setTab_name(filterNames2.get(i));
            filterTab2.add(tabBean);
        }
        // Passes 1 as the single-or-multiple setting for both groups.
        final FilterGroup filterGroup1 = getFilterGroup("全部场地类型", 1, filterTab1);
        final FilterGroup filterGroup2 = getFilterGroup("全部状态", 1, filterTab2);
        // The first group added is listener index 0 (court type), and the second is index 1
        // (status).
        mFilterPop.setPopEntityLoader(new PopEntityLoaderImp())
                .setResultLoader(new ResultLoaderImp())
                .addFilterItem(filterGroup1.getTab_group_name(), filterGroup1.getFilter_tab(),
                        filterGroup1.getTab_group_type(), filterGroup1.getSingle_or_mutiply())
                .addFilterItem(filterGroup2.getTab_group_name(), filterGroup2.getFilter_tab(),
                        filterGroup2.getTab_group_type(), filterGroup2.getSingle_or_mutiply())
                .setOnPopTabSetListener(new OnPopTabSetListener() {
                    @Override
                    public void onPopTabSet(int index, String label, Object value, String parentType) {
                        switch (index) {
                            case 0:
                                // The tab value is the tab id set above, so it is either a cdtype
                                // or a status id.
                                mFilterCDTypeSelectID = (String) value;
                                if (mFilterCDTypeSelectID == null || mFilterCDTypeSelectID.equals("")) {
                                    mFilterCDTypeSelectID = FILTER_DEFAULT_SELECT_ALL_ID;
                                }
                                break;
                            case 1:
                                mFilterShztSelectID = (String) value;
                                if (mFilterShztSelectID == null || mFilterShztSelectID.equals("")) {
                                    mFilterShztSelectID = FILTER_DEFAULT_SELECT_ALL_ID;
                                }
                                break;
                        }
                        // A filter change only re-queries the local database, with no toast and no
                        // network request. Both current selections are combined in
                        // getLocalCourtList.
                        BasicCourtBeanDao basicCourtBeanDao = ActionDaoManager.getInstance(CourtListActivity.this).getDaoSession().getBasicCourtBeanDao();
                        getLocalCourtList(basicCourtBeanDao, null);
                    }
                });

        // Preselects the first tab, the "all" entry, in both groups.
        mFilterPop.setDefaultCheckedItem(0, 0);
        mFilterPop.setDefaultCheckedItem(1, 0);
    }

    /**
     * The tab_group_type argument is stored as the single-or-multiple setting, while the group
     * type itself is always set to 1.
     */
    private FilterGroup getFilterGroup(String tab_group_name,
                                       int tab_group_type,
                                       List<BaseFilterTabBean> filter_tab) {
        FilterGroup filterGroup = new FilterGroup();
        filterGroup.setSingle_or_mutiply(tab_group_type);
        filterGroup.setTab_group_type(1);
        filterGroup.setTab_group_name(tab_group_name);
        filterGroup.setFilter_tab(filter_tab);
        return filterGroup;
    }

    @Override
    protected void onDestroy() {
        // Dismisses any progress dialog before the window goes away.
        dismissProgressbar();
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //刷新场地列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRefrehCourtMessage(EventBusMessageBean eventBusMessageBean) {
        // The local refresh detaches greenDAO's cached entities first, so rows changed elsewhere
        // are read fresh from the table rather than returned from the identity scope.
        switch (eventBusMessageBean.getFlag()) {
            case "BUS_REFRESH_LOCAL_COURT_LIST":
                BasicCourtBeanDao basicCourtBeanDao = ActionDaoManager.getInstance(this).getDaoSession().getBasicCourtBeanDao();
                basicCourtBeanDao.detachAll();
                getLocalCourtList(basicCourtBeanDao, null);
                break;
            // A server reload triggered by an event shows no success toast, only the fallback
            // messages.
            case "BUS_REFRESH_SERVER_COURT_LIST":
                getCdList(false);
                break;
        }
    }

    private void initRecyclerViewData() {
        mSectionCourtAdapter = new SectionCourtAdapter(this, mTagsEntityList);
        mSectionCourtAdapter.setOnItemClickListener(this);
        RecyclerView recyclerView = mActCourtRecyclerView.getRefreshableView();
        // Two columns; span sizes per position come from SectionedSpanSizeLookup, which consults
        // the adapter.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(mSectionCourtAdapter, gridLayoutManager));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(mSectionCourtAdapter);
    }

    private void setListener() {
        //按场地名称搜索
        mEtSearchCompanyOrCourt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filterCourt(s.toString());
            }
        });

        // Only pulling down from the top triggers a refresh.
        mActCourtRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mActCourtRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Waits 100 ms on a background thread and then posts to the UI thread. The refresh
                // indicator is closed right after getCdList starts, not when the request
                // completes.
                new Thread(() -> {
                    try {
                        Thread.sleep(100);
                        CourtListActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getCdList(true);
                                mActCourtRecyclerView.onRefreshComplete();
                            }
                        });
                    } catch (InterruptedException e) {
                        // If the sleep is interrupted, the stack trace is printed and no reload
                        // happens.
                        e.printStackTrace();
                    }
                }).start();
            }
        });
    }


    /**
     * Rebuilds the displayed list from the snapshot. An empty snapshot is first seeded from the
     * current list, an empty key restores everything, and otherwise only courts whose name
     * contains the key (case-sensitive) are kept. Example: with names "A1" and "B2", the key "A"
     * leaves only "A1".
     */
    private void filterCourt(String filterKey) {
        if (mBaseCourtBeanSearchList.size() == 0) {
            mBaseCourtBeanSearchList.addAll(mAllBaseCourtBeanList);
        }
        mAllBaseCourtBeanList.clear();
        if (filterKey.equals("")) {
            mAllBaseCourtBeanList.addAll(mBaseCourtBeanSearchList);
        } else {
            for (BasicCourtBean basicCourtBean : mBaseCourtBeanSearchList) {
                String cdmc = basicCourtBean.getCdmc();
                // Courts with a null or empty name never match a non-empty key.
                if (cdmc != null && (!cdmc.equals("")) && cdmc.contains(filterKey)) {
                    mAllBaseCourtBeanList.add(basicCourtBean);
                }
            }
        }
        // The sections must be rebuilt before the adapter update, or the grid would keep showing
        // the old grouping.
        courtList2SectionList();
        mSectionCourtAdapter.setTagsEntityList(mTagsEntityList);
    }

    /**
     * For each type in the application list, in order, collects the displayed courts whose cdtype
     * is equal. Example: types "1","9" and courts typed "1","1","9" give sections of 2 and 1.
     * Courts whose cdtype is in no listed type appear in no section.
     */
    private void courtList2SectionList() {
        mTagsEntityList.clear();
        List<CDDLBBean> allCdType = FieldCollectionApplication.getmCddlbList();
        for (CDDLBBean cddlbBean : allCdType) {
            String cdlxmc = cddlbBean.getCdlxmc();
            String cdtype = cddlbBean.getCdtype();
            List<BasicCourtBean> basicCourtBeanList = new ArrayList<>();
            for (BasicCourtBean basicCourtBean : mAllBaseCourtBeanList) {
                String courtCdtype = basicCourtBean.getCdtype();
                if (courtCdtype.equals(cdtype)) {
                    basicCourtBeanList.add(basicCourtBean);
                }
            }
            mTagsEntityList.add(new CourtEntity(cdlxmc, basicCourtBeanList));
        }
    }

    private void initGetIntentAndSpData() {
        // Default true: the task counts as editable when the key was never written.
        boolean isEdit = SpUtil.getBoolean(this, "SP_FLAG_IS_TASK_EDIT", true);
        mIsTaskEdit = isEdit;

        mDCDWBean = (DCDWBean) getIntent().getBundleExtra("INTENT_FLAG_FROM_COMPANY_BUNDLE").getSerializable("INTENT_FLAG_BUNDLE_DCDWBEAN");
        // Copies the company's area code, unified code and data id into fields before storing them
        // in SharedPreferences.
        mTaskAreaCode12 = mDCDWBean.getArea_code();
        mCompanyCode = mDCDWBean.getTyshxydm_01();
        mCompanyDataId = mDCDWBean.getData_id();

        // A missing company code is stored and used as an empty string.
        if (mCompanyCode == null) {
            mCompanyCode = "";
        }

        SpUtil.setString(this, "SP_FLAG_COMPANY_COURT_AREA_CODE_12", mTaskAreaCode12);
        SpUtil.setString(this, "SP_FLAG_COMPANY_CODE", mCompanyCode);
        SpUtil.setString(this, "SP_FLAG_COMPANY_DATA_ID", mDCDWBean.getData_id());
        SpUtil.setString(this, "SP_FLAG_COMPANY_NAME", mDCDWBean.getDwxxmc_02());//企业名称

        // geom is parsed as JSON into GeoPointBean, and the stored string puts the second
        // coordinate first. Example: coordinates [108.3, 22.8] are stored as "22.8,108.3".
        String geom = mDCDWBean.getGeom();
        if (geom != null && (!geom.equals(""))) {
            GeoPointBean geoPointBean = mGson.fromJson(geom, GeoPointBean.class);
            // When parsing yields null, an empty location is stored and the method returns before
            // the toolbar title is set.
            if (geoPointBean == null) {
                SpUtil.setString(this, "SP_FLAG_COMPANY_LATLNG", "");
                return;
            } else {
                List<Double> coordinates = geoPointBean.getCoordinates();
                SpUtil.setString(this, "SP_FLAG_COMPANY_LATLNG", coordinates.get(1) + "," + coordinates.get(0));
            }
        }

        // Reached when geom is empty or parsed into a non-null bean.
        mToolbarTitle.setText(mDCDWBean.getDwxxmc_02());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ensures the floating menu is closed when the user returns from a screen it opened.
        if (mActFamCourtMenu.isExpanded()) {
            mActFamCourtMenu.collapse();
        }
    }

    /**
     * Delete/close mode flag shared by onKeyDown and the toolbar toggle; the adapter's edit mode
     * is always set to match it.
     */
    private boolean mIsCurrentRemoveCourtMode = false;

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // In delete/close mode, Back only leaves the mode. The method returns without calling
        // super, so the activity stays open.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mIsCurrentRemoveCourtMode) {
            mIsCurrentRemoveCourtMode = false;
            mSectionCourtAdapter.setEditModeAndRefresh(false);
            mIvDeleteOrCloseCourt.setImageResource(R.drawable.ic_open_delete_or_close_court_mode);
            ToastUtils.showShort("删除、注销模式已退出");
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.rl_search, R.id.toolbar_back, R.id.rl_delete_or_close_court, R.id.toolbar_cancel_search, R.id.act_fab_court_recycler_bin, R.id.act_fab_add_new_court})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.act_fab_court_recycler_bin:
                // The recycle bin needs both a network connection and an uploaded company (numeric
                // data id).
                if (!NetUtil.isConnected(CourtListActivity.this)) {
                    ToastUtils.showShort("回收站还原数据功能需要联网，请稍后再试");
                    return;
                }
                if (mCompanyDataId == null || mCompanyDataId.equals("") || !NumberFormatUtil.isNumeric(mCompanyDataId)) {
                    ToastUtils.showShort("单位未上传，无法使用回收站功能");
                } else {
                    CourtRecyclerBinActivity.startActivityWithDcdwDataId(CourtListActivity.this, mCompanyDataId);
                }
                break;
            case R.id.act_fab_add_new_court:
                // Starts court creation through type selection, passing mode 0 and no extra
                // arguments.
                SelectCourtTypeActivity.startActivityWithSearchMode(CourtListActivity.this, 0, null, null);
                break;
            case R.id.rl_delete_or_close_court:
                // Toggles the mode, keeping the flag, the adapter state and the icon in step, and
                // tells the user which way it switched.
                if (mIsCurrentRemoveCourtMode) {
                    mIsCurrentRemoveCourtMode = false;
                    mSectionCourtAdapter.setEditModeAndRefresh(false);
                    mIvDeleteOrCloseCourt.setImageResource(R.drawable.ic_open_delete_or_close_court_mode);
                    ToastUtils.showShort("删除、注销模式已退出");
                } else {
                    mIsCurrentRemoveCourtMode = true;
                    mSectionCourtAdapter.setEditModeAndRefresh(true);
                    mIvDeleteOrCloseCourt.setImageResource(R.drawable.ic_exit_court_delete_mode);
                    ToastUtils.showShort("进入删除、注销模式，点击场地右上角按钮可以操作");
                }
                break;
            case R.id.toolbar_cancel_search:
                // Closing search restores the toolbar items. Clearing the text fires
                // filterCourt(""), which brings back the full snapshot.
                mllSearchCompanyOrCourt.setVisibility(View.GONE);
                mToolbarSearch.setVisibility(View.VISIBLE);

                mToolbarBack.setVisibility(View.VISIBLE);
                mToolbarTitle.setVisibility(View.VISIBLE);
                // Focus moves to the title so the search field gives it up.
                mToolbarTitle.requestFocus();
                mRlDeleteOrCloseCourt.setVisibility(View.VISIBLE);

                mEtSearchCompanyOrCourt.setText("");
                // In read-only mode the delete toggle stays hidden even after the toolbar is
                // restored.
                if (!mIsTaskEdit) {
                    mRlDeleteOrCloseCourt.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_search:
                // Opening search hides the title, back button and delete toggle.
                mllSearchCompanyOrCourt.setVisibility(View.VISIBLE);
                mToolbarSearch.setVisibility(View.GONE);

                mToolbarTitle.setVisibility(View.GONE);
                mToolbarBack.setVisibility(View.GONE);
                mRlDeleteOrCloseCourt.setVisibility(View.GONE);
                if (!mIsTaskEdit) {
                    mRlDeleteOrCloseCourt.setVisibility(View.GONE);
                }
                break;
        }
    }


    /**
     * Created lazily and reused for every load; its message is replaced on each show.
     */
    private ProgressDialog mProgressDialog;

    private void createOrShowProgressbar(String message) {
        // No dialog is shown once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage(message);
            mProgressDialog.show();
        } else {
            mProgressDialog.setMessage(message);
            mProgressDialog.show();
        }
    }

    /**
     * Safe to call repeatedly; it does nothing when no dialog exists or none is showing.
     */
    private void dismissProgressbar() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    //调查场地数据
    @SuppressWarnings("unchecked")
    final void getCdList(boolean isShowSuccess) {
        // Loads courts for the company. For an uploaded company it requests the server list,
        // normalises types, merges rows into the local tables, removes local rows the server no
        // longer has, and then always ends in getLocalCourtList, which dismisses the progress
        // dialog.
        final BasicCourtBeanDao basicCourtBeanDao = ActionDaoManager.getInstance(this).getDaoSession().getBasicCourtBeanDao();

        // Without a numeric company id there is nothing to request, so only local rows are shown.
        if (mCompanyDataId == null || mCompanyDataId.equals("") || !NumberFormatUtil.isNumeric(mCompanyDataId)) {//单位未上传
            getLocalCourtList(basicCourtBeanDao, "单位未上传，获取本地场地列表成功");
            return;
        } else {//单位已上传
            createOrShowProgressbar("场地列表刷新中,请稍候");
            // The request body is a BasicCourtBean serialised to JSON, carrying only the company
            // data id and sjzt "1".
            BasicCourtBean queryCriteria = new BasicCourtBean();

            queryCriteria.setDcdw_dataid(mCompanyDataId);
            queryCriteria.setSjzt("1");//场地数据状态
            String json = mGson.toJson(queryCriteria);
            OkGoHelper.getInstance().getCdListDynamic(json, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    Result result = ResultJavaUtils.getListResultFromJson(response.body(), BasicCourtBean.class);
                    // A parse failure or any status other than 200 falls back to local data with
                    // an explanatory toast.
                    if (result == null || result.getStatus() != 200) {//如果解析出现异常、服务器状态码不为200，那么直接获取本地数据返回
                        getLocalCourtList(basicCourtBeanDao, "获取在线场地数据异常，已从本地获取调查场地数据");
                        return;
                    }
                    // The server result replaces the displayed list until getLocalCourtList
                    // reloads it from the database.
                    mAllBaseCourtBeanList = (List<BasicCourtBean>) result.getResult();
                    //服务器返回的场地类别之中，部分值我们无法识别，只能将他们统一转换为九类，而不显示和存储其真实的值
                    for (BasicCourtBean basicCourtBean : mAllBaseCourtBeanList) {
                        // Null or unsupported types become "9". Example: with supported types
                        // "1","2","9", a server cdtype of "5" is stored as "9".
                        String cdtype = basicCourtBean.getCdtype();
                        if (cdtype == null) {
                            basicCourtBean.setCdtype("9");
                            continue;
                        }
                        if (!mAllSupportCdTypeList.contains(cdtype)) {
                            basicCourtBean.setCdtype("9");
                        }
                    }

                    //在本地处理数据：本地不存在暂存本地状态的同一场地时，写入服务器数据
                    basicCourtBeanDao.detachAll();
                    // Local rows for this company with SHZT "0" are never overwritten by server
                    // copies with the same data id.
                    List<BasicCourtBean> localDataList = basicCourtBeanDao.queryRaw("WHERE DCDW_DATAID = ?  AND SHZT = ?", mCompanyDataId, "0");
                    for (BasicCourtBean basicCourtBean : mAllBaseCourtBeanList) {
                        String currentCourtDataId = basicCourtBean.getData_id();
                        boolean isExist = false;//默认不存在
                        for (BasicCourtBean allBasicCourtBean : localDataList) {
                            // Linear search by data id; each server court is compared with every
                            // protected local row.
                            if (allBasicCourtBean.getData_id().equals(currentCourtDataId)) {
                                //本地存在该数据，不存储特征点
                                isExist = true;
                                break;
                            }
                        }
                        // Writes the server row, then replaces its BasicCourtFscdBean children.
                        // The old children (SSCD_DATA_ID equal to the court id) are deleted before
                        // the server's list is inserted, so stale children do not survive.
                        if (!isExist) {//本地不存在该数据，需要更新
                            basicCourtBeanDao.detachAll();
                            basicCourtBeanDao.insertOrReplace(basicCourtBean);
                            //删除该场地下所有的特征点并重新增加
                            BasicCourtFscdBeanDao basicCourtFscdBeanDao = ActionDaoManager.getInstance(CourtListActivity.this).getDaoSession().getBasicCourtFscdBeanDao();
                            List<BasicCourtFscdBean> deleteCourtFscdBeanList = basicCourtFscdBeanDao.queryRaw("WHERE SSCD_DATA_ID = ?", currentCourtDataId);
                            basicCourtFscdBeanDao.detachAll();
                            basicCourtFscdBeanDao.deleteInTx(deleteCourtFscdBeanList);
                            //将特征点添加进数据库
                            List<BasicCourtFscdBean> allCourtFscdBeanList = basicCourtBean.getFscdlist();
                            // A null or empty child list leaves the court with no children after
                            // the delete above.
                            if (allCourtFscdBeanList != null && allCourtFscdBeanList.size() > 0) {
                                basicCourtFscdBeanDao.detachAll();
                                basicCourtFscdBeanDao.insertOrReplaceInTx(allCourtFscdBeanList);
                            }
                        }
                    }

                    //检查在线和离线数据是否一致，如果不一致那么以在线数据为准，和本地数据对齐
                    basicCourtBeanDao.detachAll();
                    // Rereads all local rows for the company, after the inserts, to compare them
                    // with the server list.
                    List<BasicCourtBean> offlineAllBasicCourtBeanList = basicCourtBeanDao.queryRaw("WHERE DCDW_DATAID = ? ", mCompanyDataId);
                    // Pruning runs only when the local row count exceeds the server count.
                    // Example: with 3 server rows and 5 local rows, each local row is checked;
                    // with equal counts no row is examined.
                    if (mAllBaseCourtBeanList.size() < offlineAllBasicCourtBeanList.size()) {//本地数据大于在线数据，删除多余的离线数据
                        for (BasicCourtBean courtBean : offlineAllBasicCourtBeanList) {
                            boolean shouldDeleteCd = true;//在线数据中找不到则需要删除
                            String courtBeanDataId = courtBean.getData_id();
                            // Rows with non-numeric data ids were created locally and never
                            // uploaded, so they are kept.
                            if (!NumberFormatUtil.isNumeric(courtBeanDataId)) {//离线新增的数据，跳过
                                continue;
                            }
                            for (BasicCourtBean serverCourtBean : mAllBaseCourtBeanList) {
                                if (serverCourtBean.getData_id().equals(courtBeanDataId)) {
                                    shouldDeleteCd = false;
                                    break;
                                }
                            }
                            // A numeric id missing from the server list is removed locally
                            // together with all of its child rows.
                            if (shouldDeleteCd) {
                                //删除场地
                                basicCourtBeanDao.detachAll();
                                basicCourtBeanDao.delete(courtBean);
                                //删除特征点
                                BasicCourtFscdBeanDao basicCourtFscdBeanDao = ActionDaoManager.getInstance(CourtListActivity.this).getDaoSession().getBasicCourtFscdBeanDao();
                                List<BasicCourtFscdBean> deleteCourtFscdBeanList = basicCourtFscdBeanDao.queryRaw("WHERE SSCD_DATA_ID = ?", courtBeanDataId);
                                basicCourtFscdBeanDao.detachAll();
                                basicCourtFscdBeanDao.deleteInTx(deleteCourtFscdBeanList);
                            }
                        }
                    }

                    //从本地数据库获取场地列表并操作RecyclerView
                    String toastShow = null;
                    // The success toast appears only when the caller asked for it; a null toast
                    // makes getLocalCourtList stay silent when rows are found.
                    if (isShowSuccess) {
                        toastShow = "获取调查场地数据成功";
                    }
                    getLocalCourtList(basicCourtBeanDao, toastShow);
                }

                @Override
                public void onError(Response<String> response) {
                    // Network failure falls back to local data with its own message.
                    super.onError(response);
                    getLocalCourtList(basicCourtBeanDao, "网络异常，已从本地获取调查场地数据");
                }
            });
        }
    }

    /**
     * Builds the WHERE clause from the two filters, leaving out any filter set to the sentinel.
     * Example: status "4" with all types gives "WHERE DCDW_DATAID = ? AND SHZT = ?" with [id,
     * "4"]. Results are ordered by UPDATED_AT, newest first.
     */
    private void getLocalCourtList(BasicCourtBeanDao basicCourtBeanDao, final String toastShow) {
        basicCourtBeanDao.detachAll();
        String filterSqlString = "WHERE DCDW_DATAID = ?";
        String[] selectParams = new String[]{mCompanyDataId};
        if (!mFilterShztSelectID.equals(FILTER_DEFAULT_SELECT_ALL_ID) && mFilterCDTypeSelectID.equals(FILTER_DEFAULT_SELECT_ALL_ID)) {//筛选'全部场地类型'以及具体的'状态'
            filterSqlString = "WHERE DCDW_DATAID = ? AND SHZT = ?";
            selectParams = new String[]{mCompanyDataId, mFilterShztSelectID};
        } else if (mFilterShztSelectID.equals(FILTER_DEFAULT_SELECT_ALL_ID) && !mFilterCDTypeSelectID.equals(FILTER_DEFAULT_SELECT_ALL_ID)) {//筛选'全部状态'以及具体的'场地类型'
            filterSqlString = "WHERE DCDW_DATAID = ? AND CDTYPE = ?";
            selectParams = new String[]{mCompanyDataId, mFilterCDTypeSelectID};
        } else if (!mFilterShztSelectID.equals(FILTER_DEFAULT_SELECT_ALL_ID) && !mFilterCDTypeSelectID.equals(FILTER_DEFAULT_SELECT_ALL_ID)) {//筛选具体的'状态'以及具体的'场地类型'
            filterSqlString = "WHERE DCDW_DATAID = ? AND SHZT = ? AND CDTYPE = ? ";
            selectParams = new String[]{mCompanyDataId, mFilterShztSelectID, mFilterCDTypeSelectID};
        }
        final String filterSqlStringFinal = filterSqlString + " ORDER BY UPDATED_AT DESC ";
        final String[] selectParamsFinal = selectParams;
        final Activity fa = CourtListActivity.this;
        // The query, the list update and all view changes run together on the UI thread.
        fa.runOnUiThread(() -> {
            mAllBaseCourtBeanList = basicCourtBeanDao.queryRaw(filterSqlStringFinal, selectParamsFinal);
            if (mAllBaseCourtBeanList != null && mAllBaseCourtBeanList.size() > 0) {
                mIvNoDataImg.setVisibility(View.GONE);
                //查到了本地场地数据，显示自定义提示
                if (toastShow != null) {
                    ToastUtils.showShort(toastShow);
                }
            } else {
                //未查到本地场地数据，显示自定义错误提示
                if (toastShow != null) {
                    ToastUtils.showShort(toastShow + "，暂无数据");
                }
                mIvNoDataImg.setVisibility(View.VISIBLE);
            }

            //联网且单位的场地错误标记为"3"时，检查该单位下是否还有异常状态的场地
            if (NetUtil.isConnected(fa) && mDCDWBean != null && mDCDWBean.getCdcw() != null && mDCDWBean.getCdcw().equals("3")) {
                basicCourtBeanDao.detachAll();
                List<BasicCourtBean> hasErrorStatusCourtBeanList = basicCourtBeanDao.queryRaw("WHERE  DCDW_DATAID = ?  AND SHZT IN (?,?,?)", mCompanyDataId, "0", "4", "6");
                basicCourtBeanDao.detachAll();
                if (hasErrorStatusCourtBeanList.size() == 0) {//该单位下不存在状态为 暂存本地、错误、驳回 的场地，发送单位场地无异常的消息
                    EventBusMessageBean eventBusMessageBean = new EventBusMessageBean("BUS_CHANGE_COMPANY_HAS_ERROR_COURT_TAG", mDCDWBean);
                    EventBus.getDefault().post(eventBusMessageBean);
                }
            }
            // Rebuilds the sections, refreshes the search snapshot from the new result, then
            // clears the search text, which fires filterCourt("") on that snapshot.
            courtList2SectionList();
            mSectionCourtAdapter.setTagsEntityList(mTagsEntityList);

            mBaseCourtBeanSearchList.clear();
            mBaseCourtBeanSearchList.addAll(mAllBaseCourtBeanList);
            mEtSearchCompanyOrCourt.setText("");
            // Every load path ends here, so the dialog shown by getCdList is always dismissed.
            dismissProgressbar();
        });
    }

    @Override
    public void onCourtItemClick(BasicCourtBean basicCourtBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("INTENT_FLAG_BUNDLE_BASECDBEAN", basicCourtBean);
        int localShzt = -1;
        String shzt = basicCourtBean.getShzt();
        switch (shzt) {
            case "0":
                localShzt = 1;
                break;
            case "1":
                localShzt = 2;
                break;
            case "2":
                localShzt = 3;
                break;
            case "4":
                localShzt = 4;
                break;
            case "5":
                localShzt = 8;
                break;
            case "6":
                localShzt = 5;
                break;
            case "7":
                localShzt = 6;
                break;
            case "3":
                localShzt = 7;
                break;
            case "8":
                localShzt = 9;
                break;
        }
        if (localShzt != 9) {
            SpUtil.setBoolean(this, "SP_FLAG_IS_COURT_EDIT", true);
        } else {
            SpUtil.setBoolean(this, "SP_FLAG_IS_COURT_EDIT", false);
        }
        String sjly = basicCourtBean.getSjly();
        if (sjly.equals("6") || sjly.equals("7")) {
            SpUtil.setBoolean(this, "SP_FLAG_IS_COURT_EDIT", false);
        }

        String cdtypeCourt = basicCourtBean.getCdtype();

        // TableType is added only when the court's cdtype matches an entry in the application type
        // list; otherwise the extra is absent.
        Intent intent = new Intent(CourtListActivity.this, CollectCourtInfoActivity.class)
                .putExtra("INTENT_FLAG_FROM_COURT_BUNDLE", bundle)
                .putExtra("CourtCode", basicCourtBean.getCddm());
        for (CDDLBBean cddlbBean : FieldCollectionApplication.getmCddlbList()) {
            String cdtypeCLass = cddlbBean.getCdtype();
            if (cdtypeCourt.equals(cdtypeCLass)) {
                intent.putExtra("TableType", cdtypeCLass);
                break;
            }
        }
        startActivity(intent);
    }

    @Override
    public void onDeleteOrCloseCourtClick(int type, BasicCourtBean basicCourtBean) {
        switch (type) {
            case 1: {//本地删除，将场地彻底删除
                DialogUtils.createDialogForPortrait(this, "本地删除\n该记录仅保存在本地，删除后将不可找回，是否确认?", new DialogUtils.OnOkOrCancelClickListener() {
                    @Override
                    public void clickRightOKButton() {
                        BasicCourtBeanDao basicCourtBeanDao = ActionDaoManager.getInstance(CourtListActivity.this).getDaoSession().getBasicCourtBeanDao();
                        basicCourtBeanDao.detachAll();
                        String dataId = basicCourtBean.getData_id();
                        // A numeric id means the court exists on the server, so local deletion is
                        // refused and "删除失败" is shown.
                        if (!NumberFormatUtil.isNumeric(dataId)) {//离线数据才能真正删除，否则无效
                            basicCourtBeanDao.deleteByKey(dataId);

                            //离线删除当前场地，需要删除该场地下所有的特征点
                            BasicCourtFscdBeanDao basicCourtFscdBeanDao = ActionDaoManager.getInstance(CourtListActivity.this).getDaoSession().getBasicCourtFscdBeanDao();
                            basicCourtFscdBeanDao.detachAll();
                            List<BasicCourtFscdBean> deleteCourtFscdBeanList = basicCourtFscdBeanDao.queryRaw("WHERE SSCD_DATA_ID = ?", dataId);
                            // The court's child rows are removed by SSCD_DATA_ID so they are not
                            // left without a parent.
                            basicCourtFscdBeanDao.deleteInTx(deleteCourtFscdBeanList);

                            //刷新本地场地列表
                            EventBus.getDefault().post(new EventBusMessageBean("BUS_REFRESH_LOCAL_COURT_LIST", null));
                            ToastUtils.showShort("该场地已删除");
                        } else {
                            ToastUtils.showShort("删除失败");
                        }
                    }

                    @Override
                    public void clickLeftCancelButton() {

                    }
                });
            }
            break;
            case 2: {//云端删除，将场地放入回收站
                // Checked before the dialog so the user is not asked to confirm an action that
                // cannot be sent.
                if (!NetUtil.isConnected(CourtListActivity.this)) {
                    ToastUtils.showShort("网络未开启，不能删除或者注销");
                    return;
                }
                DialogUtils.createDialogForPortraitOutSideNotCancel(CourtListActivity.this, "云端删除\n删除后，该场地将不会在您的列表中显示，您可以在回收站找回，是否确认?", new DialogUtils.OnOkOrCancelClickListener() {
                    @Override
                    public void clickRightOKButton() {
                        // The request passes "delete" and two nulls. Success requires a parsed
                        // ResultNode with code 1; any other result shows a failure toast.
                        OkGoHelper.getInstance().cdTrash(basicCourtBean.getData_id(), "delete", null, null, new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                ResultNode resultNode = ResultNodeUtils.getSingleDataFromJson(response.body(), ResultNode.class);
                                if (resultNode == null || resultNode.getCode() != 1) {
                                    ToastUtils.showShort("删除失败，请稍后再试");
                                } else {
                                    ToastUtils.showShort("删除成功，您可以在回收站找回");
                                    //从服务器刷新场地列表
                                    EventBus.getDefault().post(new EventBusMessageBean("BUS_REFRESH_SERVER_COURT_LIST", null));
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                ToastUtils.showShort("删除失败，网络状态异常，请稍后再试");
                            }
                        });
                    }

                    @Override
                    public void clickLeftCancelButton() {

                    }
                });
            }
            break;
            case 3: {//注销
                // Closing also needs the network; it opens CloseCompanyOrCourtActivity with the
                // court id, false and the court name.
                if (!NetUtil.isConnected(CourtListActivity.this)) {
                    ToastUtils.showShort("网络未开启，不能删除或者注销");
                    return;
                }
                CloseCompanyOrCourtActivity.startActivityWithDcdwOrCdId(CourtListActivity.this, basicCourtBean.getData_id(), false, basicCourtBean.getCdmc());
            }
            break;
        }
    }
}
