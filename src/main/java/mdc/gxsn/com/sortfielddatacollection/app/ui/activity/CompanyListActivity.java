/*
 * Shows the survey units (DCDWBean) of one task as a pull-to-refresh swipe list and as markers on
 * a Mapbox map, over an outline of the task area drawn from GeoJSON. onCreate wires things in a
 * fixed order: map styles, intent data (task id and area code), list adapter, swipe menus,
 * listeners, map, filter tabs, then a server sync through getDcdwList. Server rows are merged into
 * the local greenDAO table, and getLocalCompanyList queries, filters and sorts them, then feeds
 * the adapter, the search copy and, through the DRAW_COMPANY_MARKERS EventBus event, the map.
 * EventBus messages, swipe-menu actions and the filter tabs call these same refresh paths, and
 * task submission checks local review states before calling the server.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.example.zhouwei.library.CustomPopWindow;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.gson.Gson;
import com.bratanix.threelevelpickertool.utils.BgUtils;
import com.lfq.pulltorefresh.library.PullToRefreshBase;
import com.lfq.pulltorefresh.library.PullToRefreshSwipeRecyclerView;
import com.lfq.pulltorefresh.library.sideslip.SwipeMenuRecyclerView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.FillLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mdc.gxsn.com.sortfielddatacollection.FieldCollectionApplication;
import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.adapter.companyadapter.CompanyListSwipeAdapter;
import mdc.gxsn.com.sortfielddatacollection.app.bean.appbean.EventBusMessageBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.DCDWBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.RWXXBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.TaskMapAreaBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.UserBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.jsonbean.GeoPointBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.jsonbean.GeoTaskAreaBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.jsonbean.ReportTaskJsonBean;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.ActionDaoManager;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.BasicCourtBeanDao;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.DCDWBeanDao;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.RWXXBeanDao;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.TaskMapAreaBeanDao;
import mdc.gxsn.com.sortfielddatacollection.app.location.MyLocationManager;
import mdc.gxsn.com.sortfielddatacollection.app.location.PositionUtil;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.Result;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.ResultJavaUtils;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.OkGoHelper;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.ResultNode;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.ResultNodeUtils;
import mdc.gxsn.com.sortfielddatacollection.app.ui.pop.PopupWindowUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.AssetsUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.DialogUtils;
import mdc.gxsn.com.sortfielddatacollection.app.utils.GPSUtils;
import mdc.gxsn.com.sortfielddatacollection.app.utils.NetUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.NumberFormatUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.PinyinUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：单位列表界面
 */
public class CompanyListActivity extends BaseActivity implements CompanyListSwipeAdapter.OnDcdwItemClickListener {

    /**
     * Ids of the single GeoJSON source and the three layers that drawGeoJson adds. They are fixed
     * so that a redraw can find the previous source and layers and remove them before adding new
     * ones.
     */
    private static final String LAYER_AREA_POLYGON = "LAYER_AREA_POLYGON";
    private static final String LAYER_AREA_POLYLINE = "LAYER_AREA_POLYLINE";
    private static final String LAYER_AREA_SYMBOL = "LAYER_AREA_SYMBOL";
    private static final String AREA_SOURCE_ID = "AREA_SOURCE_ID";
    /**
     * Id of the layer that holds the map's marker annotations. changePointLayerLevel moves this
     * layer to the top so markers are drawn above the area fill, outline and labels.
     */
    private static final String LAYER_POINTS_DEFAULT_ID = "com.mapbox.annotations.points";
    /* 过滤的菜单*/
    private static final String FILTER_DEFAULT_SELECT_ALL_SHZT_TYPE_LABEL = "全部状态";

    /**
     * Sentinel id for the "all states" filter entry. It must differ from every status id "0" to
     * "8", because getLocalCompanyList adds a SHZT = ? clause whenever the selected id is not
     * equal to it.
     */
    private static final String FILTER_DEFAULT_SELECT_ALL_ID = "-18610";

    /*用于排序，默认为【更新时间排序】*/
    private static final String SORT_DEFAULT_BY_UPDATE_TIME_LABEL = "更新时间排序";
    private static final String SORT_BY_FIRST_WORD_LABEL = "首字升序";
    private static final String SORT_BY_SHZT_UP_LABEL = "审核状态升序";

    /**
     * Ids stored in the sort tab. Only the update-time id changes the SQL (ORDER BY UPDATED_AT
     * DESC). The other two ids sort the query result in memory with the comparators at the end of
     * the class.
     */
    private static final String SORT_DEFAULT_BY_UPDATE_TIME_ID = "-100";
    private static final String SORT_BY_FIRST_WORD_ID = "-10";

    private static final String SORT_BY_SHZT_UP_ID = "-50";

    /* intent传递使用 */
    private static final String INTENT_BUNDLE_RWXXBEAN = "INTENT_BUNDLE_RWXXBEAN";
    /**
     * Key of the outer Bundle extra. The task bean sits inside that Bundle under
     * INTENT_BUNDLE_RWXXBEAN, and initSpAndGetIntentData reads it back in the same two steps.
     */
    private static final String INTENT_BUNDLE_KEY = "INTENT_BUNDLE_KEY";
    /**
     * EventBus flag that getLocalCompanyList posts at the end of every refresh. getRefreshMessage
     * handles it by drawing the unit markers now, or later through mRunnable if the map is not
     * ready yet.
     */
    private static final String DRAW_COMPANY_MARKERS = "DRAW_COMPANY_MARKERS";
    @BindView(R.id.et_search_company_or_court)
    EditText mEtSearchCompanyOrCourt;
    @BindView(R.id.iv_no_data_img)
    ImageView mIvNoDataImg;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout mCoordinatorLayout;

    @BindView(R.id.act_company_recycler_view)
    PullToRefreshSwipeRecyclerView mActCompanySwipeRecyclerView;
    @BindView(R.id.act_fam_company_menu)
    FloatingActionsMenu mActFamCompanyMenu;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.ibtn_switch_map_type)
    ImageButton mIbtnSwitchMapType;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    /**
     * The RecyclerView inside the pull-to-refresh wrapper. It receives the layout manager and the
     * adapter.
     */
    private SwipeMenuRecyclerView mSwipeCompanyListView;
    private Marker mMyLocationMarker;
    /**
     * Builders created from asset JSON in initMapTypeStyle. They stay null if either asset cannot
     * be read.
     */
    private Style.Builder mMapNormalStyleBuilder;
    private Style.Builder mMapSatelliteStyleBuilder;
    private ProgressDialog mMapLoadProgressDialog;
    private MyLocationManager.MyLocationChangeListener mMyLocationChangeListener;
    private ProgressDialog mCompanyLoadProgressDialog;
    private MapboxMap mMapboxMap;
    /**
     * Bounds of the last drawn task area. It stays null until drawGeoJson succeeds, and the
     * reset-location button refuses to act while it is null.
     */
    private LatLngBounds mDefaultLatLngBounds;
    /** 任务id，由intent传递获取 */
    private String mTaskId;
    /** 每个单位具有对应多个表的字段 */
    private List<DCDWBean> mDCDWBeanList = new ArrayList<>();
    /**
     * Full copy of the last queried list. filterCompany matches against it while mDCDWBeanList
     * holds only the matches. getLocalCompanyList refills it after every query.
     */
    private List<DCDWBean> mDCDWBeanSearchList = new ArrayList<>();// 搜索时候的源数据
    private CompanyListSwipeAdapter mCompanyListSwipeAdapter;
    private Gson mGson = new Gson();
    /**
     * Markers added for units. They are kept so the next draw removes exactly these and leaves the
     * my-location marker in place.
     */
    private List<Marker> mCompanyListMarkers = new ArrayList<>();
    private Handler mHandler = new Handler();
    /**
     * One options object reused for unit markers and for the my-location marker. Each use
     * overwrites position, title and icon before calling addMarker.
     */
    private MarkerOptions mMarkerOptions;

    /**
     * Read from SharedPreferences in initSpAndGetIntentData. That call runs before
     * initRecyclerViewData passes the value to the adapter and before initEditMode hides the
     * action menu, so the order in onCreate matters.
     */
    private boolean mIsTaskEdit = true;
    /**
     * Current filter-tab choices. onPopTabSet resets them to these defaults when a tab returns
     * null or an empty id.
     */
    private String mFilterShztSelectID = FILTER_DEFAULT_SELECT_ALL_ID;
    private String mSortSelectID = SORT_DEFAULT_BY_UPDATE_TIME_ID;
    /**
     * Updated in place by drawMyLocationMarker with WGS84 coordinates. The same instance is passed
     * to the marker options.
     */
    private LatLng mCurrentLocationLatlng = new LatLng(0.0, 0.0);
    /**
     * Task area code from the intent. Its length (6, 9 or 12) picks the request in
     * loadTaskAreaData. The code plus "%" is the LIKE prefix that selects this area's units and
     * courts in every local query.
     */
    String mTaskAreaCode6or9or12;
    private boolean mIsCurrentNormalMap = true;

    /**
     * One popup is reused for all swipe menus. showCompanyMenuPop swaps its content between the
     * three views below.
     */
    private CustomPopWindow mPopCompanyMenu;
    private View mViewLocalDelete;
    private View mViewServerDelete;
    private View mViewCloseAndReset;
    // 单位、场地菜单关闭、重置（滑动菜单）
    private DCDWBean mCurrentShowMenuDcdwBean;

    @BindView(R.id.filter_pop)
    PopTabView mFilterPop;
    @BindView(R.id.act_map_view)
    MapView mMapView;

    @BindView(R.id.ll_search_company_or_court)
    LinearLayout mllSearchCompanyOrCourt;
    @BindView(R.id.toolbar_back)
    RelativeLayout mToolbarBack;
    @BindView(R.id.rl_search)
    RelativeLayout mToolbarSearch;

    /**
     * Polls every 200 ms until getMapAsync has stored the map, then draws markers from
     * mDCDWBeanList once. removeCallbacks drops any further queued copies of this runnable, and
     * onDestroy removes it as well.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mMapboxMap == null) {
                mHandler.postDelayed(this, 200);
            } else {
                drawCompanyMarkers(mDCDWBeanList);
                mHandler.removeCallbacks(this);
            }
        }
    };
    /**
     * 通过intent传入任务实体信息
     *
     * @param activity  当前Activity
     * @param rwxxBean 任务实体
     */
    public static void startActivityWithRwxxBean(Activity activity, RWXXBean rwxxBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(INTENT_BUNDLE_RWXXBEAN, rwxxBean);
        Intent intent = new Intent(activity, CompanyListActivity.class);
        intent.putExtra(INTENT_BUNDLE_KEY, bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters. initMapTypeStyle must run before initMapView, because the map callback
        // applies mMapNormalStyleBuilder. initSpAndGetIntentData must run before anything that
        // reads the area code or mIsTaskEdit. setListener registers the style-loaded listener
        // before the map is created, so the first style load triggers loadTaskAreaData.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company);
        ButterKnife.bind(this);
        mToolbarSearch.setVisibility(View.VISIBLE);

        initMapTypeStyle();
        initSpAndGetIntentData();
        initRecyclerViewData();
        initMenuPop();
        setListener();
        initMapView(savedInstanceState);
        initFilterPopData();
        getDcdwList(true);// 获取在线单位列表数据
        initEditMode();
        initLocation();
        initGpsSetting();

        // EventBus rejects a second registration of the same subscriber, so registration is
        // guarded. onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /*初始化地图类型*/
    private void initMapTypeStyle() {
        // Both base-map styles come from asset files. If either read returns null, a toast is
        // shown and both builders stay unset.
        String vecJson = AssetsUtil.readTxtFromAsset(this, "tdt_vec_style.json");
        String imgJson = AssetsUtil.readTxtFromAsset(this, "tdt_img_style.json");
        if (vecJson == null || imgJson == null) {
            ToastUtils.showShort("地图底图json格式异常，请检查后再试");
            return;
        }
        mMapNormalStyleBuilder = new Style.Builder().fromJson(vecJson);
        mMapSatelliteStyleBuilder = new Style.Builder().fromJson(imgJson);
    }

    private void initGpsSetting() {
        // Prompts only when GPS is off. OK opens the system GPS settings, and Cancel leaves the
        // setting as it is.
        if (!GPSUtils.gpsIsOpen(CompanyListActivity.this)) {
            DialogUtils.createDialogForPortraitOutSideNotCancel(CompanyListActivity.this, "GPS模块未开启，定位精度较差\n" +
                    "请点击确认并开启GPS", new DialogUtils.OnOkOrCancelClickListener() {
                @Override
                public void clickRightOKButton() {
                    GPSUtils.jumpToGpsSettingActivity(CompanyListActivity.this);
                }

                @Override
                public void clickLeftCancelButton() {

                }
            });
        }
    }

    private void initMenuPop() {
        // The three menu views are inflated once. Every handler below acts on
        // mCurrentShowMenuDcdwBean, which showCompanyMenuPop sets, and returns early if no unit
        // was selected.
        mViewServerDelete = View.inflate(this, R.layout.pop_show_menu_server_delete, null);
        mViewLocalDelete = View.inflate(this, R.layout.pop_show_menu_local_delete, null);
        mViewCloseAndReset = View.inflate(this, R.layout.pop_show_menu_close_and_reset, null);
        mViewLocalDelete.findViewById(R.id.rl_delete_local).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentShowMenuDcdwBean == null) {
                    return;
                }
                DialogUtils.createDialogForPortrait(CompanyListActivity.this, "本地删除\n该记录仅保存在本地，删除后将不可找回，是否确认?", new DialogUtils.OnOkOrCancelClickListener() {
                    @Override
                    public void clickRightOKButton() {
                        DCDWBeanDao dcdwBeanDao = ActionDaoManager.getInstance(CompanyListActivity.this).getDaoSession().getDCDWBeanDao();
                        // detachAll empties the greenDAO identity scope, so the delete works on
                        // database rows and not on cached entities.
                        dcdwBeanDao.detachAll();

                        // Numeric data ids come from the server. Only a non-numeric id, which
                        // marks a unit created locally, may be deleted here; any other id shows
                        // the failure toast. A successful delete posts
                        // BUS_REFRESH_LOCAL_COMPANY_LIST, and getRefreshMessage then queries the
                        // list again.
                        if (!NumberFormatUtil.isNumeric(mCurrentShowMenuDcdwBean.getData_id())) { // 非纯数字id为本地新增的数据
                            dcdwBeanDao.deleteByKey(mCurrentShowMenuDcdwBean.getData_id());
                            EventBus.getDefault().post(new EventBusMessageBean("BUS_REFRESH_LOCAL_COMPANY_LIST", null));
                            ToastUtils.showShort("该单位已删除");
                        } else {
                            ToastUtils.showShort("删除失败");
                        }
                    }

                    @Override
                    public void clickLeftCancelButton() {

                    }
                });
                // The popup closes as soon as the dialog is shown, without waiting for the user's
                // choice. The dialog callbacks still read mCurrentShowMenuDcdwBean, which remains
                // set.
                mPopCompanyMenu.dissmiss();
            }
        });
        mViewServerDelete.findViewById(R.id.rl_delete_server).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentShowMenuDcdwBean == null) {
                    return;
                }
                // Server actions need a connection. This check runs before the sfzrwh check, so
                // offline users get the network message first.
                if (!NetUtil.isConnected(CompanyListActivity.this)) {
                    ToastUtils.showShort("网络未开启，不能删除或者注销");
                    mPopCompanyMenu.dissmiss();
                    return;
                }
                // A non-null sfzrwh other than "0" blocks delete, close and reset. A null value or
                // "0" lets the action continue.
                String sfzrwh = mCurrentShowMenuDcdwBean.getSfzrwh();
                if (sfzrwh != null && !sfzrwh.equals("0")) {
                    ToastUtils.showLong("重要提示，该数据被场地管理员维护，您可以查看和编辑采集信息，但是不能删除、注销或重置");
                    mPopCompanyMenu.dissmiss();
                    return;
                }
                DialogUtils.createDialogForPortraitOutSideNotCancel(CompanyListActivity.this, "云端删除\n删除后，该单位以及单位下的场地都将不会在您的列表中显示，您可以在回收站找回，是否确认?", new DialogUtils.OnOkOrCancelClickListener() {
                    @Override
                    public void clickRightOKButton() {
                        createOrShowCompanyProgressbar("云端删除中，请稍候");
                        // Moves the unit to the server trash with the action "delete". When the
                        // result code is 1, BUS_REFRESH_SERVER_COMPANY_LIST is posted, which runs
                        // getDcdwList(false) to resynchronise from the server.
                        OkGoHelper.getInstance().dcdwTrash(mCurrentShowMenuDcdwBean.getData_id(), "delete",null,null, new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // Each branch dismisses the progress dialog. A null resultNode
                                // means the body could not be parsed into a result.
                                ResultNode resultNode = ResultNodeUtils.getSingleDataFromJson(response.body(), ResultNode.class);
                                if (resultNode == null) {
                                    ToastUtils.showLong("删除失败——服务器返回json异常，请联系管理员");
                                    dismissCompanyLoadProgressbar();
                                    return;
                                }
                                if (resultNode.getCode() == 1) {
                                    ToastUtils.showShort("删除成功，您可以在回收站找回");
                                    dismissCompanyLoadProgressbar();
                                    EventBus.getDefault().post(new EventBusMessageBean("BUS_REFRESH_SERVER_COMPANY_LIST", null));
                                } else {
                                    ToastUtils.showShort("删除失败——" + resultNode.getMsg());
                                    dismissCompanyLoadProgressbar();
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                ToastUtils.showShort("删除失败，网络状态异常，请稍后再试");
                                dismissCompanyLoadProgressbar();
                            }
                        });
                    }

                    @Override
                    public void clickLeftCancelButton() {

                    }
                });
                mPopCompanyMenu.dissmiss();
            }
        });
        mViewCloseAndReset.findViewById(R.id.rl_reset_base_data).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCurrentShowMenuDcdwBean == null) {
                    return;
                }
                if (!NetUtil.isConnected(CompanyListActivity.this)) {
                    mPopCompanyMenu.dissmiss();
                    ToastUtils.showShort("网络未开启，不能重置数据");
                    return;
                }
                String sfzrwh = mCurrentShowMenuDcdwBean.getSfzrwh();
                if (sfzrwh != null && !sfzrwh.equals("0")) {
                    ToastUtils.showLong("重要提示，该数据被场地管理员维护，您可以查看和编辑采集信息，但是不能删除、注销或重置");
                    mPopCompanyMenu.dissmiss();
                    return;
                }
                DialogUtils.createDialogForPortraitOutSideNotCancel(CompanyListActivity.this, "选择确定，已更新的数据将会被重置\n是否确认?", new DialogUtils.OnOkOrCancelClickListener() {
                    @Override
                    public void clickRightOKButton() {
                        createOrShowCompanyProgressbar("数据重置中，请稍候");
                        String dataId = mCurrentShowMenuDcdwBean.getData_id();
                        // Resets the unit's data on the server. The result handling matches the
                        // delete: on code 1 it posts a server refresh, and every branch dismisses
                        // the dialog.
                        OkGoHelper.getInstance().resetDcData(dataId, new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                ResultNode resultNode = ResultNodeUtils.getSingleDataFromJson(response.body(), String.class);
                                if (resultNode == null) {
                                    ToastUtils.showLong("数据重置失败——服务器返回json异常，请联系管理员");
                                    dismissCompanyLoadProgressbar();
                                    return;
                                }
                                if (resultNode.getCode() == 1) {
                                    ToastUtils.showShort("数据重置成功，如需重新导入请点击新增按钮");
                                    dismissCompanyLoadProgressbar();
                                    EventBus.getDefault().post(new EventBusMessageBean("BUS_REFRESH_SERVER_COMPANY_LIST", null));
                                } else {
                                    ToastUtils.showShort("数据重置失败——" + resultNode.getMsg());
                                    dismissCompanyLoadProgressbar();
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                ToastUtils.showShort("数据重置失败，网络异常");
                                dismissCompanyLoadProgressbar();
                            }
                        });
                    }

                    @Override
                    public void clickLeftCancelButton() {

                    }
                });
                mPopCompanyMenu.dissmiss();
            }
        });
        mViewCloseAndReset.findViewById(R.id.rl_close_server).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCurrentShowMenuDcdwBean == null) {
                    return;
                }
                if (!NetUtil.isConnected(CompanyListActivity.this)) {
                    mPopCompanyMenu.dissmiss();
                    ToastUtils.showShort("网络未开启，不能删除或者注销");
                    return;
                }
                String sfzrwh = mCurrentShowMenuDcdwBean.getSfzrwh();
                if (sfzrwh != null && !sfzrwh.equals("0")) {
                    mPopCompanyMenu.dissmiss();
                    ToastUtils.showLong("重要提示，该数据被场地管理员维护，您可以查看和编辑采集信息，但是不能删除、注销或重置");
                    return;
                }
                // Closing is handed to CloseCompanyOrCourtActivity with the unit id, the flag true
                // and the unit name. Nothing changes locally here.
                CloseCompanyOrCourtActivity.startActivityWithDcdwOrCdId(CompanyListActivity.this,
                        mCurrentShowMenuDcdwBean.getData_id(), true, mCurrentShowMenuDcdwBean.getDwxxmc_02());
                mPopCompanyMenu.dissmiss();
            }
        });

        // The popup is built with the server-delete view, and showCompanyMenuPop replaces the
        // content before each show. Dismissing it restores full background alpha after the 0.5
        // dimming applied when it was shown.
        mPopCompanyMenu = new CustomPopWindow.PopupWindowBuilder(this).setView(mViewServerDelete).setOnDissmissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BgUtils.setBackgroundAlpha(CompanyListActivity.this, 1.0f);
            }
        }).size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).create();

    }

    private void initEditMode() {
        // The floating action menu is hidden when the task cannot be edited or when the user type
        // cjrlx is "2". Type "2" also hides the search entry in the toolbar.
        String cjrlx = FieldCollectionApplication.getCurrentUser().getCjrlx();
        if (!mIsTaskEdit) {// 不可编辑
            mActFamCompanyMenu.setVisibility(View.GONE);
        }
        if (cjrlx != null && cjrlx.equals("2")) {
            mActFamCompanyMenu.setVisibility(View.GONE);
            mToolbarSearch.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An expanded action menu is collapsed when the screen returns to the foreground.
        if (mActFamCompanyMenu.isExpanded()) {
            mActFamCompanyMenu.collapse();
        }
        // MapView needs every lifecycle callback forwarded to it. These overrides, together with
        // onLowMemory and onDestroy, do that.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMapView.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the marker polling, dismisses both dialogs so no window stays attached to a
        // finished activity, removes the location listener, unregisters from EventBus and destroys
        // the MapView.
        mHandler.removeCallbacks(mRunnable);
        if (mCompanyLoadProgressDialog != null && mCompanyLoadProgressDialog.isShowing()) {
            mCompanyLoadProgressDialog.dismiss();
        }
        if (mMapLoadProgressDialog != null && mMapLoadProgressDialog.isShowing()) {
            mMapLoadProgressDialog.dismiss();
        }
        if (mMyLocationChangeListener != null) {
            MyLocationManager.getInstance().removeMyLocationChangeListener(mMyLocationChangeListener);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    private void initFilterPopData() {
        // 可拓展其他排序规则
        List<String> sortTitleBeans = new ArrayList<>();
        // Labels and ids are parallel lists: label i pairs with id i. A new sort option has to be
        // added to both lists at the same position.
        sortTitleBeans.add(SORT_DEFAULT_BY_UPDATE_TIME_LABEL);
        sortTitleBeans.add(SORT_BY_SHZT_UP_LABEL);
        sortTitleBeans.add(SORT_BY_FIRST_WORD_LABEL);
        List<String> sortContentId = new ArrayList<>();
        sortContentId.add(SORT_DEFAULT_BY_UPDATE_TIME_ID);
        sortContentId.add(SORT_BY_SHZT_UP_ID);
        sortContentId.add(SORT_BY_FIRST_WORD_ID);
        List<BaseFilterTabBean> filterTabBeanList = new ArrayList<>();
        for (int i = 0; i < sortTitleBeans.size(); i++) {
            FilterTabBean tab_entity = new FilterTabBean();
            tab_entity.setTab_id(sortContentId.get(i));
            tab_entity.setTab_name(sortTitleBeans.get(i));
            filterTabBeanList.add(tab_entity);
        }
        // 可拓展其他状态筛选内容
        List<String> filterTitleBeans = new ArrayList<>();
        // Parallel to filterContentId below. Index 0 is the all-states sentinel, and the other
        // entries carry SHZT strings that getLocalCompanyList places in SHZT = ?.
        filterTitleBeans.add(FILTER_DEFAULT_SELECT_ALL_SHZT_TYPE_LABEL);//0
        filterTitleBeans.add("暂存本地");      //1
        filterTitleBeans.add("未审核");        //2
        filterTitleBeans.add("核查后上报");  //3
        filterTitleBeans.add("警告");          //4
        filterTitleBeans.add("错误");          //5
        filterTitleBeans.add("系统通过");  //6
        filterTitleBeans.add("驳回");          //7
        filterTitleBeans.add("平台完善");  //8
        filterTitleBeans.add("人工通过");  //9

        List<String> filterContentId = new ArrayList<>();
        filterContentId.add(FILTER_DEFAULT_SELECT_ALL_ID);
        filterContentId.add("0");
        filterContentId.add("1");
        filterContentId.add("2");
        filterContentId.add("3");
        filterContentId.add("4");
        filterContentId.add("5");
        filterContentId.add("6");
        filterContentId.add("7");
        filterContentId.add("8");
        List<BaseFilterTabBean> filterTabBeans = new ArrayList<>();
        for (int i = 0; i < filterTitleBeans.size(); i++) {
            FilterTabBean tab_entity = new FilterTabBean();
            tab_entity.setTab_id(filterContentId.get(i));
            tab_entity.setTab_name(filterTitleBeans.get(i));
            filterTabBeans.add(tab_entity);
        }
        // 排序
        FilterGroup tabFilterGroup0 = getFilterGroup("更新时间排序", 1, filterTabBeanList);
        // 状态筛选
        FilterGroup tabFilterGroup1 = getFilterGroup("全部状态", 1, filterTabBeans);

        // The sort group is added first and the status group second. onPopTabSet relies on this,
        // treating position 0 as sort and position 1 as status.
        mFilterPop.setPopEntityLoader(new PopEntityLoaderImp()).setResultLoader(new ResultLoaderImp())
                .addFilterItem(tabFilterGroup0.getTab_group_name(), tabFilterGroup0.getFilter_tab()
                        , tabFilterGroup0.getTab_group_type(), tabFilterGroup0.getSingle_or_mutiply())
                .addFilterItem(tabFilterGroup1.getTab_group_name(), tabFilterGroup1.getFilter_tab()
                        , tabFilterGroup1.getTab_group_type(), tabFilterGroup1.getSingle_or_mutiply());
        mFilterPop.setOnPopTabSetListener(new OnPopTabSetListener() {
            @Override
            public void onPopTabSet(int position, String tab_title, Object object, String object_type) {
                // object is the tab_id of the chosen entry. Either change re-queries the local
                // table only; nothing is fetched from the server.
                switch (position) {
                    case 0:
                        mSortSelectID = (String) object;
                        if (mSortSelectID == null || mSortSelectID.equals("")) {
                            mSortSelectID = SORT_DEFAULT_BY_UPDATE_TIME_ID;
                        }
                        break;
                    case 1:
                        mFilterShztSelectID = (String) object;
                        if (mFilterShztSelectID == null || mFilterShztSelectID.equals("")) {
                            mFilterShztSelectID = FILTER_DEFAULT_SELECT_ALL_ID;
                        }
                        break;
                }
                DCDWBeanDao dcdwBeanDao = ActionDaoManager.getInstance(CompanyListActivity.this).getDaoSession().getDCDWBeanDao();
                getLocalCompanyList(dcdwBeanDao, null); // 刷新视图
            }
        });
        // Preselects the first entry of each group, which matches the initial values of
        // mSortSelectID and mFilterShztSelectID.
        mFilterPop.setDefaultCheckedItem(0, 0);//默认的视图示例 位置从0开始
        mFilterPop.setDefaultCheckedItem(1, 0);//默认的视图示例 位置从0开始
    }

    /**
     * Every group built here has tab group type 1. single_or_mutiply is passed through unchanged,
     * and both callers pass 1.
     */
    private FilterGroup getFilterGroup(String tab_group_name, int single_or_mutiply, List<BaseFilterTabBean> filterTabBeanList) {
        FilterGroup filterGroup0 = new FilterGroup();
        filterGroup0.setSingle_or_mutiply(single_or_mutiply);
        filterGroup0.setTab_group_type(1);
        filterGroup0.setTab_group_name(tab_group_name);
        filterGroup0.setFilter_tab(filterTabBeanList);
        return filterGroup0;
    }

    /**
     * The options object is created before the map check, and without a map the method returns
     * (mRunnable retries later). The previous unit markers are removed, then one marker is added
     * for each unit whose geom parses. A GeoJSON point is [longitude, latitude], so [108.3, 22.8]
     * becomes LatLng(22.8, 108.3).
     */
    private void drawCompanyMarkers(List<DCDWBean> dcdwBeanList) {
        if (mMarkerOptions == null) {
            mMarkerOptions = new MarkerOptions();
        }
        if (mMapboxMap == null) {
            return;
        }
        // 绘制之前清除
        for (Marker marker : mCompanyListMarkers) {
            mMapboxMap.removeMarker(marker);
        }
        mCompanyListMarkers.clear();
        for (DCDWBean dcdwBean : dcdwBeanList) {
            String title = dcdwBean.getDwxxmc_02();
            // 解析json数据
            String geom = dcdwBean.getGeom();
            // Gson returns null for a null geom string, so units without a location are skipped by
            // the next check.
            GeoPointBean geoPointBean = mGson.fromJson(geom, GeoPointBean.class);
            if (geoPointBean == null) {// 无位置信息的单位不绘制
                continue;
            }
            List<Double> coordinates = geoPointBean.getCoordinates();
            mMarkerOptions.icon(IconFactory.getInstance(this).fromResource(R.drawable.ic_map_company))
                    .position(new LatLng(coordinates.get(1), coordinates.get(0)));
            mMarkerOptions.title(title);
            Marker marker = mMapboxMap.addMarker(mMarkerOptions);
            mCompanyListMarkers.add(marker);
        }
    }

    /**
     * MapView.onCreate must come before getMapAsync. The callback stores the map, which enables
     * marker and area drawing, applies the normal style, and installs an info window that shows
     * the marker title. Markers with an empty or null title get no custom view.
     */
    private void initMapView(Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(mapboxMap -> {
            this.mMapboxMap = mapboxMap;
            this.mMapboxMap.setStyle(mMapNormalStyleBuilder);
            this.mMapboxMap.setInfoWindowAdapter(marker -> {
                if (marker.getTitle() != null && !marker.getTitle().equals("")) {
                    View view = View.inflate(CompanyListActivity.this, R.layout.map_custom_infowindow_normal, null);
                    TextView markerTitle = view.findViewById(R.id.tv_marker_title);
                    markerTitle.setText(marker.getTitle());
                    return view;
                }
                return null;
            });
        });
    }

    /**
     * Runs on every style load and after the refresh-map button. It draws the cached
     * TaskMapAreaBean stored under the area code when one exists; otherwise it requests the area
     * GeoJSON from the server. The progress dialog shown here is dismissed by drawGeoJson or by
     * the error branches.
     */
    private void loadTaskAreaData() {
        if (mTaskAreaCode6or9or12 == null || mTaskAreaCode6or9or12.equals("")) {
            ToastUtils.showShort("获取调查区失败——任务区划代码为空，请联系管理人员更新任务配置");
            return;
        }
        createOrShowMapLoadProgressbar("地图加载中…");

        TaskMapAreaBeanDao taskMapAreaBeanDao = ActionDaoManager.getInstance(this).getDaoSession().getTaskMapAreaBeanDao();
        TaskMapAreaBean mapArea = taskMapAreaBeanDao.load(mTaskAreaCode6or9or12);// 获取当前划区数据
        if (mapArea != null && mapArea.getMapAreaJson() != null) {
            drawGeoJson(mapArea.getMapAreaJson());// 如果有，直接读取
        } else { // 如果没有调查区的地图geojson
            if (!NetUtil.isConnected(CompanyListActivity.this)) {
                dismissMapLoadProgressbar();
                ToastUtils.showShort("任务区加载失败——网络未连接");
                return;
            }
            // 请求网络数据
            String areaCode = "";
            String pdType = "";
            // Pads the code to 12 digits and picks the query type. For example, "123456" becomes
            // "123456000000" with "NNext", and a 9-digit code gets "000" with "next". Codes of 12
            // digits or any other length are sent unchanged with "get".
            switch (mTaskAreaCode6or9or12.length()) {
                case 6:// 地市级别
                    areaCode = mTaskAreaCode6or9or12 + "000000";
                    pdType = "NNext";
                    break;
                case 9:// 区县级别
                    areaCode = mTaskAreaCode6or9or12 + "000";
                    pdType = "next";
                    break;
                case 12:// 乡镇级别 or 社区村级别
                    areaCode = mTaskAreaCode6or9or12;
                    pdType = "get";
                    break;
                default:// 未知
                    areaCode = mTaskAreaCode6or9or12;
                    pdType = "get";
                    break;
            }
            OkGoHelper.getInstance().getGeoJson(areaCode, pdType, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    int areaCodeLength = mTaskAreaCode6or9or12.length();
                    // For 6 digits the result is a list of areas, and all of them are cached.
                    // Other codes get one FeatureCollection in data.geojson, cached under the
                    // task code.
                    if (areaCodeLength == 6) { // 地市级别
                        // A 6-digit code returns a list. All entries are saved, then only the one
                        // whose area code equals the task code is drawn. If none matches, nothing
                        // is drawn and the dialog is still dismissed.
                        Result taskMapAreaBeanResult = ResultJavaUtils.getListResultFromJson(response.body(), TaskMapAreaBean.class);
                        if (taskMapAreaBeanResult == null) {
                            ToastUtils.showLong("获取调查区失败——服务器返回json异常，请联系管理员");
                            dismissMapLoadProgressbar();
                            return;
                        }
                        if (taskMapAreaBeanResult.getStatus() == 200) {
                            List<TaskMapAreaBean> result = (List<TaskMapAreaBean>) taskMapAreaBeanResult.getResult();
                            taskMapAreaBeanDao.insertOrReplaceInTx(result); // 全部保存
                            // 取出地市级别对应的绘制
                            for (TaskMapAreaBean taskMapAreaBean : result) {
                                if (taskMapAreaBean.getAreaCode().equals(mTaskAreaCode6or9or12)) {// 只绘制地市
                                    String mapAreaJson = taskMapAreaBean.getMapAreaJson();
                                    drawGeoJson(mapAreaJson);
                                    break;
                                }
                            }

                        } else {
                            ToastUtils.showShort("获取调查区失败——" + taskMapAreaBeanResult.getMessage());
                        }
                        dismissMapLoadProgressbar();
                    } else { // 区县、乡镇级别：{data:{geojson}}，由 TaskMapAreaCallback 存储并绘制
                        new TaskMapAreaCallback(CompanyListActivity.this, taskMapAreaBeanDao).onSuccess(response);
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    ToastUtils.showShort("获取调查区失败——网络异常");
                    dismissMapLoadProgressbar();
                }
            });
        }
    }

    /**
     * Needs both the map and a loaded style, and returns without drawing otherwise. Old layers are
     * removed before the source that feeds them, then the source and fill, line and label layers
     * are added again from mapAreaJson.
     */
    final void drawGeoJson(String mapAreaJson) {
        if (mMapboxMap == null) {
            return;
        }
        Style style = mMapboxMap.getStyle();
        if (style == null) {
            /*未获取style时无法添加图层*/
            return;
        }
        if (style.getLayer(LAYER_AREA_POLYGON) != null) {
            style.removeLayer(LAYER_AREA_POLYGON);
        }
        if (style.getLayer(LAYER_AREA_POLYLINE) != null) {
            style.removeLayer(LAYER_AREA_POLYLINE);
        }
        if (style.getLayer(LAYER_AREA_SYMBOL) != null) {
            style.removeLayer(LAYER_AREA_SYMBOL);
        }
        if (style.getSource(AREA_SOURCE_ID) != null) {// 存在则移除
            style.removeSource(AREA_SOURCE_ID);
        }
        GeoJsonSource areaJsonSource = new GeoJsonSource(AREA_SOURCE_ID, mapAreaJson);
        style.addSource(areaJsonSource);
        FillLayer fillLayer = new FillLayer(LAYER_AREA_POLYGON, AREA_SOURCE_ID);
        // A low fill opacity keeps the base map readable under the area.
        fillLayer.setProperties(PropertyFactory.fillOpacity(0.1f));
        style.addLayer(fillLayer);

        // geo json 里面的线
        LineLayer lineLayer = new LineLayer(LAYER_AREA_POLYLINE, AREA_SOURCE_ID);
        lineLayer.setProperties(PropertyFactory.lineWidth(2f), PropertyFactory.lineColor(Color.parseColor("#ff6600")));
        style.addLayer(lineLayer);


        // geo json 里面的文字
        SymbolLayer symbolLayer = new SymbolLayer(LAYER_AREA_SYMBOL, AREA_SOURCE_ID);
        // Labels take the NAME and AREA_CODE feature properties and place them on two lines.
        symbolLayer.setProperties(PropertyFactory.textField("{NAME}\n{AREA_CODE}"), PropertyFactory.textColor(getResources().getColor(R.color.color_main_red))
                , PropertyFactory.textSize(12f));
        style.addLayer(symbolLayer);
        /*获取边界与边框，计算合适的缩放级别*/
        List<LatLng> geoJsonLatlngs = new ArrayList<>();// 记录当前边界筐
        // Collects every vertex for the camera bounds by walking features, then polygons, then
        // rings, then positions. The last position of each ring repeats the first and is skipped.
        // For a square ring of 5 positions, 4 points are collected.
        GeoTaskAreaBean geoPointBean = mGson.fromJson(mapAreaJson, GeoTaskAreaBean.class);
        List<GeoTaskAreaBean.FeaturesBean> features = geoPointBean.getFeatures();
        for (GeoTaskAreaBean.FeaturesBean featureBean : features) {
            for (List<List<List<Double>>> coordinates2 : featureBean.getGeometry().getCoordinates()) {
                for (List<List<Double>> coordinates3 : coordinates2) {
                    for (int i = 0; i < coordinates3.size() - 1; i++) {// 跳过闭合环的最后一个点
                        List<Double> doubles = coordinates3.get(i);
                        double longitude = doubles.get(0);
                        double latitude = doubles.get(1);
                        LatLng my_location = new LatLng(latitude, longitude);
                        geoJsonLatlngs.add(my_location);
                    }
                }
            }
        }
        // Fits the camera to the area, raises the marker layer above the area layers just added,
        // then closes the map dialog.
        adjustZoomLevel(geoJsonLatlngs);
        changePointLayerLevel(style);
        dismissMapLoadProgressbar();
    }

    /* 移动到最顶层级 */
    private void changePointLayerLevel(Style style) {
        // Removing the layer and adding it back puts it last in the layer stack, which is drawn on
        // top.
        if (style.getLayer(LAYER_POINTS_DEFAULT_ID) != null) {
            Layer pointLayer = style.getLayer(LAYER_POINTS_DEFAULT_ID);
            style.removeLayer(pointLayer);
            style.addLayer(pointLayer);// 将marker移动到最顶层
        }
    }

    private void adjustZoomLevel(List<LatLng> latLngs) {
        // Fits the camera to all collected vertices with 20 px padding and keeps the bounds for
        // the reset-location button.
        mDefaultLatLngBounds = new LatLngBounds.Builder()
                .includes(latLngs)
                .build();
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(mDefaultLatLngBounds, 20);
        mMapboxMap.animateCamera(cameraUpdate);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    /* 接受修改数据事件 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRefreshMessage(EventBusMessageBean eventBusMessageBean) {
        // Runs on the main thread.
        switch (eventBusMessageBean.getFlag()) {
            case "BUS_JUDGE_COURT_MANAGER_REFRESH_COMPANY_LIST":
                // Uses the area code of the first listed unit. If it has 12 digits, the local list
                // is queried again; otherwise the task list is told to refresh from the server and
                // this screen closes. An empty list re-queries locally.
                List<DCDWBean> tempDcdwBeenList = mCompanyListSwipeAdapter.getDCDWBeanList();
                if (tempDcdwBeenList != null && tempDcdwBeenList.size() > 0) {
                    String area_code = tempDcdwBeenList.get(0).getArea_code();
                    if (area_code.length() == 12) {
                        DCDWBeanDao dcdwBeanDao = ActionDaoManager.getInstance(CompanyListActivity.this).getDaoSession().getDCDWBeanDao();
                        dcdwBeanDao.detachAll();
                        getLocalCompanyList(dcdwBeanDao, null);
                    } else {
                        EventBus.getDefault().post(new EventBusMessageBean("BUS_REFRESH_SERVER_TASK_LIST", null));
                        finish();
                    }
                } else {
                    DCDWBeanDao dcdwBeanDao = ActionDaoManager.getInstance(CompanyListActivity.this).getDaoSession().getDCDWBeanDao();
                    dcdwBeanDao.detachAll();
                    getLocalCompanyList(dcdwBeanDao, null);
                }
                break;
            case "BUS_CHANGE_COMPANY_HAS_ERROR_COURT_TAG":// 单位的场地修改为有错
                // The sender passes the unit bean as the event object.
                DCDWBean dcdwBean = (DCDWBean) eventBusMessageBean.getObject();
                changeCompanyErrorTag(dcdwBean);
                break;
            case "BUS_REFRESH_LOCAL_COMPANY_LIST":
                DCDWBeanDao dcdwBeanDao = ActionDaoManager.getInstance(CompanyListActivity.this).getDaoSession().getDCDWBeanDao();
                dcdwBeanDao.detachAll();
                getLocalCompanyList(dcdwBeanDao, null);
                break;
            case "BUS_REFRESH_SERVER_COMPANY_LIST":
                getDcdwList(false);
                break;
            // If the map is not ready, polling through mRunnable starts instead of drawing.
            case DRAW_COMPANY_MARKERS:
                if (mMapboxMap == null) {
                    mHandler.postDelayed(mRunnable, 200);
                } else {
                    drawCompanyMarkers(mDCDWBeanList);
                }
                break;
            default:
        }
    }

    /**
     * Sends a partial bean holding only the id, the updating user and CDCW "2". Only when the
     * result code is 1 are the same values applied to the full local bean, its row updated and the
     * list re-queried. On any failure the local row is left unchanged.
     */
    private void changeCompanyErrorTag(DCDWBean dcdwBean) {
        DCDWBean updateDcdwBean = new DCDWBean();
        updateDcdwBean.setData_id(dcdwBean.getData_id());
        updateDcdwBean.setUpdated_user(FieldCollectionApplication.getCurrentUser().getId());
        updateDcdwBean.setCdcw("2");// 2有错
        OkGoHelper.getInstance().createOrUpdateDcdwInfo(updateDcdwBean, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResultNode resultNode = ResultNodeUtils.getSingleDataFromJson(response.body(), DCDWBean.class);
                if (resultNode != null && resultNode.getCode() == 1) {
                    dcdwBean.setUpdated_user(FieldCollectionApplication.getCurrentUser().getId());
                    dcdwBean.setCdcw("2");
                    DCDWBeanDao dcdwBeanDao = ActionDaoManager.getInstance(CompanyListActivity.this).getDaoSession().getDCDWBeanDao();
                    dcdwBeanDao.detachAll();
                    dcdwBeanDao.update(dcdwBean);
                    getLocalCompanyList(dcdwBeanDao, null);
                } else {
                    ToastUtils.showShort("改变调查单位是否有场地错误标志失败");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showShort("网络异常，改变调查单位是否有场地错误标志失败");
            }
        });

    }

    private void initRecyclerViewData() {
        // The adapter starts with the empty list. Later data arrives through
        // replaceDataAndRefresh, and this activity receives item clicks through
        // OnDcdwItemClickListener.
        mCompanyListSwipeAdapter = new CompanyListSwipeAdapter(this, mDCDWBeanList);
        mCompanyListSwipeAdapter.setOnDcdwItemClickListener(this);
        mCompanyListSwipeAdapter.setTaskCanEdit(mIsTaskEdit);
        mSwipeCompanyListView = mActCompanySwipeRecyclerView.getRefreshableView();
        mSwipeCompanyListView.setLayoutManager(new LinearLayoutManager(this));
        mSwipeCompanyListView.setAdapter(mCompanyListSwipeAdapter);
    }

    private void setListener() {
        // A style switch replaces the style together with its layers, so every style load,
        // including normal/satellite switches, reruns loadTaskAreaData to redraw the area.
        mMapView.addOnDidFinishLoadingStyleListener(() -> {
            loadTaskAreaData();
        });
        // 监听控制上拉刷新的类型
        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Pull-to-refresh is allowed only while the app bar is fully expanded (offset 0 or
                // -1). Once the bar starts to collapse, pulling is disabled.
                if (i >= -1) {
                    if (mActCompanySwipeRecyclerView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                        mActCompanySwipeRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                } else {
                    mActCompanySwipeRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
            }
        });
        mEtSearchCompanyOrCourt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filters on every edit, using the raw text without trimming.
                String trim = editable.toString();
                filterCompany(trim);
            }
        });
        mActCompanySwipeRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mActCompanySwipeRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuRecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<SwipeMenuRecyclerView> refreshView) {
                // Waits 100 ms off the main thread, then reloads from the server on the UI thread
                // and ends the refresh indicator.
                new Thread(() -> {
                    try {
                        Thread.sleep(100);
                        runOnUiThread(new RefreshRunnable(CompanyListActivity.this));// 一起刷新服务器-单位列表数据
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }).start();
            }
        });
    }

    private void initSpAndGetIntentData() {
        // Expects the Intent built by startActivityWithRwxxBean, because the task bean is read
        // without null checks. An empty task name is replaced with a placeholder title.
        mIsTaskEdit = SpUtil.getBoolean(CompanyListActivity.this, "SP_FLAG_IS_TASK_EDIT", true);// 获取任务是否可编辑
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra(INTENT_BUNDLE_KEY);
        RWXXBean rwxxBean = (RWXXBean) bundle.getSerializable(INTENT_BUNDLE_RWXXBEAN);
        mTaskId = rwxxBean.getId();
        String taskName = rwxxBean.getRwmc();
        if (taskName == null || taskName.equals("")) {
            taskName = "暂无任务名称";
        }
        mToolbarTitle.setText(taskName);
        mTaskAreaCode6or9or12 = rwxxBean.getRwqhdm();
        // The area code is also stored in SharedPreferences under SP_FLAG_TASK_AREA_CODE_6_9_12.
        SpUtil.setString(CompanyListActivity.this, "SP_FLAG_TASK_AREA_CODE_6_9_12", mTaskAreaCode6or9or12);
    }

    /**
     * 按单位名称过滤列表
     *
     * @param userInputText 用户输入的文字
     */
    private void filterCompany(String userInputText) {
        //  保存全部单位作为搜索源
        if (mDCDWBeanSearchList.size() == 0) {
            // The search source is filled here only when it is empty; getLocalCompanyList normally
            // refills it. Empty input restores the full list. Otherwise names are matched by
            // substring and units without a name are skipped, so "ab" matches "xabc".
            mDCDWBeanSearchList.addAll(mDCDWBeanList);
        }
        mDCDWBeanList.clear();
        if (userInputText.equals("")) {
            mDCDWBeanList.addAll(mDCDWBeanSearchList);
        } else {
            for (DCDWBean dcdwBean : mDCDWBeanSearchList) {
                String dwxxmc_02 = dcdwBean.getDwxxmc_02();
                if (dwxxmc_02 == null || dwxxmc_02.equals("")) {
                    continue;
                }
                if (dwxxmc_02.contains(userInputText)) {
                    mDCDWBeanList.add(dcdwBean);
                }
            }
        }
        mCompanyListSwipeAdapter.replaceDataAndRefresh(mDCDWBeanList);
    }

    @OnClick({R.id.act_fab_add_new_company, R.id.act_fab_commit_task,
            R.id.ibtn_refresh_map,
            R.id.ibtn_locate_my_location,
            R.id.ibtn_reset_location,
            R.id.act_fab_company_recycler_bin, R.id.ibtn_switch_map_type,
            R.id.toolbar_back, R.id.rl_search, R.id.toolbar_cancel_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_reset_location:  // 复位
                // Animates back to the last drawn area bounds with the same 20 px padding used by
                // adjustZoomLevel.
                if (mDefaultLatLngBounds == null) {
                    ToastUtils.showShort("行政区未绘制，复位失败");
                    return;
                }
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(mDefaultLatLngBounds, 20);
                mMapboxMap.animateCamera(cameraUpdate);
                break;
            case R.id.ibtn_refresh_map:  // 刷新调查区样式数据
                if (!NetUtil.isConnected(CompanyListActivity.this)) {
                    ToastUtils.showShort("网络未连接，无法使用重新加载地图功能");
                    return;
                }
                // Deleting the cached area row forces loadTaskAreaData down the network path.
                DialogUtils.createDialogForPortrait(this, "将清除该区域的地图并重新加载，是否确认?", new DialogUtils.OnOkOrCancelClickListener() {
                    @Override
                    public void clickRightOKButton() {
                        TaskMapAreaBeanDao taskMapAreaBeanDao = ActionDaoManager.getInstance(CompanyListActivity.this).getDaoSession().getTaskMapAreaBeanDao();
                        taskMapAreaBeanDao.deleteByKey(mTaskAreaCode6or9or12);
                        loadTaskAreaData();
                    }

                    @Override
                    public void clickLeftCancelButton() {

                    }
                });
                break;
            case R.id.ibtn_switch_map_type:
                // Toggles the flag and shows the icon of the other map type. The style-loaded
                // listener then redraws the task area on the new style.
                if (mIsCurrentNormalMap) {
                    mIsCurrentNormalMap = false;
                    mMapboxMap.setStyle(mMapSatelliteStyleBuilder);
                    mIbtnSwitchMapType.setImageResource(R.drawable.ic_map_normal);
                } else {
                    mIsCurrentNormalMap = true;
                    mMapboxMap.setStyle(mMapNormalStyleBuilder);
                    mIbtnSwitchMapType.setImageResource(R.drawable.ic_map_satellite);
                }
                break;
            case R.id.ibtn_locate_my_location:// 定位到当前位置
                // The reported WGS84 coordinates are validated before the camera moves.
                PositionUtil.PositionBean positionBean = MyLocationManager.getInstance().getCurrentLatlng(true);
                double wgLat = positionBean.getWgLat();
                double wgLon = positionBean.getWgLon();
                if (!MyLocationManager.checkGpsCoordinates(wgLat, wgLon)) {
                    ToastUtils.showShort("定位失败，请稍后再试");
                    return;
                }
                LatLng latLng = new LatLng(wgLat, wgLon);
                mMapboxMap.animateCamera(CameraUpdateFactory.newLatLng(latLng), 500);
                break;
            case R.id.act_fab_add_new_company:// 新增
                if ("00".equals("32")) {
                    startActivity(new Intent(this, CollectCompanyInfoActivity.class));
                } else {
                    startActivity(new Intent(this, SelectSjpBaseDataActivity.class));
                }
                break;
            case R.id.act_fab_commit_task:// 提交任务数据
                if ("00".equals("32")) {
                    reportTaskWithHighQualityData();
                } else {
                    reportTaskNoHighQualityData();
                }
                break;
            case R.id.act_fab_company_recycler_bin:// 回收站
                // The recycle bin needs a connection and works on this task's area code.
                if (!NetUtil.isConnected(CompanyListActivity.this)) {
                    ToastUtils.showShort("回收站还原数据功能需要联网，请稍后再试");
                    return;
                }
                CompanyRecyclerBinActivity.startActivityWithAreaCode(this, mTaskAreaCode6or9or12);
                break;
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.rl_search:
                // Search mode replaces the title, back button and search icon with the search box.
                // Cancelling clears the text, and afterTextChanged then calls filterCompany("") to
                // restore the full list.
                mllSearchCompanyOrCourt.setVisibility(View.VISIBLE);
                mToolbarSearch.setVisibility(View.GONE);
                mToolbarTitle.setVisibility(View.GONE);
                mToolbarBack.setVisibility(View.GONE);
                break;
            case R.id.toolbar_cancel_search:
                mllSearchCompanyOrCourt.setVisibility(View.GONE);
                mToolbarSearch.setVisibility(View.VISIBLE);
                mToolbarBack.setVisibility(View.VISIBLE);
                mToolbarTitle.setVisibility(View.VISIBLE);
                mToolbarTitle.requestFocus();
                mEtSearchCompanyOrCourt.setText("");
                break;
        }
    }

    /**
     * Runs three local checks, and the first one that fails shows a toast and stops. They reject
     * units in the area with SHZT 0, 4 or 6, courts of any such unit in those states, and units
     * with CDCW "3". When the area has no units, the confirmation warns that the task will be
     * submitted as empty.
     */
    private void reportTaskNoHighQualityData() {
        // 首先确定提交数据不存在未提交（0暂存本地）、错误（4）、驳回（6）状态
        if (!NetUtil.isConnected(CompanyListActivity.this)) {
            ToastUtils.showShort("网络未连接，请稍后再提交");
            return;
        }
        BasicCourtBeanDao basicCourtBeanDao = ActionDaoManager.getInstance(CompanyListActivity.this).getDaoSession().getBasicCourtBeanDao();
        DCDWBeanDao dcdwBeanDao = ActionDaoManager.getInstance(CompanyListActivity.this).getDaoSession().getDCDWBeanDao();

        // Arguments follow the placeholders in order: the LIKE prefix, then the three IN values.
        String[] whereDcdwArgsOne = {mTaskAreaCode6or9or12 + "%", "0", "4", "6"};
        dcdwBeanDao.detachAll();
        List<DCDWBean> querySaveLocalOrCheckOrReject = dcdwBeanDao.queryRaw("WHERE AREA_CODE LIKE ? AND SHZT IN (?,?,?)",
                whereDcdwArgsOne);
        if (querySaveLocalOrCheckOrReject != null && querySaveLocalOrCheckOrReject.size() > 0) {
            ToastUtils.showLong("部分调查单位还处于未提交、错误、驳回状态，请检查后再试");
            return;
        }
        dcdwBeanDao.detachAll();
        List<DCDWBean> mDCDWBeanCurrentTaskList = dcdwBeanDao.queryRaw("WHERE AREA_CODE LIKE ? ",
                mTaskAreaCode6or9or12 + "%");
        for (DCDWBean dcdwBean : mDCDWBeanCurrentTaskList) {// 遍历单位
            String[] courtArgs = {dcdwBean.getData_id(), "0", "4", "6"};
            basicCourtBeanDao.detachAll();
            if (basicCourtBeanDao.queryRaw("WHERE DCDW_DATAID = ? AND SHZT IN (?,?,?)", courtArgs).size() > 0) {
                ToastUtils.showLong(dcdwBean.getDwxxmc_02() + "下的部分场地还处于未提交、错误、驳回状态，请检查后再试");
                return;
            }
        }
        dcdwBeanDao.detachAll();
        List<DCDWBean> mDCDWBeanForCdcwList = dcdwBeanDao.queryRaw("WHERE AREA_CODE LIKE ? AND CDCW = ?",
                mTaskAreaCode6or9or12 + "%", "3");
        if (mDCDWBeanForCdcwList != null && mDCDWBeanForCdcwList.size() > 0) {
            ToastUtils.showLong("部分调查单位下的场地还处于错误状态");
            return;
        }
        // 检查无误后提交
        DialogUtils.createDialogForPortrait(this, mDCDWBeanCurrentTaskList.size() == 0
                ? "提示 : 选择确定将会认为该任务下没有调查单位并提交，是否确认 ?" :
                "提交任务之前请先确认所有单位和场地信息已填写\n是否提交任务 ?", new DialogUtils.OnOkOrCancelClickListener() {
            @Override
            public void clickRightOKButton() {
                createOrShowCompanyProgressbar("任务提交中，请稍候");
                OkGoHelper.getInstance().reportTask(mTaskId, FieldCollectionApplication.getCurrentUser().getId(), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // On code 1, checkResult decides the outcome. 0 reports success, tells the
                        // task list to refresh and closes the screen. 1 shows the message and
                        // reloads the unit list from the server. 2 only shows the message. Any
                        // other value just dismisses the dialog.
                        ResultNode resultNode = ResultNodeUtils.getSingleDataFromJson(response.body(), ReportTaskJsonBean.class);
                        if (resultNode == null) {
                            ToastUtils.showLong("提交任务失败——服务器返回json异常，请联系管理员");
                            dismissCompanyLoadProgressbar();
                            return;
                        }
                        if (resultNode.getCode() == 1) {
                            ReportTaskJsonBean reportTaskJsonBean = (ReportTaskJsonBean) resultNode.getData();
                            String msg = resultNode.getMsg();// 警告错误的原因
                            switch (reportTaskJsonBean.getCheckResult()) {
                                case 0:
                                    ToastUtils.showShort("提交任务成功");
                                    EventBus.getDefault().post(new EventBusMessageBean("BUS_REFRESH_SERVER_TASK_LIST", null));
                                    finish();
                                    break;
                                case 1:
                                    ToastUtils.showLong("提交任务失败——" + msg);
                                    getDcdwList(false);
                                    break;
                                case 2:
                                    ToastUtils.showLong("提交任务失败——" + msg);
                                    break;
                                default:
                            }
                            dismissCompanyLoadProgressbar();
                        } else {
                            ToastUtils.showLong("提交任务失败——" + resultNode.getMsg());
                            dismissCompanyLoadProgressbar();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissCompanyLoadProgressbar();
                        ToastUtils.showShort("网络异常，提交任务失败，请稍后再试");
                    }
                });
            }

            @Override
            public void clickLeftCancelButton() {

            }
        });

    }

    /*校验时跳过高质量数据（SJLY为6、7）*/
    private void reportTaskWithHighQualityData() {
        // 首先确定提交数据不存在未提交（0暂存本地）、错误（4）、驳回（6）状态
        if (!NetUtil.isConnected(CompanyListActivity.this)) {
            ToastUtils.showShort("网络未连接，请稍后再提交");
            return;
        }
        BasicCourtBeanDao basicCourtBeanDao = ActionDaoManager.getInstance(CompanyListActivity.this).getDaoSession().getBasicCourtBeanDao();
        DCDWBeanDao dcdwBeanDao = ActionDaoManager.getInstance(CompanyListActivity.this).getDaoSession().getDCDWBeanDao();

        // "6" appears twice. The first fills the third SHZT IN slot and the second fills the first
        // SJLY NOT IN slot, followed by "7".
        String[] whereDcdwArgsOne = {mTaskAreaCode6or9or12 + "%", "0", "4", "6", "6","7"};
        dcdwBeanDao.detachAll();
        List<DCDWBean> querySaveLocalOrCheckOrReject = dcdwBeanDao.queryRaw(
                "WHERE AREA_CODE LIKE ? AND SHZT IN (?,?,?) AND SJLY NOT IN (?,?)",
                whereDcdwArgsOne);
        if (querySaveLocalOrCheckOrReject != null && querySaveLocalOrCheckOrReject.size() > 0) {
            ToastUtils.showLong("部分调查单位（不含高质量数据）还处于未提交、错误、驳回状态，请检查后再试");
            return;
        }
        dcdwBeanDao.detachAll();
        List<DCDWBean> mDCDWBeanCurrentTaskList = dcdwBeanDao.queryRaw("WHERE AREA_CODE LIKE ? ",
                mTaskAreaCode6or9or12 + "%");

        for (DCDWBean dcdwBean : mDCDWBeanCurrentTaskList) {// 遍历单位
            String[] courtArgs = {dcdwBean.getData_id(), "0", "4", "6", "6","7"};
            basicCourtBeanDao.detachAll();
            if (basicCourtBeanDao.queryRaw("WHERE DCDW_DATAID = ? AND SHZT IN (?,?,?) AND SJLY NOT IN (?,?)", courtArgs).size() > 0) {
                ToastUtils.showLong(dcdwBean.getDwxxmc_02() + "下的部分场地（不含高质量数据）还处于未提交、错误、驳回状态，请检查后再试");
                return;
            }
        }
        dcdwBeanDao.detachAll();
        List<DCDWBean> mDCDWBeanForCdcwList = dcdwBeanDao.queryRaw("WHERE AREA_CODE LIKE ? AND CDCW = ? AND SJLY NOT IN (?,?)",
                mTaskAreaCode6or9or12 + "%", "3", "6", "7");
        if (mDCDWBeanForCdcwList != null && mDCDWBeanForCdcwList.size() > 0) {
            ToastUtils.showLong("部分调查单位（不含高质量数据）下的场地还处于错误状态");
            return;
        }
        // 检查无误后提交
        DialogUtils.createDialogForPortrait(this, mDCDWBeanCurrentTaskList.size() == 0
                ? "提示 : 选择确定将会认为该任务下没有调查单位并提交，是否确认 ?" :
                "提交任务之前请先确认所有单位和场地信息已填写（不含高质量数据）\n是否提交任务 ?", new DialogUtils.OnOkOrCancelClickListener() {
            @Override
            public void clickRightOKButton() {
                createOrShowCompanyProgressbar("任务提交中，请稍候");
                OkGoHelper.getInstance().reportTask(mTaskId, FieldCollectionApplication.getCurrentUser().getId(), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResultNode resultNode = ResultNodeUtils.getSingleDataFromJson(response.body(), ReportTaskJsonBean.class);
                        if (resultNode == null) {
                            ToastUtils.showLong("提交任务失败——服务器返回json异常，请联系管理员");
                            dismissCompanyLoadProgressbar();
                            return;
                        }
                        if (resultNode.getCode() == 1) {
                            ReportTaskJsonBean reportTaskJsonBean = (ReportTaskJsonBean) resultNode.getData();
                            String msg = resultNode.getMsg();// 警告错误的原因
                            switch (reportTaskJsonBean.getCheckResult()) {
                                case 0:
                                    ToastUtils.showShort("提交任务成功");
                                    EventBus.getDefault().post(new EventBusMessageBean("BUS_REFRESH_SERVER_TASK_LIST", null));
                                    finish();
                                    break;
                                case 1:
                                    ToastUtils.showLong("提交任务失败——" + msg);
                                    getDcdwList(false);
                                    break;
                                case 2:
                                    ToastUtils.showLong("提交任务失败——" + msg);
                                    break;
                                default:
                            }
                            dismissCompanyLoadProgressbar();
                        } else {
                            ToastUtils.showLong("提交任务失败——" + resultNode.getMsg());
                            dismissCompanyLoadProgressbar();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissCompanyLoadProgressbar();
                        ToastUtils.showShort("网络异常，提交任务失败，请稍后再试");
                    }
                });
            }

            @Override
            public void clickLeftCancelButton() {

            }
        });

    }

    private void drawMyLocationMarker(com.amap.api.maps.model.LatLng location) {
        // 绘制当前位置
        if (mMarkerOptions == null) {
            // Receives a GCJ-02 AMap position and converts it with gcj_To_Gps84 before placing it
            // on the Mapbox map. The old marker is removed before the validity check, so an
            // invalid fix leaves no my-location marker.
            mMarkerOptions = new MarkerOptions();
        }
        if (mMapboxMap == null) {
            return;
        }
        if (mMyLocationMarker != null) {
            mMapboxMap.removeMarker(mMyLocationMarker);
        }
        if (!MyLocationManager.checkGpsCoordinates(location.latitude, location.longitude)) {
            return;
        }
        PositionUtil.PositionBean position84 = PositionUtil.gcj_To_Gps84(location.latitude, location.longitude);
        // 修改存储的当前位置
        mCurrentLocationLatlng.setLatitude(position84.getWgLat());
        mCurrentLocationLatlng.setLongitude(position84.getWgLon());
        // 更新当前位置数据
        mMarkerOptions.position(mCurrentLocationLatlng)
                .title("我的位置");
        mMarkerOptions.icon(IconFactory.getInstance(this).fromResource(R.drawable.ic_map_my_location));
        mMyLocationMarker = mMapboxMap.addMarker(mMarkerOptions);
    }

    private void initLocation() {
        // 设置定位信息变化监听
        mMyLocationChangeListener = (aMapLocation, wgLatDouble, wgLonDouble) -> {
            drawMyLocationMarker(aMapLocation);
        };
        MyLocationManager.getInstance().addMyLocationChangeListener(mMyLocationChangeListener);
    }

    private void createOrShowMapLoadProgressbar(String message) {
        // The dialog is created once and reused, with its message replaced on each call. Nothing
        // is shown while the activity is finishing.
        if (isFinishing()) {
            return;
        }
        if (mMapLoadProgressDialog == null) {// 创建对象
            mMapLoadProgressDialog = new ProgressDialog(this);
            mMapLoadProgressDialog.setCanceledOnTouchOutside(false);
            mMapLoadProgressDialog.setMessage(message);
            mMapLoadProgressDialog.show();
        } else {
            mMapLoadProgressDialog.setMessage(message);
            mMapLoadProgressDialog.show();
        }
    }

    final void dismissMapLoadProgressbar() {
        if (isFinishing()) {
            return;
        }
        if (mMapLoadProgressDialog != null && mMapLoadProgressDialog.isShowing()) {
            mMapLoadProgressDialog.dismiss();
        }
    }

    private void dismissCompanyLoadProgressbar() {
        if (isFinishing()) {
            return;
        }
        if (mCompanyLoadProgressDialog != null && mCompanyLoadProgressDialog.isShowing()) {
            mCompanyLoadProgressDialog.dismiss();
        }
    }

    private void createOrShowCompanyProgressbar(String message) {
        if (isFinishing()) {
            return;
        }
        if (mCompanyLoadProgressDialog == null) {// 创建对象
            mCompanyLoadProgressDialog = new ProgressDialog(this);
            mCompanyLoadProgressDialog.setCanceledOnTouchOutside(false);
            mCompanyLoadProgressDialog.setMessage(message);
            mCompanyLoadProgressDialog.show();
        } else {
            mCompanyLoadProgressDialog.setMessage(message);
            mCompanyLoadProgressDialog.show();
        }
    }

    /*该获取方式获取服务器全部的数据*/
    final void getDcdwList(boolean isShowLocalDataSuccessMessage) {
        // The progress dialog is shown through runOnUiThread, so the method can start on any
        // thread. User type "2" with a dwdm queries only the unit whose data_id equals dwdm; other
        // users query all units. Both queries use sjzt "1".
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                createOrShowCompanyProgressbar("单位列表刷新中，请稍候");
            }
        });
        DCDWBeanDao dcdwBeanDao = ActionDaoManager.getInstance(CompanyListActivity.this).getDaoSession().getDCDWBeanDao();

        UserBean currentUser = FieldCollectionApplication.getCurrentUser();

        String cjrlx = currentUser.getCjrlx();
        String dwdm = currentUser.getDwdm();
        String geomQueryJson;
        if (cjrlx != null && cjrlx.equals("2") && dwdm != null && !dwdm.equals("")) {
            // 只提取dwdm的单位
            DCDWBean queryBean = new DCDWBean();
            queryBean.setData_id(dwdm);
            queryBean.setSjzt("1");
            geomQueryJson = mGson.toJson(queryBean);
        } else {// 其他角色
            // 获取全部单位
            DCDWBean queryBean = new DCDWBean();
            queryBean.setSjzt("1");
            geomQueryJson = mGson.toJson(queryBean);
        }
        OkGoHelper.getInstance().getDcdwList(mTaskAreaCode6or9or12, geomQueryJson, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Result dcdwBeanResult = ResultJavaUtils.getListResultFromJson(response.body(), DCDWBean.class);
                if (dcdwBeanResult != null && dcdwBeanResult.getStatus() == 200) {
                    // Merges the server result into the local table. A server unit is saved unless
                    // a local row with the same id has SHZT "0", so unsubmitted local work is
                    // kept. If the local area then has more rows than the server returned,
                    // numeric-id rows missing from the server are deleted. For example, server ids
                    // 1, 2, 3 against local 1, 2, 3, 7, a1 delete 7 and keep a1.
                    mDCDWBeanList = (List) dcdwBeanResult.getResult();
                    dcdwBeanDao.detachAll();
                    List<DCDWBean> localDcdwList = dcdwBeanDao.queryRaw("WHERE AREA_CODE LIKE ? AND SHZT = ?",
                            mTaskAreaCode6or9or12 + "%", "0");
                    // 逐一对比存储，如果本地保存中存在，则本地为准
                    for (DCDWBean dcdwBean : mDCDWBeanList) {
                        boolean isLocalSaved = false;
                        String data_id = dcdwBean.getData_id();
                        for (DCDWBean localDcdwBean : localDcdwList) {
                            if (localDcdwBean.getData_id().equals(data_id)) {// 本地已存在
                                isLocalSaved = true;
                                break;
                            }
                        }
                        if (!isLocalSaved) {// 本地不存在，存储
                            dcdwBeanDao.detachAll();
                            dcdwBeanDao.insertOrReplace(dcdwBean);
                        }
                    }
                    dcdwBeanDao.detachAll();
                    List<DCDWBean> mDCDWBeanTempList = dcdwBeanDao.queryRaw("WHERE AREA_CODE LIKE ? ",
                            mTaskAreaCode6or9or12 + "%");
                    if (mDCDWBeanList.size() < mDCDWBeanTempList.size()) {// 删除已被服务器删除的本地数据
                        for (DCDWBean dcdwBean : mDCDWBeanTempList) {
                            // 非纯数字id为本地新增的数据，跳过
                            if (!NumberFormatUtil.isNumeric(dcdwBean.getData_id())) {
                                continue;
                            }

                            boolean noServerData = true;
                            for (DCDWBean tempDCDWBean : mDCDWBeanList) {
                                if (tempDCDWBean.getData_id().equals(dcdwBean.getData_id())) {
                                    noServerData = false;
                                    break;
                                }
                            }
                            if (noServerData) {
                                dcdwBeanDao.detachAll();
                                dcdwBeanDao.delete(dcdwBean);
                            }
                        }
                    }
                    String successMessage = null;
                    if (isShowLocalDataSuccessMessage) {
                        successMessage = "获取调查单位数据成功";
                    }
                    getLocalCompanyList(dcdwBeanDao, successMessage);
                } else {
                    // Both failure paths show the local rows with a message saying the data came
                    // from the local table.
                    getLocalCompanyList(dcdwBeanDao, "获取在线调查单位数据异常，已从本地获取调查单位数据");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getLocalCompanyList(dcdwBeanDao, "网络异常，已从本地获取调查单位数据");
            }
        });
    }

    private void getLocalCompanyList(DCDWBeanDao dcdwBeanDao, String message) {
        // Builds the WHERE clause from role and status filter, adding ORDER BY only for the
        // default sort. For example, another role with status "4" and the default sort gives
        // "WHERE AREA_CODE LIKE ? AND SHZT = ? ORDER BY UPDATED_AT DESC" with arguments [code%,
        // "4"].
        dcdwBeanDao.detachAll();
        String sql = "WHERE AREA_CODE LIKE ? ";
        String[] sqlArgs = {mTaskAreaCode6or9or12 + "%"};
        String cjrlx = FieldCollectionApplication.getCurrentUser().getCjrlx();
        String dwdm = FieldCollectionApplication.getCurrentUser().getDwdm();
        if (cjrlx != null && cjrlx.equals("2") && dwdm != null && !dwdm.equals("")) {
            // 只提取dwdm的单位
            if (!mFilterShztSelectID.equals(FILTER_DEFAULT_SELECT_ALL_ID)) {// 非全部状态筛选
                sql = "WHERE AREA_CODE LIKE ? AND SHZT = ? AND DATA_ID = ?";
                sqlArgs = new String[]{mTaskAreaCode6or9or12 + "%", mFilterShztSelectID, dwdm};
            } else {
                sql = "WHERE AREA_CODE LIKE ? AND DATA_ID = ?";
                sqlArgs = new String[]{mTaskAreaCode6or9or12 + "%", dwdm};
            }
        } else {// 其他角色，只按状态筛选
            if (!mFilterShztSelectID.equals(FILTER_DEFAULT_SELECT_ALL_ID)) {// 非全部状态筛选
                sql = "WHERE AREA_CODE LIKE ? AND SHZT = ?";
                sqlArgs = new String[]{mTaskAreaCode6or9or12 + "%", mFilterShztSelectID};
            }
        }
        if (mSortSelectID.equals(SORT_DEFAULT_BY_UPDATE_TIME_ID)) {
            sql = sql + " ORDER BY UPDATED_AT DESC";
        }
        String finalSql = sql;
        final String[] finalSqlArgs = sqlArgs;
        // The query runs on the UI thread because it assigns the list the adapter uses.
        runOnUiThread(() -> {
            mDCDWBeanList = dcdwBeanDao.queryRaw(finalSql, finalSqlArgs);
            if (mDCDWBeanList != null && mDCDWBeanList.size() > 0) {
                // Status and first-word sorts run here after the query. The time sort was already
                // done in SQL.
                if (mSortSelectID.equals(SORT_BY_SHZT_UP_ID)) { // 排序状态
                    Collections.sort(mDCDWBeanList, mShztUpComparator);
                } else if (mSortSelectID.equals(SORT_BY_FIRST_WORD_ID)) { // 排序首字名称
                    Collections.sort(mDCDWBeanList, mFirstWordUpComparator);
                }

                mIvNoDataImg.setVisibility(View.GONE);
                if (message != null) {
                    ToastUtils.showShort(message);
                }

                //  根据任务id获取最新任务执行状态
                RWXXBeanDao rwxxBeanDao = ActionDaoManager.getInstance(CompanyListActivity.this).getDaoSession().getRWXXBeanDao();
                rwxxBeanDao.detachAll();
                RWXXBean currentRWXXBean = rwxxBeanDao.load(mTaskId);
                // When the task's zxzt is "1" and the device is online,
                // BUS_CHANGE_TASK_EXECUTING_STATUS is posted with the task.
                if (currentRWXXBean != null && currentRWXXBean.getZxzt().equals("1") && NetUtil.isConnected(CompanyListActivity.this)) {// 执行状态为1时通知修改任务执行状态
                    EventBus.getDefault().post(new EventBusMessageBean("BUS_CHANGE_TASK_EXECUTING_STATUS", currentRWXXBean));
                }
            } else {
                if (message != null) {
                    ToastUtils.showShort(message + "，暂无数据");
                }
                mIvNoDataImg.setVisibility(View.VISIBLE);
            }
            // Runs in both branches: updates the adapter and the search copy, clears the search
            // box (which restores the full list), closes the dialog and asks for the markers to be
            // drawn again.
            mCompanyListSwipeAdapter.replaceDataAndRefresh(mDCDWBeanList);
            mDCDWBeanSearchList.clear();
            mDCDWBeanSearchList.addAll(mDCDWBeanList);
            mEtSearchCompanyOrCourt.setText("");
            dismissCompanyLoadProgressbar();
            EventBus.getDefault().post(new EventBusMessageBean(DRAW_COMPANY_MARKERS, null));
        });
    }

    @Override
    public void onLocateCompanyClick(DCDWBean dcdwBean) {// 点击了定位
        // 解析json数据
        String geom = dcdwBean.getGeom();
        // The geom is a GeoJSON point, [longitude, latitude]. The camera zooms to level 19 on it.
        GeoPointBean geoPointBean = mGson.fromJson(geom, GeoPointBean.class);
        if (geoPointBean == null) {
            ToastUtils.showShort("该单位暂未填写位置信息，无法查看地图位置");
            return;
        }
        List<Double> coordinates = geoPointBean.getCoordinates();
        LatLng latLng = new LatLng(new LatLng(coordinates.get(1), coordinates.get(0)));
        mMapboxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 19));
    }

    /*从单位前往查看场地*/
    @Override
    public void onParentLayoutClick(DCDWBean dcdwBean) {
        // 单位下面的是场地
        Bundle bundle = new Bundle();
        // Before opening the courts, the credit code, name, geom and area code must be present.
        // The area code must also be exactly 12 characters and must not end in "000":
        // "123456789000" is rejected and "123456789012" is accepted.
        bundle.putSerializable("INTENT_FLAG_BUNDLE_DCDWBEAN", dcdwBean);
        //1.判断必填 社会统一代码code，dwmc名称，geom， area_code是否为12位长度
        String TYSHXYDM = dcdwBean.getTyshxydm_01();
        String DWMC = dcdwBean.getDwxxmc_02();
        String geomJson = dcdwBean.getGeom();
        String areaCode = dcdwBean.getArea_code();
        if (TextUtils.isEmpty(TYSHXYDM)) {
            ToastUtils.showShort("统一社会信用代码不能为空，请补全后再查看场地");
            return;
        }
        if (TextUtils.isEmpty(DWMC)) {
            ToastUtils.showShort("单位名称不能为空，请补全后再查看场地");
            return;
        }
        if (TextUtils.isEmpty(geomJson)) {
            ToastUtils.showLong("单位位置不能为空，请补全或联系电脑端指定区划后再查看场地");
            return;
        }
        if (TextUtils.isEmpty(areaCode)) {
            ToastUtils.showLong("区划代码不能为空，请补全或联系电脑端指定区划后再查看场地");
            return;
        }
        if (areaCode.length() != 12 || areaCode.endsWith("000") || areaCode.endsWith("000000")) {
            ToastUtils.showLong("区划代码不足12位，请补全或联系电脑端指定区划后再查看场地");
            return;
        }

        Intent goToCourtIntent = new Intent(this, CourtListActivity.class);
        goToCourtIntent.putExtra("INTENT_FLAG_FROM_COMPANY_BUNDLE", bundle);
        startActivity(goToCourtIntent);

    }

    @Override
    public void onEditOrCheckInfoClick(DCDWBean dcdwBean) {
        //  编辑、查看（修改为编辑采集单位、场地信息界面）
        Bundle bundle = new Bundle();
        bundle.putSerializable("INTENT_FLAG_BUNDLE_DCDWBEAN", dcdwBean);

        final int isEdit;
        // Maps shzt to a code, and only shzt "8" (code 9) turns editing off. The result is written
        // to SP_FLAG_IS_COMPANY_EDIT before CollectCompanyInfoActivity starts, and SJLY 6 or 7
        // then forces it to false.
        String shzt = dcdwBean.getShzt();
        switch (shzt) {
            case "0":
                isEdit = 1;
                break;
            case "1":
                isEdit = 2;
                break;
            case "2":
                isEdit = 3;
                break;
            case "3":
                isEdit = 7;
                break;
            case "4":
                isEdit = 4;
                break;
            case "5":
                isEdit = 8;
                break;
            case "6":
                isEdit = 5;
                break;
            case "7":
                isEdit = 6;
                break;
            case "8":
                isEdit = 9;
                break;
            default:
                isEdit = -1;
                break;
        }
        if (isEdit != 9) { // 审核状态为8时不可编辑
            SpUtil.setBoolean(this, "SP_FLAG_IS_COMPANY_EDIT", true);
        } else {
            SpUtil.setBoolean(this, "SP_FLAG_IS_COMPANY_EDIT", false);
        }

        String tag = dcdwBean.getSjly();
        if (tag.equals("6") || tag.equals("7")) { // 高质量数据不可编辑
            SpUtil.setBoolean(CompanyListActivity.this, "SP_FLAG_IS_COMPANY_EDIT", false);
        }
        Intent goToCourtIntent = new Intent(this, CollectCompanyInfoActivity.class);
        goToCourtIntent.putExtra("INTENT_FLAG_FROM_COMPANY_BUNDLE", bundle);
        startActivity(goToCourtIntent);
    }

    @Override
    public void onShowCompanyMenu(View menuMainView, int isT_F_needItem, DCDWBean dcdwBean) {
        View viewShow = null;
        // The adapter passes 1 for local delete, 2 for server delete and 3 for close/reset. Any
        // other value leaves viewShow null, and no menu is shown.
        switch (isT_F_needItem) {
            case 1: // 本地删除
                viewShow = mViewLocalDelete;
                break;
            case 2: // 云端删除
                viewShow = mViewServerDelete;
                break;
            case 3: // 注销、重置
                viewShow = mViewCloseAndReset;
                break;
            default:

        }
        showCompanyMenuPop(viewShow, menuMainView, dcdwBean);
    }

    private void showCompanyMenuPop(View viewShow, View menuMainView, DCDWBean dcdwBean) {
        if (viewShow == null) {
            return;
        }
        // Swaps the popup content, computes its position with PopupWindowUtil, moves it 20 px left
        // and shows it. The background is dimmed to 0.5, and the unit is remembered for the menu
        // handlers.
        mPopCompanyMenu.getPopupWindow().setContentView(viewShow);
        int[] adjustPopLocation = PopupWindowUtil.calculatePopLocationAndAnimation(mPopCompanyMenu, menuMainView
                , mPopCompanyMenu.getPopupWindow().getContentView());
        adjustPopLocation[0] = adjustPopLocation[0] - 20;
        mPopCompanyMenu.showAtLocation(menuMainView, Gravity.START | Gravity.TOP, adjustPopLocation[0], adjustPopLocation[1]);
        BgUtils.setBackgroundAlpha(CompanyListActivity.this, 0.5f);
        mCurrentShowMenuDcdwBean = dcdwBean;
    }

    /*排序比较器*/
    // 按首字母对列表进行排序
    private Comparator<DCDWBean> mFirstWordUpComparator = (lhs, rhs) -> {
        // Compares only the pinyin of the first character, so names with the same first character
        // compare equal and keep their query order. Empty names fall back to plain compareTo. A
        // null name sorts before a non-null one, and two nulls compare equal.
        String str1 = lhs.getDwxxmc_02();
        String str2 = rhs.getDwxxmc_02();
        if (str1 != null && str2 != null) {
            if (str1.length() > 0 && str2.length() > 0) {
                return PinyinUtil.getPingYin(str1.substring(0, 1)).compareTo(PinyinUtil.getPingYin(str2.substring(0, 1)));
            } else {
                return str1.compareTo(str2);
            }
        }
        return str1 == null ? (str2 == null ? 0 : -1) : 1;
    };
    //按审核状态对列表进行升序
    private Comparator<DCDWBean> mShztUpComparator = (lhs, rhs) -> {

        // Non-empty states are compared as strings. If either value is null or empty,
        // Boolean.compare puts empty before non-empty: "" against "3" gives compare(false, true) =
        // -1, and two empty values give 0.
        String str1 = lhs.getShzt();

        String str2 = rhs.getShzt();

        if (str1 != null && str2 != null) {
            if (!str1.equals("") && !str2.equals("")) {
                return str1.compareTo(str2);
            }
        }
        return Boolean.compare(!TextUtils.isEmpty(str1), !TextUtils.isEmpty(str2));
    };
}
