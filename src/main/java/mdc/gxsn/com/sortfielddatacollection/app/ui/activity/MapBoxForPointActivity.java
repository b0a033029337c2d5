/*
 * Lets the user pick one point on a Mapbox map inside a task area and returns it to the caller as
 * a GeoJSON Point plus the area name and code. When each style finishes loading,
 * loadTaskAreaAndMarkerData takes the area GeoJSON from the local TaskMapAreaBean cache or
 * downloads and caches it. It then draws fill, outline and label layers and redraws the company
 * and selection markers. Map clicks move the selection marker and hit-test it against the rendered
 * fill layer. selectThisPoint repeats that test before finishing with RESULT_OK. A
 * MyLocationManager listener keeps a my-location marker up to date.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.mapbox.geojson.Feature;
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.TaskMapAreaBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.jsonbean.GeoPointBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.jsonbean.GeoTaskAreaBean;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.ActionDaoManager;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.TaskMapAreaBeanDao;
import mdc.gxsn.com.sortfielddatacollection.app.location.MyLocationManager;
import mdc.gxsn.com.sortfielddatacollection.app.location.PositionUtil;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.OkGoHelper;
import mdc.gxsn.com.sortfielddatacollection.app.utils.AssetsUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.DialogUtils;
import mdc.gxsn.com.sortfielddatacollection.app.utils.NetUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.SpUtil;

public class MapBoxForPointActivity extends BaseActivity implements MapboxMap.OnMapClickListener {
    /**
     * Id of the layer Mapbox uses for annotation markers; changePointLayerLevel moves it above the
     * area layers so markers are not covered.
     */
    private static final String LAYER_POINTS_DEFAULT_ID = "com.mapbox.annotations.points";


    /**
     * One GeoJSON source feeds all three area layers below, so drawAreaGeoJson removes the layers
     * before it removes the source.
     */
    private static final String AREA_SOURCE_ID = "AREA_SOURCE_ID";
    private static final String LAYER_AREA_POLYLINE = "LAYER_AREA_POLYLINE";
    private static final String LAYER_AREA_POLYGON = "LAYER_AREA_POLYGON";
    private static final String LAYER_AREA_SYMBOL = "LAYER_AREA_SYMBOL";


    /**
     * Extra keys of the result Intent built in selectThisPoint.
     */
    public static final String MAP_RESULT_POINT_GEOJSON = "MAP_RESULT_POINT_GEOJSON";
    public static final String MAP_RESULT_POINT_NAME = "MAP_RESULT_POINT_NAME";
    public static final String MAP_RESULT_POINT_CODE = "MAP_RESULT_POINT_CODE";


    /**
     * Extra keys of the launching Intent, filled by the two static start methods.
     */
    private static final String KEY_TASK_AREA_CODE = "KEY_TASK_AREA_CODE";
    private static final String KEY_COMPANY_LATLNG = "KEY_COMPANY_LATLNG";
    private static final String KEY_COMPANY_NAME = "KEY_COMPANY_NAME";
    private static final String KEY_SELECTED_COURT_LATLNG = "KEY_SELECTED_COURT_LATLNG";
    private static final String KEY_IS_FROM_COMPANY_MODE = "KEY_IS_FROM_COMPANY_MODE";


    /**
     * Marker types are stored in the marker snippet so the info window adapter can tell markers
     * apart; only MARKER_TYPE_COMPANY gets its own layout.
     */
    private static final String MARKER_TYPE_COMPANY = "MARKER_TYPE_COMPANY";
    private static final String MARKER_TYPE_SELECT_POINT = "MARKER_TYPE_SELECT_POINT";
    private static final String MARKER_TYPE_MY_LOCATION = "MARKER_TYPE_MY_LOCATION";



    @BindView(R.id.act_map_mapView)
    MapView mMapView;
    @BindView(R.id.ibtn_switch_map_type)
    ImageButton mIbtnSwitchMapType;
    @BindView(R.id.ibtn_select_this_point)
    ImageButton mIbtnSelectThisPoint;

    /**
     * mClickMarker is the marker whose position selectThisPoint returns; it is normally the
     * selection marker, but the company info window can point it at mCompanyMarker.
     */
    Marker mCompanyMarker;
    Marker mClickMarker;


    private MarkerOptions mMyLocationMarkerOptions;
    private Marker mMyLocationMarker;


    private Gson mGson = new Gson();
    private ProgressDialog mProgressDialog;
    private MapboxMap mMapboxMap;
    /**
     * Bounds of the task area, set only by the first adjustZoomLevel call and used by the reset
     * button; null until an area has been drawn.
     */
    private LatLngBounds mDefaultLatLngBounds;

    private Style.Builder mMapBoxNormalBuilder;
    private Style.Builder mMapBoxSatelliteBuilder;

    /**
     * Task area code from the launching Intent; lengths 6, 9 and 12 choose how the download
     * request is built, and it is also the cache key.
     */
    String mTaskCode6_9_12;

    private MyLocationManager mMyLocationManager;
    private MyLocationManager.MyLocationChangeListener mMyLocationChangeListener;
    /**
     * A single LatLng updated in place on each location fix and handed to the my-location marker
     * options.
     */
    private LatLng mCurrentLocaltion = new LatLng();

    /**
     * Filled from the NAME and AREA_CODE properties of the polygon last hit by isPointInTaskArea,
     * and returned with the chosen point.
     */
    private String mSelectedAreaCode = "";
    private String mSelectedAreaName = "";

    private boolean mIsCurrentNormalMap = true;
    /**
     * Only the first area drawing fits the camera, so a style switch or a refresh keeps the user's
     * current view.
     */
    private boolean mIsFirstTimeGetGeoJson = true;

    /**
     * Point selection is allowed only while all three flags are true; they default to true when
     * the preference is missing.
     */
    private boolean mIsTaskEdit = true;
    private boolean mIsCompanyEdit = true;
    private boolean mIsCourtEdit = true;

    /**
     * True only when started through startActivityForResultFromCompany; it picks the company icon
     * for the selection marker.
     */
    private boolean mIsFromCompanyMode = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_box_for_point);
        ButterKnife.bind(this);
        // The style builders must exist before initMapView's async callback calls setStyle. The
        // task code and edit flags must be read before the first style-loaded callback runs
        // loadTaskAreaAndMarkerData.
        initMapTypeStyle();
        initMapView(savedInstanceState);
        setListener();
        initSpData();
        initLocation();
    }

    private void initMapTypeStyle() {
        String mapBoxNormalMapJson = AssetsUtil.readTxtFromAsset(this, "tdt_vec_style.json");
        String mapBoxSatelliteMapJson = AssetsUtil.readTxtFromAsset(this, "tdt_img_style.json");
        // If either style asset cannot be read, a toast is shown and both builders stay unset.
        if (mapBoxNormalMapJson == null || mapBoxSatelliteMapJson == null) {
            ToastUtils.showShort("地图底图json格式异常，请检查后再试");
            return;
        }
        mMapBoxNormalBuilder = new Style.Builder().fromJson(mapBoxNormalMapJson);
        mMapBoxSatelliteBuilder = new Style.Builder().fromJson(mapBoxSatelliteMapJson);
    }

    private void initSpData() {
        mIsTaskEdit = SpUtil.getBoolean(this, "SP_FLAG_IS_TASK_EDIT", true);
        mIsCompanyEdit = SpUtil.getBoolean(this, "SP_FLAG_IS_COMPANY_EDIT", true);
        mIsCourtEdit = SpUtil.getBoolean(this, "SP_FLAG_IS_COURT_EDIT", true);
        mIsFromCompanyMode = getIntent().getBooleanExtra(KEY_IS_FROM_COMPANY_MODE, false);
        mTaskCode6_9_12 = getIntent().getStringExtra(KEY_TASK_AREA_CODE);
    }

    private void setListener() {
        // Runs after every style load, including the one from each map-type switch. setStyle drops
        // runtime sources and layers, so the area and markers must be drawn again each time.
        mMapView.addOnDidFinishLoadingStyleListener(this::loadTaskAreaAndMarkerData);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mMapView.onStart();
    }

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
        // The progress dialog is closed before the activity and map view are torn down.
        dismissProgressbar();
        super.onDestroy();
        if (mMapView != null) {
            this.mMapView.onDestroy();
        }
        // Removes the listener added in initLocation so the shared MyLocationManager stops calling
        // into a destroyed activity.
        if (mMyLocationManager != null && mMyLocationChangeListener != null) {
            MyLocationManager.getInstance().removeMyLocationChangeListener(mMyLocationChangeListener);
        }
    }

    /**
     * Company mode sends no company position, so no company marker is drawn. selectedCourtLatlng
     * is a "lat,lon" string such as "22.8,108.3", split on the comma in
     * drawCompanyAndSelectedPointMarker.
     */
    public static void startActivityForResultFromCompany(Activity activity, int requestCode, String taskCode6912, String selectedCourtLatlng) {
        Intent intent = new Intent(activity, MapBoxForPointActivity.class);
        intent.putExtra(KEY_TASK_AREA_CODE, taskCode6912);
        intent.putExtra(KEY_SELECTED_COURT_LATLNG, selectedCourtLatlng);
        intent.putExtra(KEY_IS_FROM_COMPANY_MODE, true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Court mode also passes the company position ("lat,lon") and name, so the company marker is
     * drawn with that title next to the selectable point.
     */
    public static void startActivityForResultFromCourt(Activity activity, int requestCode, String taskCode6912, String companyLatlng, String companyName, String selectedCourtLatlng) {
        Intent intent = new Intent(activity, MapBoxForPointActivity.class);
        intent.putExtra(KEY_TASK_AREA_CODE, taskCode6912);
        intent.putExtra(KEY_COMPANY_LATLNG, companyLatlng);
        intent.putExtra(KEY_COMPANY_NAME, companyName);
        intent.putExtra(KEY_SELECTED_COURT_LATLNG, selectedCourtLatlng);
        activity.startActivityForResult(intent, requestCode);
    }


    private void initLocation() {
        mMyLocationManager = MyLocationManager.getInstance();
        // The listener gets an AMap LatLng; drawMyLocationMarker converts it before drawing.
        mMyLocationChangeListener = (amapLatlng, amapLocationClient, amapLocationClientOption) -> drawMyLocationMarker(amapLatlng);
        mMyLocationManager.addMyLocationChangeListener(mMyLocationChangeListener);
    }

    /**
     * The marker options are built once and reused. The old marker is removed before the
     * coordinate check, so an invalid fix leaves no my-location marker on the map.
     */
    private void drawMyLocationMarker(com.amap.api.maps.model.LatLng newLatlng) {
        if (mMyLocationMarkerOptions == null) {
            mMyLocationMarkerOptions = new MarkerOptions()
                    .title("我的位置")//标题
                    .snippet(MARKER_TYPE_MY_LOCATION)//详情
                    .icon(IconFactory.getInstance(this).fromResource(R.drawable.ic_map_my_location));
        }
        if (mMapboxMap == null) {
            return;
        }
        if (mMyLocationMarker != null) {
            mMapboxMap.removeMarker(mMyLocationMarker);
        }
        if (!MyLocationManager.checkGpsCoordinates(newLatlng.latitude, newLatlng.longitude)) {
            return;
        }
        // PositionUtil.gcj_To_Gps84 converts the AMap coordinate, and the getWgLat/getWgLon values
        // are what the Mapbox marker is placed at.
        PositionUtil.PositionBean positionBean = PositionUtil.gcj_To_Gps84(newLatlng.latitude, newLatlng.longitude);
        mCurrentLocaltion.setLatitude(positionBean.getWgLat());
        mCurrentLocaltion.setLongitude(positionBean.getWgLon());
        mMyLocationMarkerOptions.position(mCurrentLocaltion);
        mMyLocationMarker = mMapboxMap.addMarker(mMyLocationMarkerOptions);
    }

    private void initMapView(@Nullable Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);
        // mMapboxMap is only set inside this callback, so code that touches the map before it runs
        // must check for null, as drawMyLocationMarker and drawAreaGeoJson do.
        mMapView.getMapAsync(mapboxMap -> {
            this.mMapboxMap = mapboxMap;
            this.mMapboxMap.setStyle(mMapBoxNormalBuilder);
            this.mMapboxMap.addOnMapClickListener(this);
            initInfoWindow();
        });
    }

    private void initInfoWindow() {
        // The adapter returns null for markers with no title or snippet, so they show no info
        // window.
        mMapboxMap.setInfoWindowAdapter(new MapboxMap.InfoWindowAdapter() {
            @Nullable
            @Override
            public View getInfoWindow(@NonNull Marker marker) {
                if (marker.getTitle() == null || marker.getTitle().equals("")) {
                    return null;
                }
                if (marker.getSnippet() == null || marker.getSnippet().equals("")) {
                    return null;
                }
                if (marker.getSnippet().equals(MARKER_TYPE_COMPANY)) {
                    View view;
                    // With editing allowed, the company window has a button that makes the company
                    // marker the selected one and submits its position at once through
                    // selectThisPoint.
                    if (mIsTaskEdit && mIsCompanyEdit && mIsCourtEdit) {
                        view = View.inflate(MapBoxForPointActivity.this, R.layout.map_custom_infowindow_company, null);
                        TextView tvTitle = view.findViewById(R.id.tv_company_name);
                        tvTitle.setText(marker.getTitle());
                        TextView tvUse = view.findViewById(R.id.tv_use_this_point);
                        tvUse.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mClickMarker = mCompanyMarker;
                                selectThisPoint();
                            }
                        });
                    } else {
                        view = View.inflate(MapBoxForPointActivity.this, R.layout.map_custom_infowindow_normal, null);
                        TextView tvTitle = view.findViewById(R.id.tv_marker_title);
                        tvTitle.setText(marker.getTitle());
                    }
                    return view;
                } else {
                    View view = View.inflate(MapBoxForPointActivity.this, R.layout.map_custom_infowindow_normal, null);
                    TextView tvTitle = view.findViewById(R.id.tv_marker_title);
                    tvTitle.setText(marker.getTitle());
                    return view;
                }
            }
        });
    }

    /**
     * Replaces any existing company marker, so calling this after each style reload leaves exactly
     * one company marker.
     */
    private void drawCompanyMarker(LatLng lngLat, String title) {
        if (mCompanyMarker != null) {
            mMapboxMap.removeMarker(mCompanyMarker);
        }
        MarkerOptions optionsMarker = new MarkerOptions();
        optionsMarker.title(title)//标题
                .snippet(MARKER_TYPE_COMPANY)//详情
                .icon(IconFactory.getInstance(this).fromResource(R.drawable.ic_map_company))
                .position(lngLat);
        mCompanyMarker = mMapboxMap.addMarker(optionsMarker);
    }


    /**
     * The first call adds the selection marker and shows the select button. Later calls keep the
     * same marker and move it to the new point over 500 ms. ObjectAnimator drives the marker's
     * "position" property, stepping it through LatLngEvaluator.
     */
    private void drawSelectMarker(LatLng lngLat) {
        if (mClickMarker == null) {
            MarkerOptions optionsMarker = new MarkerOptions();
            optionsMarker.title("选点位置")//标题
                    .snippet(MARKER_TYPE_SELECT_POINT)//详情
                    .icon(IconFactory.getInstance(this).fromResource(mIsFromCompanyMode ? R.drawable.ic_map_company : R.drawable.ic_map_court))
                    .position(lngLat);
            mClickMarker = mMapboxMap.addMarker(optionsMarker);
            mIbtnSelectThisPoint.setVisibility(View.VISIBLE);
        } else {
            ValueAnimator valueAnimator = ObjectAnimator.ofObject(mClickMarker, "position", new LatLngEvaluator(),
                    mClickMarker.getPosition(), lngLat);
            valueAnimator.setDuration(500);
            valueAnimator.start();
        }
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @OnClick({R.id.ibtn_switch_map_type, R.id.ibtn_refresh_map, R.id.ibtn_locate_my_location, R.id.ibtn_reset_location, R.id.ibtn_select_this_point, R.id.ibtn_finish_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_switch_map_type:
                // Each switch sets a new style, which fires the style-loaded listener and redraws
                // the area and markers on the new base map. The button icon shows the type the
                // next press will switch to.
                if (mIsCurrentNormalMap) {
                    mIsCurrentNormalMap = false;
                    mMapboxMap.setStyle(mMapBoxSatelliteBuilder);
                    mIbtnSwitchMapType.setImageResource(R.drawable.ic_map_normal);
                } else {
                    mIsCurrentNormalMap = true;
                    mMapboxMap.setStyle(mMapBoxNormalBuilder);
                    mIbtnSwitchMapType.setImageResource(R.drawable.ic_map_satellite);
                }
                break;
            case R.id.ibtn_refresh_map:
                if (!NetUtil.isConnected(this)) {
                    ToastUtils.showShort("网络未连接，无法使用重新加载地图功能");
                    return;
                }
                // On confirmation the cached area row for this task code is deleted, so the reload
                // that follows has to fetch the area again over the network.
                DialogUtils.createDialogForPortrait(this, "将清除该区域的地图并重新加载，是否确认?", new DialogUtils.OnOkOrCancelClickListener() {
                    @Override
                    public void clickRightOKButton() {
                        TaskMapAreaBeanDao taskMapAreaBeanDao = ActionDaoManager.getInstance(MapBoxForPointActivity.this).getDaoSession().getTaskMapAreaBeanDao();
                        taskMapAreaBeanDao.deleteByKey(mTaskCode6_9_12);
                        loadTaskAreaAndMarkerData();
                    }

                    @Override
                    public void clickLeftCancelButton() {

                    }
                });
                break;
            case R.id.ibtn_locate_my_location:
                if (mMyLocationManager == null) {
                    ToastUtils.showShort("定位失败，请稍后再试");
                    return;
                }
                // getCurrentLatlng returns the last position already converted to WGS values. The
                // camera only pans to it over 500 ms and keeps the zoom.
                PositionUtil.PositionBean bean = mMyLocationManager.getCurrentLatlng(true);
                double lat = bean.getWgLat();
                double lon = bean.getWgLon();
                if (!MyLocationManager.checkGpsCoordinates(lat, lon)) {
                    ToastUtils.showShort("定位失败，请稍后再试");
                    return;
                }
                LatLng lngLat = new LatLng(lat, lon);
                CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLng(lngLat);
                mMapboxMap.animateCamera(mCameraUpdate, 500);
                break;
            case R.id.ibtn_reset_location:
                if (mDefaultLatLngBounds == null) {
                    ToastUtils.showShort("行政区未绘制，复位失败");
                    return;
                }
                // Fits the whole task area back into view with 50 px padding, as on the first
                // load.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(
                        mDefaultLatLngBounds,
                        50);
                mMapboxMap.animateCamera(cameraUpdate);
                break;
            case R.id.ibtn_finish_back:
                finish();
                break;
            case R.id.ibtn_select_this_point:
                selectThisPoint();
                break;
            default:
                break;
        }
    }

    /**
     * Submits the selected point only if it lies on a rendered task-area polygon and has valid GPS
     * coordinates. The hit test also refreshes mSelectedAreaName and mSelectedAreaCode. GeoJSON
     * order is longitude then latitude, so a marker at lat 22.8, lon 108.3 gives coordinates
     * [108.3, 22.8].
     */
    final void selectThisPoint() {
        if (mClickMarker == null) {
            ToastUtils.showShort("请先在地图上点选调查单位或场地位置");
        } else {
            LatLng point = mClickMarker.getPosition();
            if (!isPointInTaskArea(point)) {
                return;
            }
            if (!MyLocationManager.checkGpsCoordinates(point.getLatitude(), point.getLongitude())) {
                return;
            }
            List<Double> coordinates = new ArrayList<>();
            coordinates.add(point.getLongitude());
            coordinates.add(point.getLatitude());
            GeoPointBean geoPointBean = new GeoPointBean("Point", coordinates);
            String geoJson = mGson.toJson(geoPointBean);

            Intent intent = new Intent();
            intent.putExtra(MAP_RESULT_POINT_GEOJSON, geoJson);
            intent.putExtra(MAP_RESULT_POINT_NAME, mSelectedAreaName);
            intent.putExtra(MAP_RESULT_POINT_CODE, mSelectedAreaCode);
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    /**
     * 把点layer绘制到最上层,把行政区域图放到下层
     */
    private void changePointLayerLevel(@NonNull Style style) {
        // Removing and re-adding the annotation layer puts it back on top, because the area layers
        // were added after it and would otherwise cover the markers.
        Layer layerPoint = style.getLayer(LAYER_POINTS_DEFAULT_ID);
        if (layerPoint != null) {
            style.removeLayer(layerPoint);
            style.addLayer(layerPoint);
        }
    }


    @Override
    public boolean onMapClick(@NonNull LatLng point) {
        // Returning false in both branches leaves the click to Mapbox's own handling. When editing
        // is not allowed, clicks leave the selection untouched.
        if (mIsTaskEdit && mIsCompanyEdit && mIsCourtEdit) {
            drawSelectMarker(point);
            // The result is ignored here. The call either updates the selected area name and code,
            // or shows a toast that the point is outside the red task area.
            isPointInTaskArea(point);
            return false;
        } else {
            return false;
        }
    }

    /**
     * One dialog is created and then reused with a new message. Nothing is shown once the activity
     * is finishing.
     */
    private void createOrShowProgressbar(String title) {
        if (isFinishing()) return;
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage(title);
            mProgressDialog.show();
        } else {
            mProgressDialog.setMessage(title);
            mProgressDialog.show();
        }
    }

    final void dismissProgressbar() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


    private void loadTaskAreaAndMarkerData() {
        // Without a task code there is no cache key and no area to request, so nothing is loaded.
        if (mTaskCode6_9_12 == null || mTaskCode6_9_12.equals("")) {
            ToastUtils.showShort("获取调查区失败——任务区划代码为空，请联系管理人员更新任务配置");
            return;
        }
        createOrShowProgressbar("地图加载中…");
        TaskMapAreaBeanDao taskMapAreaBeanDao = ActionDaoManager.getInstance(this).getDaoSession().getTaskMapAreaBeanDao();
        TaskMapAreaBean taskMapAreaBean = taskMapAreaBeanDao.load(mTaskCode6_9_12);
        // The cache is tried first. Only a missing row or a null JSON value leads to a network
        // request.
        if (taskMapAreaBean != null && taskMapAreaBean.getMapAreaJson() != null) {
            String geoJson = taskMapAreaBean.getMapAreaJson();
            drawCompanyAndSelectedPointMarker();
            drawAreaGeoJson(geoJson);
            initEditMode();
        } else {
            if (!NetUtil.isConnected(this)) {
                dismissProgressbar();
                ToastUtils.showShort("任务区加载失败——网络未连接");
                return;
            }
            String areaCode;
            String type;
            // The code is padded to 12 digits and paired with a request type. For example "450102"
            // becomes "450102000000" with "NNext", and a 9-digit code gets "000" with "next".
            // 12-digit and other lengths are sent unchanged with "get".
            switch (mTaskCode6_9_12.length()) {
                case 6:
                    areaCode = mTaskCode6_9_12 + "000000";
                    type = "NNext";
                    break;
                case 9:
                    areaCode = mTaskCode6_9_12 + "000";
                    type = "next";
                    break;
                case 12:
                    areaCode = mTaskCode6_9_12;
                    type = "get";
                    break;
                default:
                    areaCode = mTaskCode6_9_12;
                    type = "get";
            }
            OkGoHelper.getInstance().getGeoJson(areaCode, type, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (response.body() == null) {
                        dismissProgressbar();
                        ToastUtils.showShort("未查询到地图数据，请联系管理员");
                        return;
                    }
                    String responseBody = response.body();
                    JSONObject object;
                    try {
                        // The area GeoJSON is read from data.geojson in the response. A missing
                        // key or invalid JSON throws JSONException and is handled in the catch
                        // below.
                        object = new JSONObject(responseBody);
                        JSONObject data = object.getJSONObject("data");
                        JSONObject geojson = data.getJSONObject("geojson");
                        String geoJson = geojson.toString();
                        if (!geoJson.equals("")) {
                            TaskMapAreaBean task = new TaskMapAreaBean(mTaskCode6_9_12, geoJson);
                            // The downloaded area is cached under the unpadded task code, so the
                            // next load skips the network.
                            taskMapAreaBeanDao.insertOrReplace(task);
                            // Drawing is posted to the UI thread because map styles and markers
                            // must be changed there.
                            runOnUiThread(() -> {
                                drawCompanyAndSelectedPointMarker();
                                drawAreaGeoJson(geoJson);
                                initEditMode();
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        dismissProgressbar();
                        // A code shorter than 6 digits gets a separate message, since padding
                        // never brings it to 12 digits.
                        if (mTaskCode6_9_12.length() < 6) {
                            ToastUtils.showShort("任务区加载失败——区划代码小于6位，请联系管理员");
                        } else {
                            ToastUtils.showShort("任务区加载失败——暂无地图数据，请联系管理员");
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    runOnUiThread(() -> {
                        ToastUtils.showShort("任务区加载失败——网络异常，请稍后再试");
                        dismissProgressbar();
                    });
                }
            });
        }
    }

    /**
     * Hides the select button when any edit flag is off, including after drawSelectMarker has
     * shown it for a preset point.
     */
    final void initEditMode() {
        if (!mIsTaskEdit || !mIsCompanyEdit || !mIsCourtEdit) {
            mIbtnSelectThisPoint.setVisibility(View.GONE);
        }
    }

    /**
     * The preset point from the Intent is used on the first draw. Once a marker exists, its
     * current position wins, so a user's choice survives style reloads. The strings are "lat,lon".
     */
    final void drawCompanyAndSelectedPointMarker() {
        String selectedPoint = getIntent().getStringExtra(KEY_SELECTED_COURT_LATLNG);
        LatLng selectedLatlng = null;
        if (selectedPoint != null && !selectedPoint.equals("")) {
            String[] latlngArray = selectedPoint.split(",");
            double lat = Double.valueOf(latlngArray[0]);
            double lon = Double.valueOf(latlngArray[1]);
            selectedLatlng = new LatLng(lat, lon);
        }
        // A style reload wipes the map but keeps this field. Passing the marker's own position to
        // drawSelectMarker only animates it in place, with no movement.
        if (mClickMarker != null) {
            selectedLatlng = mClickMarker.getPosition();
        }
        if (selectedLatlng != null) {
            drawSelectMarker(selectedLatlng);
        }
        String companyLatlngString = getIntent().getStringExtra(KEY_COMPANY_LATLNG);
        String companyName = getIntent().getStringExtra(KEY_COMPANY_NAME);
        if (companyLatlngString != null && !companyLatlngString.equals("")) {
            String[] latlngArray = companyLatlngString.split(",");
            double lat = Double.valueOf(latlngArray[0]);
            double lon = Double.valueOf(latlngArray[1]);
            LatLng companyLatlng = new LatLng(lat, lon);
            drawCompanyMarker(companyLatlng, companyName);
        }
    }

    /**
     * Rebuilds the area layers from scratch. Old layers and the source are removed first, because
     * adding a source or layer whose id already exists in the style fails.
     */
    final void drawAreaGeoJson(String geojson) {
        if (mMapboxMap ==null){
            return;
        }
        Style style = mMapboxMap.getStyle();
        if (style == null) {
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
        if (style.getSource(AREA_SOURCE_ID) != null) {
            style.removeSource(AREA_SOURCE_ID);
        }
        style.addSource(new GeoJsonSource(AREA_SOURCE_ID, geojson));

        FillLayer polygonLayer = new FillLayer(LAYER_AREA_POLYGON, AREA_SOURCE_ID);
        // A faint fill is kept because this layer is the one queried by isPointInTaskArea and
        // adjustZoomLevel. Without it no point would count as inside the area.
        polygonLayer.setProperties(
                PropertyFactory.fillOpacity(0.1f)
        );
        style.addLayer(polygonLayer);

        LineLayer polylineLayer = new LineLayer(LAYER_AREA_POLYLINE, AREA_SOURCE_ID);
        polylineLayer.setProperties(
                PropertyFactory.lineWidth(2f),
                PropertyFactory.lineColor(Color.parseColor("#ff6600"))
        );
        style.addLayer(polylineLayer);

        SymbolLayer symbolLayer = new SymbolLayer(LAYER_AREA_SYMBOL, AREA_SOURCE_ID);
        symbolLayer.setProperties(
                PropertyFactory.textColor(getResources().getColor(R.color.color_main_red)),
                PropertyFactory.textSize(12f),
                PropertyFactory.textField("{NAME}\n{AREA_CODE}")
        );
        style.addLayer(symbolLayer);
        List<LatLng> allLatlng = new ArrayList<>();
        GeoTaskAreaBean bean = mGson.fromJson(geojson, GeoTaskAreaBean.class);
        // The geometry is read as polygons of rings of [lon, lat] points. The last point of each
        // ring is skipped, since GeoJSON rings repeat their first point to close.
        for (GeoTaskAreaBean.FeaturesBean featuresBean : bean.getFeatures()) {
            for (List<List<List<Double>>> coor0 : featuresBean.getGeometry().getCoordinates()) {//0-最外层二维数组
                for (List<List<Double>> coor1 : coor0) {//1-第二层一维数组
                    for (int i = 0; i < coor1.size() - 1; i++) {//2-最里层点表示
                        List<Double> point = coor1.get(i);
                        double lon = point.get(0);
                        double lat = point.get(1);
                        LatLng latLng = new LatLng(lat, lon);
                        allLatlng.add(latLng);
                    }
                }
            }
        }
        if (mIsFirstTimeGetGeoJson && mMapboxMap != null) {
            adjustZoomLevel(allLatlng);
            mIsFirstTimeGetGeoJson = false;
        }
        dismissProgressbar();
        // Must run after the area layers are added so the markers end up above them.
        changePointLayerLevel(style);
    }

    private void adjustZoomLevel(List<LatLng> allLatlng) {
        // Fits all area vertices with 50 px padding. If the selected marker is not over a rendered
        // polygon at the current projection, the bounds are widened to include it with 80 px
        // padding.
        mDefaultLatLngBounds = new LatLngBounds.Builder().includes(allLatlng).build();
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(mDefaultLatLngBounds, 50);
        mMapboxMap.animateCamera(cameraUpdate);
        if (mClickMarker != null) {
            LatLng selectLatlng = mClickMarker.getPosition();
            PointF endPf = mMapboxMap.getProjection().toScreenLocation(selectLatlng);
            List<Feature> lastFeatureList = mMapboxMap.queryRenderedFeatures(endPf, LAYER_AREA_POLYGON);
            if (lastFeatureList.size() == 0) {
                LatLngBounds latLngBounds = new LatLngBounds.Builder()
                        .include(selectLatlng)
                        .includes(allLatlng)
                        .build();
                mMapboxMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 80));
            }
        }
    }

    /**
     * The test uses the rendered fill layer at the point's screen position, so only polygons drawn
     * in the current view can match. The first hit feature supplies the name and code. A hit with
     * no properties returns false without a toast.
     */
    private boolean isPointInTaskArea(LatLng point) {
        PointF pointF = mMapboxMap.getProjection().toScreenLocation(point);
        List<Feature> featureList = mMapboxMap.queryRenderedFeatures(pointF, LAYER_AREA_POLYGON);
        if (featureList.size() > 0) {
            Feature feature = featureList.get(0);
            JsonObject properties = feature.properties();
            if (properties == null) {
                return false;
            } else {
                if (properties.get("NAME") != null) {
                    mSelectedAreaName = properties.get("NAME").getAsString();
                }
                if (properties.get("AREA_CODE") != null) {
                    mSelectedAreaCode = properties.get("AREA_CODE").getAsString();
                }
                return true;
            }
        } else {
            ToastUtils.showShort("错误：选点不在红色任务区内!");
            return false;
        }
    }

    /**
     * Interpolates latitude and longitude linearly. For v 0.5 from lat 22.0 to 23.0 it gives 22.5.
     * The same LatLng instance is returned every frame and overwritten on the next call.
     */
    private static class LatLngEvaluator implements TypeEvaluator<LatLng> {
        // Method is used to interpolate the marker animation.
        private LatLng latLng = new LatLng();

        @Override
        public LatLng evaluate(float v, LatLng stp, LatLng enp) {
            latLng.setLatitude(stp.getLatitude() + (enp.getLatitude()
                    - stp.getLatitude()) * v);
            latLng.setLongitude(stp.getLongitude() + (enp.getLongitude()
                    - stp.getLongitude()) * v);
            return latLng;
        }
    }

}
