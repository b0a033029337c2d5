/*
 * Lets the user trace a site polygon on a Mapbox map over a task area and returns it to the
 * calling activity as a GeoJSON Polygon string plus a whole-number area. The caller starts it
 * through startActivityForResultFromCourt. onCreate reads edit flags and two base-map styles, the
 * map-ready callback restores any polygon passed in, and each finished style load reloads the task
 * area from the local database or the network. While the ring is open, each camera move stretches
 * a red control line from the last control marker to the screen centre, optionally bent onto right
 * angles and snapped to cyan guide lines. The select, closure, undo and edit actions keep three
 * lists in step (control markers, fixed blue edges and one distance label per edge), mIsClosure
 * decides whether the ring is open, and the OK button validates the ring and returns it through
 * setResult.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.annotations.Polygon;
import com.mapbox.mapboxsdk.annotations.PolygonOptions;
import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Projection;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.FillLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.TaskMapAreaBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.jsonbean.GeoPolygonBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.jsonbean.GeoTaskAreaBean;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.ActionDaoManager;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.TaskMapAreaBeanDao;
import mdc.gxsn.com.sortfielddatacollection.app.location.MyLocationManager;
import mdc.gxsn.com.sortfielddatacollection.app.location.PositionUtil;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.OkGoHelper;
import mdc.gxsn.com.sortfielddatacollection.app.utils.AssetsUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.BitmapUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.DialogUtils;
import mdc.gxsn.com.sortfielddatacollection.app.utils.MapVectorUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.NetUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.NumberFormatUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.SpUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.VincentyDistanceAndAngleUtils;

/**
 * Registered as the camera move listener in initMapView, so onCameraMove runs on every camera
 * change and drives the live control line while the ring is open.
 */
public class MapBoxForPolygonActivity extends BaseActivity implements MapboxMap.OnCameraMoveListener {

    /**
     * Extra keys written by startActivityForResultFromCourt and read back in initSpData,
     * drawCompanyAndSelectedPointMarker and initIntentAreaGeoJson; the two public result keys
     * below are what the caller reads from the returned intent.
     */
    private static final String KEY_TASK_AREA_CODE = "KEY_TASK_AREA_CODE";
    private static final String KEY_COMPANY_LATLNG = "KEY_COMPANY_LATLNG";
    private static final String KEY_COMPANY_NAME = "KEY_COMPANY_NAME";
    private static final String KEY_SELECTED_COURT_LATLNG = "KEY_SELECTED_COURT_LATLNG";
    private static final String KEY_COURT_AREA_JSON = "KEY_COURT_AREA_JSON";
    /**
     * The GeoJSON value has the shape built under btn_draw_area_ok; the measure value is the area
     * truncated to an int and sent as a string.
     */
    public static final String MAP_RESULT_AREA_GEOJSON = "MAP_RESULT_AREA_GEOJSON";
    public static final String MAP_RESULT_AREA_MEASURE = "MAP_RESULT_AREA_MEASURE";

    /**
     * Marker titles that let the info window adapter tell markers apart; only TYPE_MARKER_DISTANCE
     * changes the adapter's behaviour, and TYPE_MARKER_SELECT_COURT_POINT is set as a snippet
     * rather than a title.
     */
    private static final String TYPE_MARKER_CONTROL = "控制点";
    private static final String TYPE_MARKER_DISTANCE = "距离信息";
    private static final String TYPE_MARKER_MY_LOCATION = "我的位置";
    private static final String TYPE_MARKER_SELECT_COURT_POINT = "选点位置";
    /**
     * Views filled by ButterKnife.bind in onCreate, so they must not be touched before that call.
     */
    @BindView(R.id.map_mapView)
    MapView mMapView;
    @BindView(R.id.iv_center_point)
    ImageView mIvCenterPoint;
    @BindView(R.id.tv_show_control_line_length)
    TextView mTvShowControlLineLength;
    @BindView(R.id.tv_show_area)
    TextView mTvShowArea;
    @BindView(R.id.btn_closure)
    ImageButton mBtnClosure;
    @BindView(R.id.btn_select_point)
    ImageButton mBtnSelectPoint;
    @BindView(R.id.btn_draw_area_ok)
    ImageButton mBtnDrawAreaOk;
    @BindView(R.id.switch_is_straight_line_orthogonal)
    Switch mSwitchIsStraightLineOrthogonal;
    @BindView(R.id.switch_is_slash_line_orthogonal)
    Switch mSwitchIsSlashLineOrthogonal;
    @BindView(R.id.switch_is_edit)
    Switch mSwitchIsEdit;
    @BindView(R.id.ibtn_switch_map_type)
    ImageButton mIbtnSwitchMapType;
    @BindView(R.id.ll_edit_button_group_1)
    LinearLayout mLlEditButtonGroup1;
    @BindView(R.id.ll_edit_button_group_2)
    LinearLayout mLlEditButtonGroup2;

    private ProgressDialog mProgressDialog;
    /**
     * Kept so onDestroy can unregister this exact instance from the MyLocationManager singleton.
     */
    private MyLocationManager.MyLocationChangeListener mMyLocationChangeListener;
    private Gson mGson;
    private View.OnTouchListener mEditOnTouchListener;
    private MapboxMap mMapboxMap;
    /**
     * One options object shared by the my-location, control and distance markers; each caller sets
     * title, position and icon again before addMarker, so none inherits another's values.
     */
    private MarkerOptions mMarkerOptions;
    /**
     * Set in the map-ready callback; the edit touch listener returns false until then, while the
     * screen-space helpers that read it assume the map is ready.
     */
    private Projection mProjection;
    /**
     * Camera target recorded by onCameraMove only while the ring is open; it stays null until the
     * first camera move, which drawOrUpdateControlPolyline treats as nothing to draw.
     */
    private LatLng mScreenCenterLatlng;
    /**
     * Control vertices in drawing order; index 0 is the ring start, gets the start icon and is the
     * point the closing snap in onCameraMove looks for.
     */
    private List<Marker> mAllControlMarkerList = new ArrayList<>();
    /**
     * One distance label per entry of mAllPolylineNoControlList, in the same order;
     * drawAllLineDistanceMarker rebuilds it whole, which keeps the indexes used by undo aligned.
     */
    private List<Marker> mAllDistanceMarkerList = new ArrayList<>();
    /**
     * Fixed blue edges of the ring in drawing order, each built from two control marker positions;
     * editing and correction find an edge by exact equality with a marker position.
     */
    private List<Polyline> mAllPolylineNoControlList = new ArrayList<>();
    /**
     * Start and adjusted end of the current control line; onViewClicked takes index 1 as the point
     * to add, so snapping and right-angle adjustment apply to the added vertex.
     */
    private List<LatLng> mControlLineTwoLatlngList = new ArrayList<>();
    /**
     * Cyan guide lines from drawCatchLines, always added two at a time;
     * convertSecondPointByIsOrthogonal reads the first points of entries 0 and 1, so it only snaps
     * when at least two are present.
     */
    private List<Polyline> mCatchLineList = new ArrayList<>();
    /**
     * Pixels per dp, used to scale the hit box and the snap box.
     */
    private float mScreenDensity;
    /**
     * Reused for every touch and snap check so that no objects are allocated per motion event.
     */
    private PointF mTapPointF = new PointF();
    private RectF mTapRect = new RectF();
    private PointF mMovePointF = new PointF();
    private RectF mCheckRectF = new RectF();
    private Marker mMyLocationMarker;
    private Marker mCompanyMarker;
    private Marker mSelectCourtMarker;
    /**
     * Marker grabbed on ACTION_DOWN in edit mode; null whenever no drag is in progress.
     */
    private Marker mMoveMarker;
    /**
     * Green fill redrawn by drawOrUpdateControlPolygon; null while fewer than three control
     * markers exist.
     */
    private Polygon mControlPolygon;
    /**
     * Red line from the newest control marker to the screen centre; set to null each time it
     * becomes a fixed edge, so the next draw creates a fresh one.
     */
    private Polyline mControlPolyline;
    /**
     * True once the ring is closed; gates editing, freezes the control line in onCameraMove and
     * switches distance labels to a read-only window.
     */
    private boolean mIsClosure = false;
    /**
     * Reusable coordinates mutated in place instead of allocating a new LatLng per label or per
     * location fix.
     */
    private LatLng mDistanceCenterLatlng = new LatLng(0, 0);
    private LatLng mCurrentLocationLatlng = new LatLng(0, 0);
    private static final String AREA_SOURCE_ID = "AREA_SOURCE_ID";
    private static final String LAYER_AREA_POLYGON = "LAYER_AREA_POLYGON";
    private static final String LAYER_AREA_POLYLINE = "LAYER_AREA_POLYLINE";
    private static final String LAYER_AREA_SYMBOL = "LAYER_AREA_SYMBOL";
    /**
     * Layer id looked up by changePointLayerLevel to lift marker annotations above the task area
     * layers.
     */
    private static final String LAYER_POINTS_DEFAULT_ID = "com.mapbox.annotations.points";
    /**
     * Both built from asset JSON in initMapTypeStyle before initMapView hands the normal one to
     * setStyle.
     */
    private Style.Builder mMapNormalStyleBuilder;
    private Style.Builder mMapSatelliteStyleBuilder;
    private boolean mIsCurrentNormalMap = true;
    /**
     * Only the first task area draw moves the camera; later draws after a base-map switch or a
     * refresh keep the user's view.
     */
    private boolean mIsFirstTimeDrawGeoJson = true;
    /**
     * Flips on each reset-location press once a site area exists, so presses alternate between the
     * site bounds and the task bounds.
     */
    private boolean mIsZoomToTaskAreaMode = true;
    /**
     * Filled by adjustZoomLevel; the reset button needs mTaskAreaBounds and uses mCourtAreaBounds
     * only when a site polygon was passed in.
     */
    private LatLngBounds mTaskAreaBounds;
    private LatLngBounds mCourtAreaBounds;
    /**
     * Key of the cached task area row and parameter of the network request; loading stops with a
     * message when it is null or empty.
     */
    String mCompanyCodeMust12;
    /**
     * Read from shared preferences in initSpData; any false hides the drawing controls in
     * initEditMode.
     */
    private boolean mIsCompanyEdit = true;
    private boolean mIsTaskEdit = true;
    private boolean mIsCourtEdit = true;

    /**
     * Coordinates are passed as "lat,lng" strings and the existing site polygon as a GeoJSON
     * Polygon string; the result arrives in the caller's onActivityResult under
     * MAP_RESULT_AREA_GEOJSON and MAP_RESULT_AREA_MEASURE.
     */
    public static void startActivityForResultFromCourt(Activity context, int requestCode, String companyCodeMust12, String companyLatlngStr,
                                                       String companyName, String currentCourtLatlng, String courtAreaJson) {
        Intent intent = new Intent(context, MapBoxForPolygonActivity.class);
        intent.putExtra(KEY_TASK_AREA_CODE, companyCodeMust12);
        intent.putExtra(KEY_COMPANY_LATLNG, companyLatlngStr);
        intent.putExtra(KEY_COMPANY_NAME, companyName);
        intent.putExtra(KEY_SELECTED_COURT_LATLNG, currentCourtLatlng);
        intent.putExtra(KEY_COURT_AREA_JSON, courtAreaJson);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_box_for_polygon);
        ButterKnife.bind(this);
        mGson = new Gson();
        // Order matters here: views are bound before listeners touch them, the style builders
        // exist before initMapView's callback passes one to setStyle, and setListener registers
        // the style-loaded listener after mMapView.onCreate has run.
        initScreenData();
        initSpData();
        initMapTypeStyle();
        initMapView(savedInstanceState);
        setListener();
        initLocation();
    }

    /**
     * 从json文件中读取底图，为两张底图申请新对象
     */
    private void initMapTypeStyle() {
        // When either asset cannot be read, neither builder is assigned and only a toast is shown.
        String vecStyleJson = AssetsUtil.readTxtFromAsset(this, "tdt_vec_style.json");
        String imgStyleJson = AssetsUtil.readTxtFromAsset(this, "tdt_img_style.json");
        if (vecStyleJson != null && imgStyleJson != null) {
            mMapNormalStyleBuilder = new Style.Builder().fromJson(vecStyleJson);
            mMapSatelliteStyleBuilder = new Style.Builder().fromJson(imgStyleJson);
        } else {
            ToastUtils.showShort("地图底图json格式异常，请检查后再试");
            return;
        }
    }

    /**
     * 任务、调查单位或场地任一不可编辑时，隐藏所有绘图按钮，只显示地图
     */
    final void initEditMode() {
        // Called after each task area draw; it only hides controls, and nothing in this class
        // shows the two button groups again.
        if (!mIsTaskEdit || !mIsCompanyEdit || !mIsCourtEdit) {
            mBtnDrawAreaOk.setVisibility(View.GONE);
            mLlEditButtonGroup1.setVisibility(View.GONE);
            mLlEditButtonGroup2.setVisibility(View.GONE);
        }
    }

    private void initSpData() {
        // Each flag defaults to true when the preference is missing, so drawing is allowed unless
        // one is stored as false.
        mIsTaskEdit = SpUtil.getBoolean(this, "SP_FLAG_IS_TASK_EDIT", true);
        mIsCompanyEdit = SpUtil.getBoolean(this, "SP_FLAG_IS_COMPANY_EDIT", true);
        mIsCourtEdit = SpUtil.getBoolean(this, "SP_FLAG_IS_COURT_EDIT", true);
        mCompanyCodeMust12 = getIntent().getStringExtra(KEY_TASK_AREA_CODE);
    }

    /**
     * 初始化定位监听器
     */
    private void initLocation() {
        // The satellite arguments are ignored; every fix redraws the location marker.
        mMyLocationChangeListener = (location, allGpsSatellitesSnrLessThan7, gpsSatellitesSize) -> drawMyLocationMarker(location);
        MyLocationManager.getInstance().addMyLocationChangeListener(mMyLocationChangeListener);
    }

    /**
     * 绘制我的位置,gcj坐标转84坐标后，地图消费
     *
     * @param location gcj坐标
     */
    private void drawMyLocationMarker(com.amap.api.maps.model.LatLng location) {
        if (mMarkerOptions == null) {
            mMarkerOptions = new MarkerOptions();
        }
        if (mMapboxMap == null) {
            return;
        }
        // The old marker is removed before the region check, so a fix that fails
        // checkGpsCoordinates leaves no location marker on the map.
        if (mMyLocationMarker != null) {
            mMapboxMap.removeMarker(mMyLocationMarker);
        }
        boolean isInChina = MyLocationManager.checkGpsCoordinates(location.latitude, location.longitude);
        if (!isInChina) {
            return;
        }
        //转换坐标系，由gcj转wgs84
        PositionUtil.PositionBean positionBean = PositionUtil.gcj_To_Gps84(location.latitude, location.longitude);
        // The converted position is written into the shared mCurrentLocationLatlng rather than
        // into a new object.
        mCurrentLocationLatlng.setLatitude(positionBean.getWgLat());
        mCurrentLocationLatlng.setLongitude(positionBean.getWgLon());
        mMarkerOptions.title(TYPE_MARKER_MY_LOCATION).icon(IconFactory.getInstance(this).fromResource(R.drawable.ic_map_my_location))
                .position(mCurrentLocationLatlng);
        mMyLocationMarker = mMapboxMap.addMarker(mMarkerOptions);
    }

    /**
     * MapView needs each activity lifecycle call forwarded to it to start, pause and release its
     * rendering.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    @SuppressWarnings( {"MissingPermission"})
    @Override
    protected void onResume() {
        super.onResume();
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
        // The dialog is dismissed before super.onDestroy so it is not left attached to a destroyed
        // window, and the listener is removed from the singleton so it stops calling into this
        // activity.
        dismissProgressbar();
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (mMyLocationChangeListener != null) {
            MyLocationManager.getInstance().removeMyLocationChangeListener(mMyLocationChangeListener);
        }
    }

    /**
     * 绘制选点位置点
     *
     * @param latLng
     */
    private void drawSelectCourtMarker(LatLng latLng) {
        // Any previous selection marker is removed first, so at most one exists.
        MarkerOptions markerOptions = new MarkerOptions().title("所选场地位置").snippet(TYPE_MARKER_SELECT_COURT_POINT)
                .icon(IconFactory.getInstance(this).fromResource(R.drawable.ic_map_court)).position(latLng);
        if (mSelectCourtMarker != null) {
            mMapboxMap.removeMarker(mSelectCourtMarker);
        }
        mSelectCourtMarker = mMapboxMap.addMarker(markerOptions);
    }

    /**
     * 进入地图时要加载的标志点
     */
    final void drawCompanyAndSelectedPointMarker() {
        // Both extras use "lat,lng": for "1.5,2.5", split gives latitude 1.5 and longitude 2.5. A
        // value without a comma, or with non-numeric parts, throws here.
        String selectedCourtLatlngStr = getIntent().getStringExtra(KEY_SELECTED_COURT_LATLNG);
        if (selectedCourtLatlngStr != null && !selectedCourtLatlngStr.equals("")) {
            String[] split = selectedCourtLatlngStr.split(",");
            String latStr = split[0];
            String lngStr = split[1];
            double lat = Double.valueOf(latStr);
            double lng = Double.valueOf(lngStr);
            LatLng latLng = new LatLng(lat, lng);
            drawSelectCourtMarker(latLng);
        }
        String companyLatlngStr = getIntent().getStringExtra(KEY_COMPANY_LATLNG);
        String companyName = getIntent().getStringExtra(KEY_COMPANY_NAME);
        if (companyLatlngStr != null && !companyLatlngStr.equals("")) {
            String[] split = companyLatlngStr.split(",");
            String lat = split[0];
            String lng = split[1];
            drawCompanyMarker(new LatLng(Double.valueOf(lat), Double.valueOf(lng)), companyName);
        }
    }

    private void setListener() {
        // Fires after every style load, including the reload triggered by switching base maps,
        // which drops runtime sources and layers; reloading the task area each time puts them
        // back.
        mMapView.addOnDidFinishLoadingStyleListener(this::loadTaskAreaAndMarkerData);

        // Installed on the map view only while the edit switch is on.
        mEditOnTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mProjection == null) {
                    return false;
                }
                if (event != null) {
                    //以触摸点为中心的矩形作为接触点识别范围
                    mTapPointF.set(event.getX(), event.getY());
                    // The hit box reaches 24 px plus 4 dp left and right of the finger, and 24 px
                    // plus 10 dp above and below it; at density 2 that is 32 px and 44 px each
                    // way, a 64 by 88 px box.
                    float mLeftAndRightPadding = 4 * mScreenDensity;
                    float mTopAndBottomPadding = 10 * mScreenDensity;
                    float left = mTapPointF.x - (24) - mLeftAndRightPadding;
                    float top = mTapPointF.y - (24) - mTopAndBottomPadding;
                    float right = mTapPointF.x + (24) + mLeftAndRightPadding;
                    float bottom = mTapPointF.y + (24) + mTopAndBottomPadding;
                    mTapRect.set(left, top, right, bottom);
                    // Returning true from editTouchAndMove consumes the event, so the map does not
                    // pan while a marker is dragged.
                    return editTouchAndMove(event, mTapRect);
                }
                return false;
            }
        };
        mSwitchIsEdit.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                //关闭直线和斜线辅助开关
                if (mIsClosure) {
                    mMapView.setOnTouchListener(mEditOnTouchListener);
                    ToastUtils.showShort("编辑功能开启，您可以拖动控制点进行微调");
                    // Turning the helper switches off runs their own listeners, which remove any
                    // guide lines.
                    if (mSwitchIsStraightLineOrthogonal.isChecked()) {
                        mSwitchIsStraightLineOrthogonal.setChecked(false);
                    }
                    if (mSwitchIsSlashLineOrthogonal.isChecked()) {
                        mSwitchIsSlashLineOrthogonal.setChecked(false);
                    }
                } else {
                    ToastUtils.showShort("请先闭合后再编辑");
                    mSwitchIsEdit.setChecked(false);
                }
            } else {
                ToastUtils.showShort("编辑功能关闭");
                mMapView.setOnTouchListener(null);
            }
        });
        mSwitchIsStraightLineOrthogonal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Straight mode needs exactly one control marker, because drawCatchLines then
                    // builds north-south and east-west guides through it.
                    if (mAllControlMarkerList.size() != 1) {
                        ToastUtils.showShort("直线辅助功能要求地图上只有一个控制点");
                        mSwitchIsStraightLineOrthogonal.setChecked(false);
                    } else {
                        //当控制点有且只有一个的时候，此时进入直线辅助模式
                        drawCatchLines();
                        // Dropping and redrawing the control line applies the right-angle
                        // adjustment at once instead of waiting for the next camera move.
                        if (mControlPolyline != null) {
                            mMapboxMap.removePolyline(mControlPolyline);//有一条线可以直接删除了,然后添加
                            mControlPolyline = null;
                            drawOrUpdateControlPolyline(mScreenCenterLatlng);//正交状态开启
                        }
                    }
                } else {
                    clearCatchLines();
                }
            }
        });
        mSwitchIsSlashLineOrthogonal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Slash mode needs exactly two markers, which drawCatchLines turns into the
                    // line through both and its perpendicular.
                    if (mAllControlMarkerList.size() != 2) {
                        ToastUtils.showShort("斜线辅助功能要求地图上只有两个控制点");
                        mSwitchIsSlashLineOrthogonal.setChecked(false);
                    } else {
                        drawCatchLines();
                        if (mAllPolylineNoControlList.size() > 0) {
                            // The first fixed edge is replaced by a new blue width-3 polyline in
                            // the same slot, then the labels are rebuilt so they stay one per edge
                            // in order.
                            Polyline polyline = mAllPolylineNoControlList.get(0);
                            //这里需要把第1条控制线颜色改了
                            List<LatLng> points = polyline.getPoints();
                            PolylineOptions co = new PolylineOptions().color(Color.BLUE).width(3).addAll(points);
                            mMapboxMap.removePolyline(polyline);
                            Polyline polyline1 = mMapboxMap.addPolyline(co);
                            mAllPolylineNoControlList.set(0, polyline1);
                            drawAllLineDistanceMarker();
                        }
                    }
                } else {
                    clearCatchLines();
                }
            }
        });
    }

    /**
     * 绘制调查单位标志点，地图上保证只有一个调查单位点
     */
    private void drawCompanyMarker(LatLng latLng, String name) {
        // Only one company marker is kept on the map.
        if (mCompanyMarker != null) {
            mMapboxMap.removeMarker(mCompanyMarker);
        }
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.title("调查单位:" + name).icon(IconFactory.getInstance(this).fromResource(R.drawable.ic_map_company)).position(latLng);
        mCompanyMarker = mMapboxMap.addMarker(markerOptions);
    }

    private void createOrShowProgressbar(String msg) {
        // Skipped while finishing so no dialog appears for a closing activity; later calls reuse
        // the dialog and only change its message.
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage(msg);
            mProgressDialog.show();
        } else {
            mProgressDialog.setMessage(msg);
            mProgressDialog.show();
        }
    }

    final void dismissProgressbar() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private void loadTaskAreaAndMarkerData() {
        // Cache first: the DAO row keyed by mCompanyCodeMust12 is used when its JSON is present,
        // otherwise the area is fetched, stored and then drawn.
        if (mCompanyCodeMust12 != null && !mCompanyCodeMust12.equals("")) {
            createOrShowProgressbar("地图加载中…");
            TaskMapAreaBeanDao taskMapAreaBeanDao = ActionDaoManager.getInstance(MapBoxForPolygonActivity.this).getDaoSession()
                    .getTaskMapAreaBeanDao();
            TaskMapAreaBean taskMapAreaBean = taskMapAreaBeanDao.load(mCompanyCodeMust12);
            if (taskMapAreaBean == null || taskMapAreaBean.getMapAreaJson() == null) {
                // Without a connection the cache miss cannot be filled, so loading stops here and
                // the dialog is closed.
                if (!NetUtil.isConnected(this)) {
                    dismissProgressbar();
                    ToastUtils.showShort("任务区加载失败——网络未连接");
                    return;
                }
                OkGoHelper.getInstance().getGeoJson(mCompanyCodeMust12, "get", new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.body() == null) {
                            dismissProgressbar();
                            ToastUtils.showShort("未查询到地图数据，请联系管理员");
                            return;
                        }
                        String taskAreaJson = response.body();
                        try {
                            // The response must be an object holding data.geojson; a missing key
                            // throws JSONException, and the message then depends on code length,
                            // e.g. a five-character code gets the shorter-than-six message.
                            JSONObject jsonObject = new JSONObject(taskAreaJson);
                            JSONObject dataObj = jsonObject.getJSONObject("data");
                            JSONObject geojsonObj = dataObj.getJSONObject("geojson");
                            String geoJsonStr = geojsonObj.toString();
                            if (!geoJsonStr.equals("")) {
                                //并存到本地数据库
                                TaskMapAreaBean taskMapAreaBean = new TaskMapAreaBean(mCompanyCodeMust12, geoJsonStr);
                                // insertOrReplace overwrites any row with the same key, so a
                                // refresh replaces the stored area.
                                taskMapAreaBeanDao.insertOrReplace(taskMapAreaBean);
                                // Drawing, markers and edit mode run on the UI thread because they
                                // touch the map and views.
                                runOnUiThread(() -> {
                                    drawTaskGeoJson(geoJsonStr);
                                    drawCompanyAndSelectedPointMarker();
                                    initEditMode();
                                });
                            }
                        } catch (JSONException e) {
                            dismissProgressbar();
                            if (mCompanyCodeMust12.length() < 6) {
                                ToastUtils.showShort("任务区加载失败——区划代码小于6位，请联系管理员");
                            } else {
                                ToastUtils.showShort("任务区加载失败——暂无地图数据，请联系管理员");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Posted to the UI thread because it shows a toast and dismisses the
                        // dialog.
                        runOnUiThread(() -> {
                            ToastUtils.showShort("任务区加载失败——网络异常，请稍后再试");
                            dismissProgressbar();
                        });
                    }
                });


            } else {
                // The cached path draws at once with the same three steps as the network path.
                drawTaskGeoJson(taskMapAreaBean.getMapAreaJson());
                drawCompanyAndSelectedPointMarker();
                initEditMode();
            }
        } else {
            ToastUtils.showShort("获取调查区失败——任务区划代码为空，请联系管理人员更新任务配置");
        }
    }

    /**
     * 绘制本地已经存在地图面GeoJson数据
     */
    final void drawTaskGeoJson(String str) {
        if (mMapboxMap == null) {
            return;
        }
        Style style = mMapboxMap.getStyle();
        if (style == null) {
            return;
        }
        // Layers are removed before their source because a source cannot be removed while layers
        // still use it; this lets the method run again after a refresh or a style switch.
        if (style.getLayer(LAYER_AREA_POLYGON) != null) {
            style.removeLayer(LAYER_AREA_POLYGON);
        }
        if (style.getLayer(LAYER_AREA_POLYLINE) != null) {
            style.removeLayer(LAYER_AREA_POLYLINE);
        }
        if (style.getLayer(LAYER_AREA_SYMBOL) != null) {
            style.removeLayer(LAYER_AREA_SYMBOL);
        }
        if (style.getSource(AREA_SOURCE_ID) != null) {
            style.removeSource(AREA_SOURCE_ID);
        }
        GeoJsonSource geoJsonSource = new GeoJsonSource(AREA_SOURCE_ID, str);
        style.addSource(geoJsonSource);
        // A fill at 10% opacity keeps the base map visible through the task area.
        FillLayer fillLayer = new FillLayer(LAYER_AREA_POLYGON, AREA_SOURCE_ID);
        fillLayer.setProperties(
                //FilllayerOpacity 透明度
                //图层透明度为浮点类型表达式，取值范围从0到1，
                //当取值为0时图层完全透明，取值为1时图层完全不透明。 默认情况下，它被设置为1。
                PropertyFactory.fillOpacity(0.1f)
        );
        style.addLayer(fillLayer);
        LineLayer lineLayer = new LineLayer(LAYER_AREA_POLYLINE, AREA_SOURCE_ID);
        lineLayer.setProperties(PropertyFactory.lineWidth(2f),
                PropertyFactory.lineColor(Color.parseColor("#ff6600")));
        style.addLayer(lineLayer);
        // Labels each feature with its NAME and AREA_CODE properties on two lines.
        SymbolLayer symbolLayer = new SymbolLayer(LAYER_AREA_SYMBOL, AREA_SOURCE_ID);
        symbolLayer.setProperties(
                PropertyFactory.textColor(getResources().getColor(R.color.color_main_red)),
                PropertyFactory.textSize(12f),
                PropertyFactory.textField(
                        "" +
                                "{NAME}"
                                + "\n" +
                                "{AREA_CODE}"
                )
        );
        style.addLayer(symbolLayer);
        // The same string is parsed with Gson to collect vertices for the camera bounds, apart
        // from the rendered source.
        GeoTaskAreaBean geoTaskAreaBean = mGson.fromJson(str, GeoTaskAreaBean.class);
        List<GeoTaskAreaBean.FeaturesBean> features = geoTaskAreaBean.getFeatures();
        List<LatLng> latLngs = new ArrayList<>();
        //获取所有面的坐标，去掉每个环的闭合点
        for (GeoTaskAreaBean.FeaturesBean featuresBean : features) {
            // Coordinates nest as polygons, rings, positions, then [longitude, latitude], as in a
            // GeoJSON MultiPolygon.
            List<List<List<List<Double>>>> coordinates = featuresBean.getGeometry().getCoordinates();
            for (List<List<List<Double>>> coordinate : coordinates) {
                for (List<List<Double>> coordinate1 : coordinate) {
                    // Stopping at size - 1 drops each ring's closing position: a ring of five
                    // positions whose last repeats the first yields four points.
                    for (int i = 0; i < coordinate1.size() - 1; i++) {
                        List<Double> doubleList = coordinate1.get(i);
                        double longitude = doubleList.get(0);
                        double latitude = doubleList.get(1);
                        LatLng latLng = new LatLng(latitude, longitude);
                        latLngs.add(latLng);
                    }
                }
            }
        }

        // Only the first draw zooms to the task area and stores mTaskAreaBounds for the reset
        // button.
        if (mIsFirstTimeDrawGeoJson) {
            adjustZoomLevel(latLngs, false);
            mIsFirstTimeDrawGeoJson = false;
        }
        //最后绘制完毕恢复界面功能
        dismissProgressbar();
        //对改变图层级别
        changePointLayerLevel(style);
    }

    /**
     * 对改变图层级别，把点图层提到最上
     *
     * @param style
     */
    private void changePointLayerLevel(Style style) {
        // Removing and re-adding puts the layer at the top of the stack, so markers draw over the
        // task area fill and labels.
        Layer layer = style.getLayer(LAYER_POINTS_DEFAULT_ID);
        if (layer != null) {
            style.removeLayer(layer);
            style.addLayer(layer);
        }
    }

    /**
     * 根据坐标集合设置最佳缩放级别，并记录任务区或场地区域范围
     *
     * @param latLngs
     */
    private void adjustZoomLevel(List<LatLng> latLngs, boolean isCourdArea) {
        // Bounds come from the min and max of each axis: points (1,2) and (3,0) as lat,lng give
        // south-west (1,0) and north-east (3,2). An empty list makes Collections.max throw
        // NoSuchElementException.
        List<Double> latList = new ArrayList<>();
        List<Double> lngLst = new ArrayList<>();
        for (LatLng latLng : latLngs) {
            latList.add(latLng.getLatitude());
            lngLst.add(latLng.getLongitude());
        }
        Double latMax = Collections.max(latList);
        Double latMin = Collections.min(latList);
        Double lngMax = Collections.max(lngLst);
        Double lngMin = Collections.min(lngLst);
        LatLngBounds latLngBounds = new LatLngBounds.Builder()
                .include(new LatLng(latMin, lngMin))//西南
                .include(new LatLng(latMax, lngMax))//东北
                .build();
        // The stored bounds feed the reset-location button; the camera is animated with a fixed 50
        // px padding.
        if (isCourdArea) {
            mCourtAreaBounds = latLngBounds;
        } else {
            mTaskAreaBounds = latLngBounds;
        }
        // Newlatlngbounds采用固定填充值，单位：像素
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, 50);
        mMapboxMap.animateCamera(cameraUpdate);
    }

    private void drawCatchLines() {
        List<LatLng> latLngList = new ArrayList<>();
        // Guides through a single marker span one degree each way along its meridian and parallel.
        if (mAllControlMarkerList.size() == 1) {
            //只有一个控制点时，以该点为中心创建南北、东西两条辅助线
            Marker controlMarker = mAllControlMarkerList.get(0);
            LatLng position = controlMarker.getPosition();
            double lat = position.getLatitude();
            double lng = position.getLongitude();
            LatLng northLatLng = new LatLng(lat + 1, lng);
            LatLng southLatLng = new LatLng(lat - 1, lng);
            LatLng westLatLng = new LatLng(lat, lng - 1);
            LatLng eastLatLng = new LatLng(lat, lng + 1);
            latLngList.add(northLatLng);
            latLngList.add(southLatLng);
            latLngList.add(westLatLng);
            latLngList.add(eastLatLng);
        } else if (mAllControlMarkerList.size() == 2) {
            //有两个控制点时，以两点连线及其垂线作为辅助线
            latLngList = createCoordinateSystem(mAllControlMarkerList.get(0).getPosition(), mAllControlMarkerList.get(1).getPosition());
        }
        // Both modes yield four points; entries 0-1 and 2-3 form the two guide lines, and nothing
        // here clears earlier guides.
        if (latLngList.size() != 0) {
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.color(Color.CYAN).width(2).add(latLngList.get(0), latLngList.get(1));
            Polyline polyline1 = mMapboxMap.addPolyline(polylineOptions);
            PolylineOptions polylineOptions1 = new PolylineOptions();
            polylineOptions1.color(Color.CYAN).width(2).add(latLngList.get(2), latLngList.get(3));
            Polyline polyline2 = mMapboxMap.addPolyline(polylineOptions1);
            mCatchLineList.add(polyline1);
            mCatchLineList.add(polyline2);
        }
    }

    /**
     * 创建坐标系
     *
     * @param center       中点
     * @param latLngFirst  起始点
     * @return 起始点、其关于中点的对角点、起始点绕中点旋转90°后的点、该点关于中点的对角点
     */
    private List<LatLng> createCoordinateSystem(LatLng center, LatLng latLngFirst) {
        List<LatLng> latLngList = new ArrayList<>();

        // The first output point is latLngFirst itself and the second its diagonal about center,
        // so the first guide passes through both and through center.
        LatLng diaglonalLatLng = VincentyDistanceAndAngleUtils.getDiagonalLatlng(latLngFirst, center);

        // The right angle is built in screen pixels from the current projection and converted
        // back, so the perpendicular is square on screen at the zoom in effect when this runs.
        PointF centerScreenPointF = mProjection.toScreenLocation(center);
        PointF secondScreenPointF = mProjection.toScreenLocation(latLngFirst);
        PointF includedAngleScreenPointF = VincentyDistanceAndAngleUtils.getRotatePoint(centerScreenPointF, secondScreenPointF, 90);
        LatLng includedAngleLatLng = mProjection.fromScreenLocation(includedAngleScreenPointF);
        LatLng diaglonalIncludedAngleLatLng = VincentyDistanceAndAngleUtils.getDiagonalLatlng(includedAngleLatLng, center);

        // Order matters to callers: drawCatchLines pairs 0 with 1 and 2 with 3, while slash mode
        // picks whichever of the four lies nearest the screen centre.
        latLngList.add(latLngFirst);
        latLngList.add(diaglonalLatLng);
        latLngList.add(includedAngleLatLng);
        latLngList.add(diaglonalIncludedAngleLatLng);

        return latLngList;
    }

    /**
     * 绘制或更新控制直线，已存在时只更新其坐标
     *
     * @param secondLatlng
     */
    private void drawOrUpdateControlPolyline(LatLng secondLatlng) {
        // Nothing is drawn before the first marker or before the first camera move sets the screen
        // centre.
        if (mAllControlMarkerList.size() < 1 || secondLatlng == null) {
            return;
        }
        mControlLineTwoLatlngList.clear();
        // The line always starts at the newest control marker.
        LatLng latLng0 = mAllControlMarkerList.get(mAllControlMarkerList.size() - 1).getPosition();
        mControlLineTwoLatlngList.add(latLng0);
        LatLng targetLatlng = convertSecondPointByIsOrthogonal(latLng0, secondLatlng);
        mControlLineTwoLatlngList.add(targetLatlng);
        // An existing line is updated in place, so no new annotation is added on every camera
        // frame.
        if (mControlPolyline != null) {
            mControlPolyline.setPoints(mControlLineTwoLatlngList);
        } else {
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.color(Color.RED).width(3).addAll(mControlLineTwoLatlngList);
            mControlPolyline = mMapboxMap.addPolyline(polylineOptions);
        }
    }

    /**
     * 根据正交开关逻辑输出相应的第二点坐标
     *
     * @param onePointLatLng
     * @param secondLatLng
     * @return
     */
    private LatLng convertSecondPointByIsOrthogonal(LatLng onePointLatLng, LatLng secondLatLng) {
        // With neither helper switch on, or too few markers, the raw end point is returned
        // unchanged; straight mode is tested first and wins when both switches are on.
        LatLng lastLatLng = secondLatLng;
        if (mSwitchIsStraightLineOrthogonal.isChecked() && mAllControlMarkerList.size() >= 1) {
            // The raw distance is kept so the adjusted end lies as far from the start as the
            // screen centre does.
            double distance = onePointLatLng.distanceTo(secondLatLng);
            //目标线交点
            LatLng nearestLatlng = null;
            //获取两点的方位角
            double azimuthAngle = VincentyDistanceAndAngleUtils.getAzimuthAngle(onePointLatLng, secondLatLng);
            double firstLatlngLatitude = onePointLatLng.getLatitude();
            double firstLatlngLongitude = onePointLatLng.getLongitude();
            // The azimuth picks the nearest compass direction: 45 to under 135 degrees is east,
            // 135 to under 225 south, 225 to under 315 west, anything else north; an azimuth of
            // 100 gives a direction point one degree east.
            if (azimuthAngle >= 45 && azimuthAngle < 135) {
                nearestLatlng = new LatLng(firstLatlngLatitude, firstLatlngLongitude + 1);
            } else if (azimuthAngle >= 135 && azimuthAngle < 225) {
                nearestLatlng = new LatLng(firstLatlngLatitude - 1, firstLatlngLongitude);
            } else if (azimuthAngle >= 225 && azimuthAngle < 315) {
                nearestLatlng = new LatLng(firstLatlngLatitude, firstLatlngLongitude - 1);
            } else {
                nearestLatlng = new LatLng(firstLatlngLatitude + 1, firstLatlngLongitude);
            }
            // getLatLngInLine is given the start, the chosen direction point and the raw distance
            // to produce the adjusted end.
            LatLng directionLatlng = VincentyDistanceAndAngleUtils.getLatLngInLine(onePointLatLng, nearestLatlng, distance);
            if (mCatchLineList.size() > 1) {
                //判断两个点是否处于目标吸附范围内
                List<LatLng> points = mCatchLineList.get(0).getPoints();
                List<LatLng> points1 = mCatchLineList.get(1).getPoints();
                // Guide 0 runs north-south and guide 1 west-east, so latLng1 is where the
                // west-east guide meets the start's meridian and latLng2 where the north-south
                // guide meets the start's parallel.
                double lng = points.get(0).getLongitude();
                double lat = points1.get(0).getLatitude();
                LatLng latLng1 = new LatLng(lat, firstLatlngLongitude);
                LatLng latLng2 = new LatLng(firstLatlngLatitude, lng);
                // The end snaps to latLng1 first, then to latLng2, when it lies within 10 dp of it
                // on both screen axes; otherwise the direction point is kept.
                boolean isCaught1 = checkTwoPointCanBeCaught(directionLatlng, latLng1);
                if (isCaught1) {
                    lastLatLng = latLng1;
                } else {
                    boolean isCaught2 = checkTwoPointCanBeCaught(directionLatlng, latLng2);
                    if (isCaught2) {
                        lastLatLng = latLng2;
                    } else {
                        lastLatLng = directionLatlng;
                    }
                }
            } else {
                lastLatLng = directionLatlng;
            }
        } else if (mSwitchIsSlashLineOrthogonal.isChecked() && mAllControlMarkerList.size() >= 2) {
            double distance = onePointLatLng.distanceTo(secondLatLng);
            //创建坐标系辅助点
            List<LatLng> latLngList = createCoordinateSystem(onePointLatLng, mAllControlMarkerList.get(mAllControlMarkerList.size() - 2).getPosition());
            // Axes are built at the start using the previous marker, giving four candidates:
            // toward that marker, straight on past the start, and the two perpendiculars.
            List<Double> distanceList = new ArrayList<>();
            for (LatLng latLng : latLngList) {
                double distanceTemp = latLng.distanceTo(secondLatLng);
                distanceList.add(distanceTemp);
            }
            // The candidate nearest the raw end wins: distances of 12, 80, 40 and 95 metres choose
            // index 0.
            Double min = Collections.min(distanceList);
            int index = distanceList.indexOf(min);
            LatLng nearestLatlng = latLngList.get(index);

            LatLng directionLatlng = VincentyDistanceAndAngleUtils.getLatLngInLine(onePointLatLng, nearestLatlng, distance);
            // Snapping onto the slash guides works from the feet computed in screen pixels from
            // the adjusted end onto each guide.
            if (mCatchLineList.size() > 1) {
                //取出原有斜吸附线上的两个点坐标
                List<LatLng> points = mCatchLineList.get(0).getPoints();
                List<LatLng> points1 = mCatchLineList.get(1).getPoints();
                //计算当前要绘制的线的终点向两条斜吸附线做的垂线垂足
                PointF centerScreenPointF = mProjection.toScreenLocation(directionLatlng);
                //吸附线一点
                PointF controlScreenPointF1 = mProjection.toScreenLocation(points.get(0));
                PointF controlScreenPointF2 = mProjection.toScreenLocation(points.get(1));
                //吸附线二点
                PointF controlScreenPointF3 = mProjection.toScreenLocation(points1.get(0));
                PointF controlScreenPointF4 = mProjection.toScreenLocation(points1.get(1));
                PointF pointF1 = MapVectorUtil.getFootOfPerpendicular(centerScreenPointF, controlScreenPointF1, controlScreenPointF2);
                PointF pointF2 = MapVectorUtil.getFootOfPerpendicular(centerScreenPointF, controlScreenPointF3, controlScreenPointF4);
                //转换成地理坐标
                LatLng latLng1 = mProjection.fromScreenLocation(pointF1);
                // The end snaps to the first guide's foot, then to the second's, when within the
                // snap box; otherwise the direction point is kept.
                LatLng latLng2 = mProjection.fromScreenLocation(pointF2);

                //判断两个点是否处于目标吸附范围内
                boolean isCaught1 = checkTwoPointCanBeCaught(directionLatlng, latLng1);
                if (isCaught1) {
                    lastLatLng = latLng1;
                } else {
                    //判断两个点是否处于目标吸附范围内
                    boolean isCaught2 = checkTwoPointCanBeCaught(directionLatlng, latLng2);
                    if (isCaught2) {
                        lastLatLng = latLng2;
                    } else {
                        lastLatLng = directionLatlng;
                    }
                }
            } else {
                lastLatLng = directionLatlng;
            }
        }

        return lastLatLng;
    }

    /**
     * 绘制或更新控制线面
     *
     * @param markerList
     */
    private void drawOrUpdateControlPolygon(List<Marker> markerList) {
        // The polygon is always removed and redrawn; with fewer than three markers none is drawn
        // and the area text is left as it was.
        if (mControlPolygon != null) {
            mMapboxMap.removePolygon(mControlPolygon);
            mControlPolygon = null;
        }
        if (markerList.size() >= 3) {
            List<LatLng> controlMarkerLatlngList = new ArrayList<>();
            for (Marker marker : markerList) {
                controlMarkerLatlngList.add(marker.getPosition());
            }
            PolygonOptions polygonOptions = new PolygonOptions().addAll(controlMarkerLatlngList).alpha(0.3f).fillColor(Color.GREEN);
            mControlPolygon = mMapboxMap.addPolygon(polygonOptions);
            // The area comes from MapVectorUtil.calculateArea over marker positions in ring order
            // and is shown with the square-metre sign.
            float area = MapVectorUtil.calculateArea(controlMarkerLatlngList);
            mTvShowArea.setText("面积 : " + area + "㎡");
        }
    }

    /**
     * 绘制点, 添加 Marker到地图
     * @param latLng   经纬度
     */
    private void drawControlMarker(LatLng latLng) {
        if (mMarkerOptions == null) {
            mMarkerOptions = new MarkerOptions();
        }
        // The icon is chosen from the list size before the add, so only a marker added to an empty
        // list gets the start icon.
        mMarkerOptions.title(TYPE_MARKER_CONTROL).position(latLng).icon(IconFactory.getInstance(this)
                .fromResource(mAllControlMarkerList.size() == 0 ? R.drawable.ic_map_start_point : R.drawable.ic_map_temp_point));
        Marker marker = mMapboxMap.addMarker(mMarkerOptions);
        mAllControlMarkerList.add(marker);
    }

    /**
     * 检验第一个位置是否可以被第二个位置点吸附
     *
     * @param latLngFirst   第一个经纬度
     * @param latLngSecond  第二个经纬度
     * @return  是否可以吸附
     */
    private boolean checkTwoPointCanBeCaught(LatLng latLngFirst, LatLng latLngSecond) {
        // Both points are compared on screen, so the snap reach is a fixed 10 dp whatever the
        // zoom; at density 3 it is a 60 px square centred on the second point.
        PointF firstCenterScreenPointF = mProjection.toScreenLocation(latLngFirst);
        PointF secondCenterScreenPointF = mProjection.toScreenLocation(latLngSecond);

        float secondPointCenterX = secondCenterScreenPointF.x;
        float secondPointCenterY = secondCenterScreenPointF.y;

        float checkInnerSpace = 10 * mScreenDensity;
        mCheckRectF.set(secondPointCenterX - checkInnerSpace,
                secondPointCenterY - checkInnerSpace,
                secondPointCenterX + checkInnerSpace,
                secondPointCenterY + checkInnerSpace);
        return mCheckRectF.contains(firstCenterScreenPointF.x, firstCenterScreenPointF.y);
    }

    private void clearCatchLines() {
        // Removes the guides from the map and empties the list so the next drawCatchLines starts
        // fresh.
        for (Polyline polyline : mCatchLineList) {
            mMapboxMap.removePolyline(polyline);
        }
        mCatchLineList.clear();
    }

    /**
     * Handles marker dragging in edit mode; the return value tells the map view whether the event
     * was consumed.
     */
    private boolean editTouchAndMove(MotionEvent event, RectF touchRectF) {
        switch (event.getAction()) {
            //手指按下
            case MotionEvent.ACTION_DOWN:
                boolean contains;
                // The first control marker whose screen position lies in the hit box is grabbed
                // and true claims the rest of the gesture; with no hit the map keeps panning.
                for (Marker marker : mAllControlMarkerList) {
                    LatLng markerPosition = marker.getPosition();
                    PointF markerScreenPointF = mProjection.toScreenLocation(markerPosition);
                    contains = touchRectF.contains(markerScreenPointF.x, markerScreenPointF.y);
                    if (contains) {
                        mMoveMarker = marker;
                        mMovePointF.set(0, 0);
                        return true;
                    }
                }
                mMoveMarker = null;
                break;
            //从屏幕上抬起事件
            case MotionEvent.ACTION_UP:
                // Lift and cancel both release the grabbed marker.
                mMoveMarker = null;
                break;
            //手指移动事件
            case MotionEvent.ACTION_MOVE:
                if (mMoveMarker != null) {
                    boolean isNeedUpdate;
                    // Edges are matched by exact equality with the marker's current position; in a
                    // closed ring each vertex belongs to two edges, so both receive the new point.
                    LatLng oldPosition = mMoveMarker.getPosition();
                    mMovePointF.set(event.getX(), event.getY());
                    //获取到移动的终点marker位置
                    LatLng newPosition = mProjection.fromScreenLocation(mMovePointF);
                    //查找到线
                    for (int j = 0; j < mAllPolylineNoControlList.size(); j++) {
                        Polyline polyline = mAllPolylineNoControlList.get(j);
                        List<LatLng> points = polyline.getPoints();
                        isNeedUpdate = false;
                        for (LatLng point : points) {
                            if (point.equals(oldPosition)) {
                                isNeedUpdate = true;
                                break;
                            }
                        }
                        if (isNeedUpdate) {
                            int index = points.indexOf(oldPosition);
                            if (index >= 0) {
                                // The marker only moves when some edge holds its old position.
                                mMoveMarker.setPosition(newPosition);
                                int controlMarkerIndex = mAllControlMarkerList.indexOf(mMoveMarker);
                                if (controlMarkerIndex >= 0) {
                                    mAllControlMarkerList.set(controlMarkerIndex, mMoveMarker);
                                }
                                points.set(index, newPosition);
                                polyline.setPoints(points);
                                mAllPolylineNoControlList.set(j, polyline);
                            }
                        }
                    }
                    // Polygon and labels are rebuilt on every move event, so the area text and
                    // lengths follow the finger.
                    drawOrUpdateControlPolygon(mAllControlMarkerList);
                    //绘制已经闭合为多边形的中点距离文字
                    drawAllLineDistanceMarker();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mMoveMarker = null;
                break;
        }
        return false;
    }

    /**
     * 绘制所有线的距离标注
     */
    private void drawAllLineDistanceMarker() {
        if (mMarkerOptions == null) {
            mMarkerOptions = new MarkerOptions();
        }
        //获取所有已绘制的线长度Text和Marker，每次新增、删除、编辑完成均进行该操作
        for (Marker marker : mAllDistanceMarkerList) {
            // Old labels are removed and their bitmaps recycled before new ones are made, since
            // each label carries its own text bitmap.
            mMapboxMap.removeMarker(marker);
            Bitmap bitmap = marker.getIcon().getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        mAllDistanceMarkerList.clear();
        // Each edge is read by its first two points; the label sits at the plain average of their
        // coordinates, so an edge from (0,0) to (0,0.002) is labelled at (0,0.001).
        for (Polyline polyline : mAllPolylineNoControlList) {
            List<LatLng> points = polyline.getPoints();
            LatLng latLngStart = points.get(0);
            LatLng latLngStop = points.get(1);
            mDistanceCenterLatlng.setLatitude((latLngStart.getLatitude() + latLngStop.getLatitude()) / 2);
            mDistanceCenterLatlng.setLongitude((latLngStart.getLongitude() + latLngStop.getLongitude()) / 2);
            // The length comes from distanceTo in metres and passes through
            // NumberFormatUtil.formatDecimal2 before being drawn into the label bitmap.
            String length = points.get(0).distanceTo(points.get(1)) + "";
            String numLength = NumberFormatUtil.formatDecimal2(Double.valueOf(length));
            mMarkerOptions.title(TYPE_MARKER_DISTANCE).position(mDistanceCenterLatlng)
                    .icon(IconFactory.getInstance(this).fromBitmap(BitmapUtil.text2BitmapForMap(numLength + "米")));
            Marker marker = mMapboxMap.addMarker(mMarkerOptions);
            mAllDistanceMarkerList.add(marker);
        }
    }

    private void initMapView(Bundle savedInstanceState) {
        // onCreate must reach the MapView before getMapAsync is called.
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(mapboxMap -> {
            // Inside the callback the projection, style, info window adapter and any passed-in
            // polygon are set up before the camera listener is added, so onCameraMove finds
            // mMapboxMap set.
            mMapboxMap = mapboxMap;
            mProjection = mMapboxMap.getProjection();
            mMapboxMap.setStyle(mMapNormalStyleBuilder);
            //设置地图监听
            initInfoWindow();
            initIntentAreaGeoJson();
            mMapboxMap.addOnCameraMoveListener(this);
        });
    }

    private boolean isPointInTaskArea(LatLng latLng) {
        // The check hits the rendered task area fill at the point's screen position, so it is true
        // only where that layer is drawn inside the current viewport; before the task area is
        // loaded, or for an off-screen point, it is false.
        Projection projection = mMapboxMap.getProjection();
        PointF point = projection.toScreenLocation(latLng);
        List<Feature> features = mMapboxMap.queryRenderedFeatures(point, LAYER_AREA_POLYGON);
        if (features.size() > 0) {
            return true;
        } else {
            return false;
        }

    }

    private void initScreenData() {
        //屏幕密度 = dpi / 160
        mScreenDensity = getResources().getDisplayMetrics().density;
    }

    /**
     * ButterKnife routes every listed button here.
     */
    @OnClick({R.id.ibtn_finish_back, R.id.ibtn_reset_location, R.id.ibtn_refresh_map, R.id.btn_select_point,
            R.id.btn_undo, R.id.btn_closure, R.id.btn_forced_correction, R.id.btn_draw_area_ok, R.id.ibtn_switch_map_type})
    public void onViewClicked(View view) {
        LatLng latLng;
        // The point to add is the adjusted end of the control line when one exists, otherwise the
        // raw screen centre.
        if (mControlLineTwoLatlngList.size() > 1) {
            latLng = mControlLineTwoLatlngList.get(1);
        } else {
            latLng = mScreenCenterLatlng;
        }
        switch (view.getId()) {
            case R.id.ibtn_finish_back:
                finish();
                break;
            case R.id.ibtn_refresh_map:
                if (!NetUtil.isConnected(this)) {
                    ToastUtils.showShort("网络未连接，无法使用重新加载地图功能");
                    return;
                }
                DialogUtils.createDialogForPortrait(this, "将清除该区域的地图并重新加载，是否确认?", new DialogUtils.OnOkOrCancelClickListener() {
                    @Override
                    public void clickRightOKButton() {
                        // Deleting the cached row forces loadTaskAreaAndMarkerData down the
                        // network path.
                        TaskMapAreaBeanDao taskMapAreaBeanDao = ActionDaoManager.getInstance(MapBoxForPolygonActivity.this).getDaoSession().getTaskMapAreaBeanDao();
                        taskMapAreaBeanDao.deleteByKey(mCompanyCodeMust12);
                        loadTaskAreaAndMarkerData();
                    }

                    @Override
                    public void clickLeftCancelButton() {
                    }
                });
                break;
            case R.id.ibtn_reset_location:
                //先查看任务区范围是否存在，存在再向复位处移动
                if (mTaskAreaBounds == null) {
                    ToastUtils.showShort("行政区未绘制，复位失败");
                    return;
                }
                // Without a site area the button only zooms to the task area; with one, presses
                // alternate between the two.
                if (mCourtAreaBounds == null) {
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(mTaskAreaBounds, 50);
                    mMapboxMap.animateCamera(cameraUpdate);
                    return;
                }
                if (mIsZoomToTaskAreaMode) {
                    mIsZoomToTaskAreaMode = false;
                    // Site bounds use 200 px padding, task bounds 50 px.
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(mCourtAreaBounds, 200);
                    mMapboxMap.animateCamera(cameraUpdate);
                } else {
                    mIsZoomToTaskAreaMode = true;
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(mTaskAreaBounds, 50);
                    mMapboxMap.animateCamera(cameraUpdate);
                }
                break;
            case R.id.ibtn_switch_map_type:
                if (mIsCurrentNormalMap) {
                    //准备切换至卫星图
                    mIsCurrentNormalMap = false;
                    // Changing the style fires the style-loaded listener, which redraws the task
                    // area on the new base map.
                    mMapboxMap.setStyle(mMapSatelliteStyleBuilder);
                    mIbtnSwitchMapType.setImageResource(R.drawable.ic_map_normal);
                } else {
                    //准备切换至普通图
                    mIsCurrentNormalMap = true;
                    mMapboxMap.setStyle(mMapNormalStyleBuilder);
                    mIbtnSwitchMapType.setImageResource(R.drawable.ic_map_satellite);
                }
                break;
            case R.id.btn_select_point:
                // The new edge is refused when it crosses any fixed edge.
                if (mControlPolyline != null) {
                    for (Polyline polyline : mAllPolylineNoControlList) {
                        //判断是否相交
                        boolean intersect = MapVectorUtil.intersect(polyline, mControlPolyline);
                        if (intersect) {
                            ToastUtils.showShort("线段之间不能相交");
                            return;
                        }
                    }
                }
                //判断是否可绘制
                boolean isInTaskArea = isPointInTaskArea(latLng);
                if (!isInTaskArea) {
                    ToastUtils.showShort("所选点不在任务区内，请重试");
                    return;
                }
                // The marker is added before the old control line is stored, so the stored edge
                // ends at this new vertex; for the first vertex there is no control line yet and
                // no edge is stored.
                drawControlMarker(latLng);
                //控制点加入时，不新增线，从当前状态改变线数据颜色,并存入集合
                if (mControlPolyline != null) {
                    mControlPolyline.setColor(Color.BLUE);
                    mAllPolylineNoControlList.add(mControlPolyline);
                }
                // Clearing the reference makes drawOrUpdateControlPolyline start a new red line
                // from the new marker.
                mControlPolyline = null;
                //更新上控制点
                drawOrUpdateControlPolyline(latLng);
                //绘制已经闭合为多边形的中点距离文字
                drawAllLineDistanceMarker();

                // The centre crosshair is hidden once the first point exists.
                if (mIvCenterPoint.getVisibility() == View.VISIBLE) {
                    mIvCenterPoint.setVisibility(View.GONE);
                }
                drawOrUpdateControlPolygon(mAllControlMarkerList);
                break;
            case R.id.btn_undo:
                // Any undo withdraws the OK button until the ring is closed again.
                if (mBtnDrawAreaOk.getVisibility() == View.VISIBLE) {
                    mBtnDrawAreaOk.setVisibility(View.GONE);
                }
                if (mAllControlMarkerList.size() == 0) {
                    ToastUtils.showShort("请先选点");
                    return;
                }
                // Turning edit mode off also removes the touch listener through the switch's own
                // listener.
                if (mSwitchIsEdit.isChecked()) {
                    mSwitchIsEdit.setChecked(false);
                }
                // Undoing a closed ring only removes the closing edge and reopens the ring;
                // markers stay, and a new control line is drawn to the screen centre.
                if (mIsClosure) {
                    mIsClosure = false;
                    /**
                     * 直接去除最后一条线标志文字，线
                     */
                    int size = mAllPolylineNoControlList.size();
                    int index = size - 1;
                    Polyline polyline = mAllPolylineNoControlList.get(index);
                    mMapboxMap.removePolyline(polyline);
                    mAllPolylineNoControlList.remove(polyline);
                    Marker marker = mAllDistanceMarkerList.get(index);
                    mMapboxMap.removeMarker(marker);
                    //绘制已经闭合为多边形的中点距离文字
                    drawAllLineDistanceMarker();
                    mControlPolyline = null;
                    drawOrUpdateControlPolyline(mScreenCenterLatlng);
                    return;
                }

                // Otherwise the newest marker and, below, the newest fixed edge with its label are
                // removed together.
                if (mAllControlMarkerList.size() > 0) {
                    Marker lastMarker = mAllControlMarkerList.get(mAllControlMarkerList.size() - 1);
                    mMapboxMap.removeMarker(lastMarker);
                    mAllControlMarkerList.remove(lastMarker);
                    // Going from two markers to one leaves slash mode without its second point, so
                    // it is turned off.
                    if (mAllControlMarkerList.size() == 1 && mControlPolyline != null) {
                        //当数量为1时恰好是从2回退到1时，关闭斜线辅助
                        if (mSwitchIsSlashLineOrthogonal.isChecked()) {
                            mSwitchIsSlashLineOrthogonal.setChecked(false);
                        }
                    }
                    // With no markers left, the control line and its stored points are dropped,
                    // straight mode is turned off and the crosshair returns.
                    if (mAllControlMarkerList.size() == 0 && mControlPolyline != null) {
                        mMapboxMap.removePolyline(mControlPolyline);
                        mControlLineTwoLatlngList.clear();
                        mControlPolyline = null;
                        if (mSwitchIsStraightLineOrthogonal.isChecked()) {
                            mSwitchIsStraightLineOrthogonal.setChecked(false);
                        }
                        if (mIvCenterPoint.getVisibility() == View.GONE) {
                            mIvCenterPoint.setVisibility(View.VISIBLE);
                        }
                    }
                    drawOrUpdateControlPolygon(mAllControlMarkerList);
                }
                if (mAllControlMarkerList.size() < 3 && mControlPolygon != null) {
                    mMapboxMap.removePolygon(mControlPolygon);
                    mControlPolygon = null;
                }
                //获取所有控制线集合
                if (mAllPolylineNoControlList.size() > 0) {
                    // The label at the same index as the removed edge is taken out and its bitmap
                    // recycled before the labels are rebuilt.
                    Polyline lastPolyline = mAllPolylineNoControlList.get(mAllPolylineNoControlList.size() - 1);
                    int index = mAllPolylineNoControlList.indexOf(lastPolyline);
                    Marker lastMarker = mAllDistanceMarkerList.get(index);
                    //删除距离文字marker，回收bitmap
                    mMapboxMap.removeMarker(lastMarker);
                    Bitmap bitmap = lastMarker.getIcon().getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    // 删除末尾线
                    mMapboxMap.removePolyline(lastPolyline);
                    mAllPolylineNoControlList.remove(lastPolyline);
                }
                //绘制已经闭合为多边形的中点距离文字
                drawAllLineDistanceMarker();
                break;
            case R.id.btn_closure:
                //当存在控制线时
                if (mControlPolyline != null) {
                    // Same crossing check as for adding a point, applied to the closing edge.
                    for (Polyline polyline : mAllPolylineNoControlList) {
                        //判断是否相交
                        boolean intersect = MapVectorUtil.intersect(polyline, mControlPolyline);
                        if (intersect) {
                            ToastUtils.showShort("不能相交");
                            return;
                        }
                    }
                }
                mIsClosure = true;
                //控制线变实线
                if (mControlPolyline != null) {
                    // The control line is copied into a new blue fixed edge; the closure button is
                    // shown only after onCameraMove has snapped the line's end to the first
                    // marker, so this edge completes the ring.
                    List<LatLng> points = mControlPolyline.getPoints();
                    PolylineOptions o = new PolylineOptions().color(Color.BLUE).width(3).addAll(points);
                    Polyline polyline = mMapboxMap.addPolyline(o);
                    mAllPolylineNoControlList.add(polyline);
                    mMapboxMap.removePolyline(mControlPolyline);
                }
                mControlPolyline = null;

                // OK becomes available only after closure.
                if (mBtnDrawAreaOk.getVisibility() == View.GONE) {
                    mBtnDrawAreaOk.setVisibility(View.VISIBLE);
                }
                //绘制已经闭合目标的面
                drawOrUpdateControlPolygon(mAllControlMarkerList);
                //绘制已经闭合为多边形的中点距离文字
                drawAllLineDistanceMarker();
                break;
            case R.id.btn_forced_correction:
                if (!mIsClosure) {
                    ToastUtils.showShort("未闭合");
                } else {
                    // Correction needs a closed ring of exactly four markers and asks for
                    // confirmation first.
                    int size = mAllControlMarkerList.size();
                    if (size != 4) {
                        ToastUtils.showShort("不符合纠偏条件，仅支持四点闭合图形");
                    } else {
                        DialogUtils.createDialogForPortrait(this, "强制纠偏，将把四点图形的第三个点强制纠正，是否确认?", new DialogUtils.OnOkOrCancelClickListener() {
                            @Override
                            public void clickRightOKButton() {
                                forcedCorrection();
                            }

                            @Override
                            public void clickLeftCancelButton() {

                            }
                        });
                    }
                }
                break;
            case R.id.btn_draw_area_ok:
                /**
                 * 面成型，任务区范围检查，是否相交检查
                 */
                for (Marker marker : mAllControlMarkerList) {
                    // Every vertex must pass isPointInTaskArea, so all of them must lie inside the
                    // task area and on screen.
                    LatLng position = marker.getPosition();
                    boolean pointInTaskArea = isPointInTaskArea(position);
                    if (!pointInTaskArea) {
                        ToastUtils.showShort("存在非任务区内的点，请重试");
                        return;
                    }
                }
                // Each pair of distinct fixed edges is tested with MapVectorUtil.intersect; any
                // hit stops the return.
                for (Polyline polyline : mAllPolylineNoControlList) {
                    for (Polyline polyline1 : mAllPolylineNoControlList) {
                        if (!polyline.equals(polyline1)) {
                            boolean intersect = MapVectorUtil.intersect(polyline, polyline1);
                            if (intersect) {
                                ToastUtils.showShort("场地区域绘制异常，请检查后再试");
                                return;
                            }
                        }
                    }
                }
                //绘制好后，回传至上级界面
                GeoPolygonBean geoPolygonBean = new GeoPolygonBean();
                // The ring lists [longitude, latitude] per marker in drawing order and then
                // repeats the first, so four markers give five positions in one outer ring.
                geoPolygonBean.setType("Polygon");
                List<LatLng> mapLatLngList = new ArrayList<>();
                List<List<Double>> onePolygonCoordinatesList = new ArrayList<>();
                List<List<List<Double>>> allPolygonCoordinatesList = new ArrayList<>();

                for (Marker marker : mAllControlMarkerList) {
                    LatLng position = marker.getPosition();
                    List<Double> pointList = new ArrayList<>();
                    pointList.add(position.getLongitude());
                    pointList.add(position.getLatitude());
                    onePolygonCoordinatesList.add(pointList);
                    mapLatLngList.add(position);
                }
                List<Double> endList = new ArrayList<>();
                LatLng endLatLng = mAllControlMarkerList.get(0).getPosition();
                endList.add(endLatLng.getLongitude());
                endList.add(endLatLng.getLatitude());
                onePolygonCoordinatesList.add(endList);
                allPolygonCoordinatesList.add(onePolygonCoordinatesList);
                geoPolygonBean.setCoordinates(allPolygonCoordinatesList);
                String geoJsonResultStr = new Gson().toJson(geoPolygonBean);
                double areaResult = MapVectorUtil.calculateArea(mapLatLngList);
                // The area is truncated, not rounded: 123.9 becomes "123".
                int resultInt = (int) areaResult;
                String measure = String.valueOf(resultInt);
                Intent intent = new Intent();
                intent.putExtra(MAP_RESULT_AREA_GEOJSON, geoJsonResultStr);
                intent.putExtra(MAP_RESULT_AREA_MEASURE, measure);
                // The result is set only on this path; the back button finishes without setting
                // one.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * 以第一、三个点的中点为中心，把第四个点纠正为第二个点的对角点
     */
    public void forcedCorrection() {
        // Reads indexes 0 to 3, relying on the four-marker check under btn_forced_correction.
        Marker remoteMarker1 = mAllControlMarkerList.get(0);
        Marker remoteMarker2 = mAllControlMarkerList.get(1);
        Marker remoteMarker3 = mAllControlMarkerList.get(2);
        Marker remoteMarker4 = mAllControlMarkerList.get(3);
        LatLng remoteLatLng1 = remoteMarker1.getPosition();
        LatLng remoteLatLng2 = remoteMarker2.getPosition();
        LatLng remoteLatLng3 = remoteMarker3.getPosition();
        LatLng remoteLatLng4 = remoteMarker4.getPosition();
        // The centre is the plain average of the first and third vertices' coordinates.
        LatLng center = new LatLng((remoteLatLng1.getLatitude() + remoteLatLng3.getLatitude()) / 2, (remoteLatLng1.getLongitude() + remoteLatLng3.getLongitude()) / 2);

        LatLng newRemoteLatLng4 = VincentyDistanceAndAngleUtils.getDiagonalLatlng(remoteLatLng2, center);

        for (int i = 0; i < mAllPolylineNoControlList.size(); i++) {
            Polyline polyline = mAllPolylineNoControlList.get(i);
            List<LatLng> points = polyline.getPoints();
            boolean isNeedUpdate = false;
            for (LatLng point : points) {
                // Edges holding the old fourth position are found by exact equality, so both edges
                // meeting at that vertex move with it.
                if (point.equals(remoteLatLng4)) {
                    isNeedUpdate = true;
                    break;
                }
            }
            if (isNeedUpdate) {
                int index = points.indexOf(remoteLatLng4);
                if (index >= 0) {
                    Marker marker = mAllControlMarkerList.get(3);
                    marker.setPosition(newRemoteLatLng4);
                    mAllControlMarkerList.set(3, marker);
                    points.set(index, newRemoteLatLng4);
                    polyline.setPoints(points);
                    mAllPolylineNoControlList.set(i, polyline);
                }
            }
        }
        // Polygon, area and labels are rebuilt from the corrected positions.
        drawOrUpdateControlPolygon(mAllControlMarkerList);
        //绘制已经闭合为多边形的中点距离文字
        drawAllLineDistanceMarker();


    }

    /**
     * 初始化已绘制的场地区域数据
     */
    private void initIntentAreaGeoJson() {

        //当已经有已绘制好的数据时，强制设置直接已经绘制状态
        String areaJson = getIntent().getStringExtra(KEY_COURT_AREA_JSON);
        // Only a value that begins with "{" after trimming is parsed; anything else returns and
        // drawing starts from an empty map.
        if (areaJson == null || areaJson.equals("") || !areaJson.trim().startsWith("{")) {
            return;
        }
        GeoPolygonBean geoPolygonBean = mGson.fromJson(areaJson, GeoPolygonBean.class);
        // Only the first ring is used, and its last position is skipped because it repeats the
        // first.
        List<List<Double>> lists = geoPolygonBean.getCoordinates().get(0);
        for (int i = 0; i < lists.size() - 1; i++) {
            List<Double> doubles = lists.get(i);
            double lng = doubles.get(0);
            double lat = doubles.get(1);
            LatLng latLng = new LatLng(lat, lng);
            drawControlMarker(latLng);
        }
        // Consecutive markers are joined and then the last is joined back to the first, giving as
        // many edges as markers, so labels line up with edges.
        for (int j = 0; j < mAllControlMarkerList.size() - 1; j++) {
            LatLng latLng1 = mAllControlMarkerList.get(j).getPosition();
            LatLng latLng2 = mAllControlMarkerList.get(j + 1).getPosition();
            PolylineOptions o = new PolylineOptions().color(Color.BLUE).width(3).add(latLng1, latLng2);
            Polyline polyline = mMapboxMap.addPolyline(o);
            mAllPolylineNoControlList.add(polyline);
        }
        LatLng latLng1 = mAllControlMarkerList.get(mAllControlMarkerList.size() - 1).getPosition();
        LatLng latLng2 = mAllControlMarkerList.get(0).getPosition();
        PolylineOptions o = new PolylineOptions().color(Color.BLUE).width(3).add(latLng1, latLng2);
        Polyline polyline = mMapboxMap.addPolyline(o);
        mAllPolylineNoControlList.add(polyline);
        drawAllLineDistanceMarker();
        mIvCenterPoint.setVisibility(View.GONE);


        if (mControlPolyline != null) {
            mMapboxMap.removePolyline(mControlPolyline);
            mControlPolyline = null;
        }

        // A restored polygon starts closed, so onCameraMove leaves it alone and OK can be pressed
        // without drawing.
        mIsClosure = true;

        if (mBtnSelectPoint.getVisibility() == View.VISIBLE) {
            mBtnSelectPoint.setVisibility(View.GONE);
        }
        if (mBtnDrawAreaOk.getVisibility() == View.GONE) {
            mBtnDrawAreaOk.setVisibility(View.VISIBLE);
        }
        if (mBtnClosure.getVisibility() == View.GONE) {
            mBtnClosure.setVisibility(View.VISIBLE);
        }

        // Copies of the positions feed adjustZoomLevel, which records mCourtAreaBounds and zooms
        // to the site.
        List<LatLng> latLngList = new ArrayList<>();
        for (Marker marker : mAllControlMarkerList) {
            latLngList.add(new LatLng(marker.getPosition()));
        }
        adjustZoomLevel(latLngList, true);
        drawOrUpdateControlPolygon(mAllControlMarkerList);
    }

    private void initInfoWindow() {
        // Windows are chosen by title: distance labels on an open ring get an editable length
        // window, every other titled marker a plain one, and a marker without a title gets null.
        mMapboxMap.setInfoWindowAdapter(marker -> {
            //未闭合时距离marker可编辑距离
            String title = marker.getTitle();
            if(title == null){
                return null;
            }
            if (title.equals(TYPE_MARKER_DISTANCE)) {
                if (mIsClosure) {
                    View inflate = View.inflate(this, R.layout.map_custom_infowindow_normal, null);
                    TextView tvMarkerTitle = inflate.findViewById(R.id.tv_marker_title);
                    tvMarkerTitle.setText(title);
                    return inflate;
                }
                View inflate = View.inflate(this, R.layout.map_custom_infowindow_edit_distance, null);
                EditText etInputNewDistance = inflate.findViewById(R.id.et_input_new_distance);
                View llOk = inflate.findViewById(R.id.ll_ok);
                llOk.setOnClickListener(v -> {
                    String s = etInputNewDistance.getText().toString().trim();
                    // Input is rejected when empty, not a number, or 1,000,000 or more.
                    if (s.equals("")) {
                        ToastUtils.showShort("新距离不能为空");
                        return;
                    }
                    //输入的距离超出范围时，提醒重试
                    Double d;
                    try {
                        d = Double.valueOf(s);
                    } catch (NumberFormatException e) {
                        ToastUtils.showShort("距离格式不正确，请重试");
                        return;
                    }
                    if (d >= 1000000) {
                        ToastUtils.showShort("您输入的距离过大，请重试");
                        return;
                    }
                    //获得最新未闭合线段，编辑做相应变化
                    int size = mAllPolylineNoControlList.size();
                    // The edit applies to the last fixed edge and the last control marker.
                    int dex = size - 1;
                    Polyline polyline1 = mAllPolylineNoControlList.get(dex);

                    //源数据含精度
                    List<LatLng> points2 = polyline1.getPoints();
                    if (points2.size() == 0) {
                        ToastUtils.showShort("未获取到控制线坐标，请撤销后再试");
                        return;
                    }
                    // A copy of the points is kept so the edge can be put back when the new length
                    // causes a crossing.
                    List<LatLng> points3 = new ArrayList<>();
                    for (LatLng point : points2) {
                        points3.add(new LatLng(point.getLatitude(), point.getLongitude()));
                    }
                    LatLng latLng1 = points2.get(0);
                    LatLng latLng2 = points2.get(1);
                    // latLng3 comes from getLatLngInLine with the edge's start, its old end and
                    // the entered distance, and replaces the old end.
                    LatLng latLng3 = VincentyDistanceAndAngleUtils.getLatLngInLine(latLng1, latLng2, d);

                    points2.set(1, latLng3);
                    polyline1.setPoints(points2);
                    //当前未闭合前进对未闭合线进行编辑，所以只需检测当前线是否和所有线相交
                    for (Polyline polyline2 : mAllPolylineNoControlList) {
                        // Each fixed edge is tested against the edited one; any hit restores the
                        // saved points and stops.
                        boolean intersect = MapVectorUtil.intersect(polyline2, polyline1);
                        if (intersect) {
                            polyline1.setPoints(points3);
                            ToastUtils.showShort("不能相交");
                            return;
                        }
                    }

                    mAllPolylineNoControlList.set(dex, polyline1);

                    //修改控制点最后marker的点
                    int size1 = mAllControlMarkerList.size();
                    int dex1 = size1 - 1;
                    Marker marker1 = mAllControlMarkerList.get(dex1);
                    // The last marker moves to the new end, so polygon, area and labels follow it.
                    marker1.setPosition(latLng3);
                    mAllControlMarkerList.set(dex1, marker1);
                    drawOrUpdateControlPolygon(mAllControlMarkerList);
                    drawAllLineDistanceMarker();
                });
                return inflate;
            }
            View inflate = View.inflate(this, R.layout.map_custom_infowindow_normal, null);
            TextView tvMarkerTitle = inflate.findViewById(R.id.tv_marker_title);
            tvMarkerTitle.setText(title);
            return inflate;
        });
    }

    @Override
    public void onCameraMove() {
        MapboxMap mapboxMap = this.mMapboxMap;
        CameraPosition cameraPosition = mapboxMap.getCameraPosition();
        // A closed ring freezes the control line; only the length text is reset, and only when it
        // differs.
        if (mIsClosure) {
            if (!mTvShowControlLineLength.getText().toString().equals("控制线长度 : ")) {
                mTvShowControlLineLength.setText("控制线长度 : ");
            }
            return;
        }
        // The screen centre becomes the raw end of the control line.
        mScreenCenterLatlng = cameraPosition.target;
        //绘制跟随屏幕中心移动的控制线
        drawOrUpdateControlPolyline(mScreenCenterLatlng);

        // From three markers on, the ring can close when the line's end comes within the snap box
        // of the first marker.
        if (mAllControlMarkerList.size() >= 3) {
            //判断是否已经可以闭合
            LatLng latLng = mAllControlMarkerList.get(0).getPosition();
            LatLng secondLat = mScreenCenterLatlng;
            if (mControlPolyline != null && mControlPolyline.getPoints().size() > 1) {
                secondLat = mControlPolyline.getPoints().get(1);
            }
            boolean caught = checkTwoPointCanBeCaught(secondLat, latLng);
            // On a catch the line's end is moved exactly onto the first marker, and the select
            // button is swapped for the closure button with a scale animation.
            if (caught) {
                List<LatLng> points = mControlPolyline.getPoints();
                points.set(1, latLng);
                mControlPolyline.setPoints(points);

                if (mBtnSelectPoint.getVisibility() == View.VISIBLE || mBtnClosure.getVisibility() == View.GONE) {
                    mBtnSelectPoint.setVisibility(View.GONE);
                    Animation scaleEnter1 = AnimationUtils.loadAnimation(this, R.anim.pop_scale_enter_center);
                    mBtnClosure.startAnimation(scaleEnter1);
                    mBtnClosure.setVisibility(View.VISIBLE);
                }
            } else {
                // Otherwise select is shown and closure hidden; the visibility test avoids
                // resetting views that are already right.
                if (mBtnSelectPoint.getVisibility() == View.GONE || mBtnClosure.getVisibility() == View.VISIBLE) {
                    mBtnSelectPoint.setVisibility(View.VISIBLE);
                    mBtnClosure.setVisibility(View.GONE);
                }
            }
        } else {
            if (mBtnSelectPoint.getVisibility() == View.GONE || mBtnClosure.getVisibility() == View.VISIBLE) {
                mBtnSelectPoint.setVisibility(View.VISIBLE);
                mBtnClosure.setVisibility(View.GONE);
            }
        }

        if (mControlPolyline != null) {
            List<LatLng> points = mControlPolyline.getPoints();
            // Live length in metres of the control line, formatted by formatDecimal2.
            String length = points.get(0).distanceTo(points.get(1)) + "";
            String numLength = NumberFormatUtil.formatDecimal2(Double.valueOf(length));
            mTvShowControlLineLength.setText("控制线长度 : " + numLength + "米");
        } else {
            mTvShowControlLineLength.setText("控制线长度 : ");
        }

        // The area text is cleared while fewer than three markers exist, since
        // drawOrUpdateControlPolygon leaves it unchanged then.
        if (mAllControlMarkerList.size() < 3) {
            if (!mTvShowArea.getText().toString().equals("面积 : ")) {
                mTvShowArea.setText("面积 : ");
            }
        }

    }

}
