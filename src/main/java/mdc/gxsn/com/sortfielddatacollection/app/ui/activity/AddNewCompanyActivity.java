/*
 * Lets a field worker create a new survey-unit record from a form built out of the "DCDW" table
 * definition, filled by hand, by QR scan, by a map point pick and by the device position, then
 * saved to the local database and uploaded. Each form row is a renderer tagged with its field
 * name, so setValue and getValue locate rows by tag, and renderers call back into the activity
 * through the data-source interface for option lists, map picking, position capture and help
 * popups. The activity shares state across these paths: mTempUUID keys the local row,
 * mGeoJsonPoint holds the picked point, mCurrentLatlngGeoJson holds the user position, and
 * mTaskAreaCode6 comes from the intent. Submitting runs local checks, then saveDCDWBeanInfo2DB,
 * then uploadDCDWBeanInfo, which reloads that row by mTempUUID. After a successful upload, the
 * server id, name and area code go into shared preferences, and initLastSaveData offers that unit
 * again on the next opening.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.DCDWBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.TableItem;
import mdc.gxsn.com.sortfielddatacollection.app.bean.jsonbean.GeoPointBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.jsonbean.MapAddressInfoBean;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.ActionDaoManager;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.DCDWBeanDao;
import mdc.gxsn.com.sortfielddatacollection.app.location.MyLocationManager;
import mdc.gxsn.com.sortfielddatacollection.app.location.PositionUtil;
import mdc.gxsn.com.sortfielddatacollection.app.net.CreditQrOkGoHelper;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.OkGoHelper;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.ResultNode;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.ResultNodeUtils;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.Result;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.ResultJavaUtils;
import mdc.gxsn.com.sortfielddatacollection.app.table.Table;
import mdc.gxsn.com.sortfielddatacollection.app.table.TableFactory;
import mdc.gxsn.com.sortfielddatacollection.app.table.TableItemRenderFactory;
import mdc.gxsn.com.sortfielddatacollection.app.table.render.EditTextItemRender;
import mdc.gxsn.com.sortfielddatacollection.app.table.render.OptionTableItemRender;
import mdc.gxsn.com.sortfielddatacollection.app.table.render.TableItemRender;
import mdc.gxsn.com.sortfielddatacollection.app.ui.pop.OptionPop;
import mdc.gxsn.com.sortfielddatacollection.app.utils.DialogUtils;
import mdc.gxsn.com.sortfielddatacollection.app.utils.NetUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.NumberFormatUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.SpUtil;

import razerdp.basepopup.BasePopupWindow;

/**
 * Acts as the data source for every renderer created in createItemTables, so option popups, map
 * picking, position capture and field help all run here rather than inside the rows.
 */
public class AddNewCompanyActivity extends BaseActivity implements TableItemRender.iTableItemRenderDataSource {
    /**
     * Intent extra key under which startAddNewCompanyActivityWithAreaCode6 passes the area code
     * that initGetIntentData reads back.
     */
    private static final String INTENT_FLAG_AREA_CODE_6 = "INTENT_FLAG_AREA_CODE_6";
    /**
     * Written into both created_user and updated_user of the record sent by uploadDCDWBeanInfo.
     */
    public static final String DCDW_DATA_ADD_USER = "场地管理员新增";
    /**
     * Shown in the location label when the coordinate check fails; the listener compares the label
     * against this text so it is only set again when it differs.
     */
    private static final String GET_LOCATION_FAIL = "定位方式：无 —— 精度：无\n" +
            "定位坐标：(0,0)";
    /**
     * Request code for the map point activity; onActivityResult uses it to read the picked
     * GeoJSON, area code and place name.
     */
    private static final int FOR_MAP_POINT_RESULT_CODE_TABLE = 150;
    private static final int PERMISSION_REQUEST_CODE = 111;//获取相机权限的请求码
    private static final int REQUEST_SCANNING_QR_CODE_BY_CAMERA = 222;//通过相机扫描获取二维码
    private static final int REQUEST_SCANNING_QR_CODE_BY_LOCAL_IMAGE = 333;//通过本地选择图片获取二维码
    @BindView(R.id.rl_parent_layout)
    RelativeLayout mRlParentLayout;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_show_current_location_info)
    TextView mTvShowCurrentLocationInfo;
    @BindView(R.id.rl_scan_qr_code)
    RelativeLayout mRlScanQrCode;
    @BindView(R.id.act_table_item_container)
    LinearLayout mTableItemContainer;
    @BindView(R.id.act_table_pop_background)
    View mActTablePopBackground;
    /**
     * Form definition built by buildTable; supplies the item list for saving and the
     * required-field check, and applyOptionValue writes chosen options into it.
     */
    private Table mTable;
    /**
     * Built once in initWarningTipPop and reused by applyShowFieldIntroductionPop with new text
     * each time.
     */
    private CustomPopWindow mPopTips;
    /**
     * Registered with MyLocationManager in initLocationInfo and removed in onDestroy, so the
     * manager stops calling into this activity once it is gone.
     */
    private MyLocationManager.MyLocationChangeListener mMyLocationChangeListener;
    /**
     * Created lazily on the first tap of the scan entry and reused afterwards.
     */
    private PopupMenu mScanQrCodePopupMenu;
    private Gson mGson = new Gson();
    /**
     * Random key for the row that saveDCDWBeanInfo2DB writes as DATA_ID; the discard paths delete
     * that row and uploadDCDWBeanInfo loads it.
     */
    private String mTempUUID = null;
    /**
     * Single dialog reused for every long operation; createOrShowProgressbar only swaps its
     * message.
     */
    private ProgressDialog mProgressDialog;
    //由上一个界面传来的 参数
    private String mTaskAreaCode6 = null;//当前登录作业人员行政区划代码
    //位置信息
    private String mGeoJsonPoint = null;
    /**
     * GeoJSON of the user position captured in applyGetUserCurrentLatlng; saved as GPS_GEOM only
     * when non-empty.
     */
    private String mCurrentLatlngGeoJson = null;
    /**
     * Text view highlighted while the help popup is open; the popup's dismiss listener restores
     * its colours.
     */
    private TextView mShowTipTextView;
    /**
     * Header placed above the gps_geom row; showDistanceWarning writes the distance into it, and
     * it stays null when the table has no gps_geom item.
     */
    private TextView mTvTitleDistance;

    /**
     * 开启 新增调查单位—— activity
     * @param activity
     * @param areaCode6
     */
    public static void startAddNewCompanyActivityWithAreaCode6(Activity activity, String areaCode6) {
        // Passes the caller's area code as an extra; onCreate reads it before building anything
        // that depends on it.
        Intent mIntent = new Intent(activity, AddNewCompanyActivity.class);
        mIntent.putExtra(INTENT_FLAG_AREA_CODE_6, areaCode6);
        activity.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_company);
        ButterKnife.bind(this);

        //设置自己产生的临时uuid
        mTempUUID = UUID.randomUUID().toString();

        // Must run before initLastSaveData, which compares the saved area code with
        // mTaskAreaCode6.
        initGetIntentData();

        // Rows must exist before initLastSaveData or any callback can write into them through
        // setValue.
        createItemTables();

        //初始化提示框
        initWarningTipPop();

        initLastSaveData();

        // Registered last; from here on the listener may update the location label at any time.
        initLocationInfo();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes away so it is not left attached to a
        // destroyed activity.
        dismissProgressbar();
        super.onDestroy();
        if (mMyLocationChangeListener != null) {
            MyLocationManager.getInstance().removeMyLocationChangeListener(mMyLocationChangeListener);
        }
    }

    private void initLocationInfo() {
        // Each update is shown as positioning mode, accuracy in metres and a 6-decimal "lat,lon";
        // the position is converted with PositionUtil.gcj_To_Gps84 before display.
        mMyLocationChangeListener = (location, accuracy, locationStyle) -> {
            // Updates can still arrive while the activity is finishing; they are ignored then.
            if (isFinishing()) return;
            String oldText = mTvShowCurrentLocationInfo.getText().toString().trim();
            if (MyLocationManager.checkGpsCoordinates(location.latitude, location.longitude)) {

                PositionUtil.PositionBean bean = PositionUtil.gcj_To_Gps84(location.latitude, location.longitude);

                String currentLatlng = NumberFormatUtil.formatDecimal6(bean.getWgLat()) + "," + NumberFormatUtil.formatDecimal6(bean.getWgLon());
                String newText;
                // Only "gps" and "lbs" are mapped to readable mode names; null or any other mode
                // keeps the default text.
                String style = "无";
                if (locationStyle != null) {
                    switch (locationStyle) {
                        case "gps":
                            style = "卫星定位";
                            break;
                        case "lbs":
                            style = "网络定位";
                            break;
                    }
                }
                String greyText = "定位方式：" + style + " —— 精度：" +
                        accuracy + "米<br/>" +
                        "定位坐标：" + "(" + currentLatlng + ")";
                // Accuracies of 500 metres or more are wrapped in a red font tag, e.g. 650 is
                // shown in red while 30 uses the plain text; Html.fromHtml renders either version.
                if (accuracy >= 500) {
                    newText = "定位方式：" + style + " —— 精度：<font color=\"#ff0000\">" + accuracy + "</font>米<br/>" +
                            "定位坐标：" + "(" + currentLatlng + ")";
                } else {
                    newText = greyText;
                }
                mTvShowCurrentLocationInfo.setText(Html.fromHtml(newText));
            } else {
                // Avoids setting the same failure text again on every update with bad coordinates.
                if (!oldText.equals(GET_LOCATION_FAIL)) {
                    mTvShowCurrentLocationInfo.setText(GET_LOCATION_FAIL);
                }
            }
        };
        MyLocationManager.getInstance().addMyLocationChangeListener(mMyLocationChangeListener);
    }

    /**
     * Reads the three preferences written after a successful upload; reuse is offered only when id
     * and name are non-empty and the saved area code equals the current one, otherwise a toast
     * says a new unit is being created.
     */
    private void initLastSaveData() {
        String lastSoveUUID = SpUtil.getString(this, "SP_FLAG_ADD_NEW_COMPANY_DATA_ID", "");
        String lastSaveDCDWName = SpUtil.getString(this, "SP_FLAG_ADD_NEW_COMPANY_NAME", "");
        String lastSavedAreaCode6 = SpUtil.getString(this, "SP_FLAG_ADD_NEW_COMPANY_AREA_CODE_6", "");
        if (lastSoveUUID.equals("") || lastSaveDCDWName.equals("") || (!lastSavedAreaCode6.equals(mTaskAreaCode6))) {
            ToastUtils.showShort("您正在新建所负责的调查单位");
        } else {
            //显示前一次的记录
            DialogUtils.createDialogForPortraitOutSideNotCancel(this, "检测到您曾新建过一个单位——" + lastSaveDCDWName + ",是否选用该单位?",
                    new DialogUtils.OnOkOrCancelClickListener() {
                        @Override
                        public void clickLeftCancelButton() {
                            ToastUtils.showShort("您正在新建所负责的调查单位");
                        }

                        @Override
                        public void clickRightOKButton() {
                            // Confirming fetches the saved unit from the server by its id instead
                            // of filling the form here.
                            getDcdwDetailAndUse(lastSoveUUID);
                        }
                    });
        }
    }

    /**
     * Fetches one record by id with type "1"; with code 1 and data present it forwards the bean to
     * RegisterUserAccountActivity and finishes this screen.
     */
    private void getDcdwDetailAndUse(String lastSoveUUID) {
        createOrShowProgressbar("读取已填写单位信息中，请稍候");

        OkGoHelper.getInstance().getDcdwOrCdDetail(lastSoveUUID, "1", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResultNode resultNode = ResultNodeUtils.getSingleDataFromJson(response.body(), DCDWBean.class);
                if (resultNode != null) {
                    if (resultNode.getCode() == 1) {
                        DCDWBean dcdwBean = (DCDWBean) resultNode.getData();
                        if (dcdwBean != null) {
                            //转向 注册用户活动
                            Intent intent = new Intent(AddNewCompanyActivity.this, RegisterUserAccountActivity.class)
                                    .putExtra("INTENT_FLAG_BUNDLE_DCDW_BEAN", dcdwBean);
                            startActivity(intent);

                            finish();
                        } else {
                            // Code 1 without data means the server no longer has the unit, so the
                            // three preferences are cleared and the reuse prompt will not come
                            // back.
                            ToastUtils.showShort("云端查无此数据，请手动新增");
                            SpUtil.setString(AddNewCompanyActivity.this, "SP_FLAG_ADD_NEW_COMPANY_DATA_ID", "");
                            SpUtil.setString(AddNewCompanyActivity.this, "SP_FLAG_ADD_NEW_COMPANY_NAME", "");
                            SpUtil.setString(AddNewCompanyActivity.this, "SP_FLAG_ADD_NEW_COMPANY_AREA_CODE_6", "");
                            dismissProgressbar();
                        }
                    } else {
                        // Other failures keep the preferences, so the prompt appears again on the
                        // next opening.
                        ToastUtils.showShort("从云端获取该单位信息失败，请重新打开该界面再试；或使用新增功能");
                    }
                } else {
                    ToastUtils.showShort("从云端获取该单位信息失败，请重新打开该界面再试；或使用新增功能");
                }
                dismissProgressbar();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showShort("获取单位信息失败，请重新打开该界面再试");
                dismissProgressbar();
            }
        });
    }

    /**
     * Does nothing once the activity is finishing; otherwise creates the dialog on first use with
     * outside taps disabled, or shows the existing one with the new hint.
     */
    private void createOrShowProgressbar(String hint) {
        if (isFinishing()) return;
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage(hint);
            mProgressDialog.show();
        } else {
            mProgressDialog.setMessage(hint);
            mProgressDialog.show();
        }
    }

    /**
     * Can be called several times on the same path; it does nothing when no dialog exists or none
     * is showing.
     */
    final void dismissProgressbar() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing())
                mProgressDialog.dismiss();
        }
    }

    /**
     * 由外界设置表格数据的api方法
     *
     * @param field 字段名称
     * @param value 输入值
     */
    public void setValue(String field, String value) {
        // Rows carry their field name as tag from createItemTables, so a field with no row is
        // silently ignored.
        TableItemRender render = mTableItemContainer.findViewWithTag(field);
        if (render != null) {
            if (render instanceof OptionTableItemRender) {
                // Option lists are stored in kxx separated by ";", and the first option that
                // starts with the trimmed value is chosen; with kxx "1 A;2 B" and value "2", the
                // row gets "2 B". An empty value or no match leaves the row unchanged.
                String[] kxxOptions = render.getTableItem().kxx.split(";");
                for (String option : kxxOptions) {
                    option = option.trim();
                    value = value.trim();
                    if (!value.isEmpty() && option.startsWith(value)) {
                        render.setValue(option);
                        return;
                    }
                }
            } else if (render instanceof EditTextItemRender) {
                // Numeric inputs accept only positive whole numbers: "12" is kept, while "0", "-3"
                // or "abc" become null before being set.
                if (render.getTableItem().bdlx_b.equals("INPUT_NUMBER")) {
                    try {
                        if (Long.valueOf(value) <= 0) {
                            value = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        value = null;
                    }
                }
                render.setValue(value);
            } else {
                render.setValue(value);
            }
        }
    }

    /**
     * Parses a GeoJSON point whose coordinates are in longitude, latitude order, writes "lat,lon"
     * with 6 decimals into the geom row, and returns [lat, lon] as strings; any missing piece
     * clears geom and returns an empty list.
     */
    private List<String> setGeoPointJsonValue(String geojsonPoint) {
        List<String> latLonList = new ArrayList<>();
        if (geojsonPoint == null || geojsonPoint.equals("")) {
            this.setValue("geom", "");
            return latLonList;
        }

        GeoPointBean bean = mGson.fromJson(geojsonPoint, GeoPointBean.class);
        if (bean == null) {
            this.setValue("geom", "");
            return latLonList;
        }
        List<Double> coordinates = bean.getCoordinates();
        if (coordinates != null && coordinates.size() > 0) {
            // Index 1 is latitude and index 0 longitude, so [108.3, 22.8] gives latitude 22.8
            // listed first.
            double lat1 = coordinates.get(1);
            double lon1 = coordinates.get(0);
            String lat = NumberFormatUtil.formatDecimal6(lat1);
            String lon = NumberFormatUtil.formatDecimal6(lon1);
            String latLonText = lat + "," + lon;


            if (!latLonText.equals("")) {
                this.setValue("geom", latLonText);
                latLonList.add(lat);
                latLonList.add(lon);
                return latLonList;
            }
        }
        this.setValue("geom", "");
        return latLonList;
    }

    /**
     * Looks up administrative names for the picked area code and point and fills the address rows;
     * lat and lon are sent as null when the list has fewer than two entries.
     */
    private void setCompanyAddressInfo(String newAreaCode, List<String> latLonList) {
        createOrShowProgressbar("地址信息自动填入中，请稍候");
        if (!NetUtil.isConnected(this)) {
            ToastUtils.showShort("自动填写地址信息失败——网络未连接；请手动填写");
            dismissProgressbar();
            return;
        }
        String lat = null;
        String lon = null;
        if (latLonList.size() > 1) {
            lat = latLonList.get(0);
            lon = latLonList.get(1);
        }
        OkGoHelper.getInstance().getAddressInfo(newAreaCode, lat, lon, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.body() == null) {
                    ToastUtils.showShort("未查询到地图数据，请联系管理员");
                    dismissProgressbar();
                    return;
                }
                ResultNode resultNode = ResultNodeUtils.getSingleDataFromJson(response.body(), MapAddressInfoBean.class);
                if (resultNode != null) {
                    if (resultNode.getCode() == 1) {
                        MapAddressInfoBean mapAddressInfoBean = (MapAddressInfoBean) resultNode.getData();
                        // The row updates are posted to the UI thread because they touch views.
                        runOnUiThread(() -> {
                            String address05_1 = mapAddressInfoBean.get省();
                            String address05_2 = mapAddressInfoBean.get市();
                            String address05_3 = mapAddressInfoBean.get县();
                            String address06_1 = mapAddressInfoBean.get乡();
                            String address06_2 = mapAddressInfoBean.get村();
                            String address06_4 = mapAddressInfoBean.get城乡分类码();
                            String address06_1_1 = mapAddressInfoBean.get街道();

                            // The eight address fields are cleared first so names from an earlier
                            // point do not remain when the new response leaves a level empty.
                            setValue("dwszdz_05_1", "");
                            setValue("dwszdz_05_2", "");
                            setValue("dwszdz_05_3", "");
                            setValue("dwszdz_05_4", "");
                            setValue("dwszdz_05_5", "");
                            setValue("dwszdz_05_6", "");
                            setValue("dwszdxzq_06_1", "");
                            setValue("dwszdxzq_06_2", "");

                            if (address05_1 != null && !address05_1.equals("")) {
                                setValue("dwszdz_05_1", address05_1);
                            }

                            if (address05_2 != null && !address05_2.equals("")) {
                                setValue("dwszdz_05_2", address05_2);
                            }

                            if (address05_3 != null && !address05_3.equals("")) {
                                setValue("dwszdz_05_3", address05_3);
                            }

                            // The township name fills both address field 05_4 and admin field
                            // 06_1; a non-empty street name is applied later and overwrites 06_1,
                            // so the order of these blocks matters.
                            if (address06_1 != null && !address06_1.equals("")) {
                                setValue("dwszdz_05_4", address06_1);
                                setValue("dwszdxzq_06_1", address06_1);
                            }


                            // The village name replaces the map place name that onActivityResult
                            // put into 05_5 and 06_2.
                            if (address06_2 != null && !address06_2.equals("")) {
                                setValue("dwszdz_05_5", address06_2);
                                setValue("dwszdxzq_06_2", address06_2);
                            }

                            if (address06_4 != null && !address06_4.equals("")) {
                                setValue("dwszdxzq_06_4", address06_4);
                            }

                            if (address06_1_1 != null && !address06_1_1.equals("")) {
                                setValue("dwszdxzq_06_1", address06_1_1);
                            }

                        });
                    } else {
                        ToastUtils.showShort("自动填写地址信息失败——未找到信息");
                    }
                } else {
                    ToastUtils.showShort("自动填写地址信息失败——未找到信息");
                }
                // Runs right after posting the fill, so the dialog may close before the rows are
                // updated.
                dismissProgressbar();
            }

            @Override
            public void onError(Response<String> response) {
                dismissProgressbar();
                ToastUtils.showShort("自动填写地址信息失败——网络异常");
            }
        });

    }

    /**
     * 通过反射设置所有属性值
     * @param object
     * @throws Exception
     */
    public void reflectSetValue(Object object) throws Exception {
        // Copies every field declared on the object's own class into the form row with the same
        // name; String.valueOf turns a null field into "null", which is treated as absent, and
        // non-string fields go in as their string form.
        Class stuClass;
        stuClass = object.getClass();
        //获取Class对象的所有属性
        Field[] fields = stuClass.getDeclaredFields();
        for (Field f : fields) {
            //设置对象的访问权限，保证对private的属性的访问
            f.setAccessible(true);
            String value = String.valueOf(f.get(object));
            if (value.equals("null")) value = null;
            if (value != null) {
                setValue(f.getName(), value);
            }
        }
    }

    /**
     * 二维码获取调查单位基本信息
     *
     * @param s 二维码信息
     */
    private void getDcdwInfoByQrInfo(String s) {
        // The area code needs at least two characters; its first two, e.g. "45" from "450103", are
        // sent to the QR parser along with the scanned text.
        createOrShowProgressbar("解析调查单位信息中，请稍候");
        //调查单位二维码解析
        if (mTaskAreaCode6 == null || mTaskAreaCode6.length() < 2) {
            ToastUtils.showShort("获取信息失败，该区域区划代码异常，请联系管理员");
            dismissProgressbar();
            return;
        }
        String taskAreaCode2 = mTaskAreaCode6.substring(0, 2);
        CreditQrOkGoHelper.getInstance().credit_qr_parse(taskAreaCode2, s, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (body == null || body.equals("")) {
                    ToastUtils.showShort("解析失败，请扫描调查单位二维码");
                    dismissProgressbar();
                    return;
                }
                runOnUiThread(() -> {
                    try {
                        Result dcdwBeanResult = ResultJavaUtils.getSingleResultFromJson(body, DCDWBean.class);
                        if (dcdwBeanResult != null) {
                            // Only status 200 fills the form; the four identity fields are cleared
                            // first so values the bean lacks do not survive from an earlier scan.
                            if (dcdwBeanResult.getStatus() == 200) {
                                DCDWBean dcdwBean = (DCDWBean) dcdwBeanResult.getResult();
                                setValue("tyshxydm_01", "");
                                setValue("dwxxmc_02", "");
                                setValue("fddbr_03", "");
                                setValue("dwlxdh_04", "");
                                reflectSetValue(dcdwBean);
                                ToastUtils.showShort("二维码信息读取和填入完毕");
                            } else {
                                ToastUtils.showShort("二维码信息填入失败，请确认扫描本省二维码，或尝试扫描其他二维码");
                            }
                        } else {
                            ToastUtils.showShort("二维码信息填入失败，请确认扫描本省二维码，或尝试扫描其他二维码");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort("二维码解析异常");
                    } finally {
                        dismissProgressbar();
                    }
                });
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showShort("解析失败，请检查网络后再试");
                dismissProgressbar();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the camera scanner, the gallery image pick and the map point pick; other request
        // codes are ignored.
        switch (requestCode) {
            case REQUEST_SCANNING_QR_CODE_BY_CAMERA:
                if (resultCode == RESULT_OK && data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle == null) {
                        return;
                    }
                    // The scanner reports result_type 1 with the decoded text under result_string,
                    // or 2 when decoding failed.
                    if (bundle.getInt("result_type") == 1) {
                        String result = bundle.getString("result_string");
                        getDcdwInfoByQrInfo(result);
                    } else if (bundle.getInt("result_type") == 2) {
                        ToastUtils.showShort("解析二维码失败");
                    }
                }
                break;
            case REQUEST_SCANNING_QR_CODE_BY_LOCAL_IMAGE:
                // The picked image is loaded as a bitmap and decoded by CodeUtils; a decoded text
                // takes the same path as a camera scan, and a load error is reported by toast.
                if (data != null) {
                    Uri uri = data.getData();
                    ContentResolver cr = this.getContentResolver();
                    try {
                        Bitmap mBitmap = MediaStore.Images.Media.getBitmap(cr, uri);
                        CodeUtils.analyzeBitmap(mBitmap, new CodeUtils.AnalyzeCallback() {
                            @Override
                            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                                getDcdwInfoByQrInfo(result);
                            }

                            @Override
                            public void onAnalyzeFailed() {
                                ToastUtils.showShort("解析二维码失败，您可以尝试使用相机，或使用更清晰的二维码图片");
                            }
                        });
                        if (mBitmap != null) {
                            mBitmap.recycle();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort("解析二维码失败，您可以尝试使用相机");
                    }
                }
                break;
            case FOR_MAP_POINT_RESULT_CODE_TABLE:
                if (resultCode == RESULT_OK && data != null) {
                    // Stores the picked point, fills geom, writes the area code into area_code and
                    // dwszdxzq_06_3, and puts the place name into 05_5 and 06_2 until the address
                    // lookup may replace them.
                    mGeoJsonPoint = data.getStringExtra("MAP_RESULT_POINT_GEOJSON");
                    List<String> latLonList = this.setGeoPointJsonValue(mGeoJsonPoint);

                    String newAreaCode6 = data.getStringExtra("MAP_RESULT_POINT_CODE");
                    String newAddress = data.getStringExtra("MAP_RESULT_POINT_NAME");
                    this.setValue("area_code", newAreaCode6);
                    this.setValue("dwszdxzq_06_3", newAreaCode6);
                    this.setValue("dwszdz_05_5", newAddress);
                    this.setValue("dwszdxzq_06_2", newAddress);

                    setCompanyAddressInfo(newAreaCode6, latLonList);

                    //GPS点和调查点距离校验
                    showDistanceWarning();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 由外界读取表格数据的api方法
     *
     * @param field 字段名称
     * @return 输入值
     */
    public String getValue(String field) {
        // Returns null when no row carries the tag, which callers treat like an empty value.
        TableItemRender render = mTableItemContainer.findViewWithTag(field);
        if (render != null) {
            return render.getValue();
        }
        return null;
    }

    /**
     * Besides creating the "DCDW" table definition, it shows the QR scan entry and sets the
     * toolbar title.
     */
    public Table buildTable() {
        mRlScanQrCode.setVisibility(View.VISIBLE);
        mToolbarTitle.setText("填写调查单位信息");
        Table table;

        table = TableFactory.createTable("DCDW", null);

        return table;
    }

    /**
     * 初始化警告提示框
     */
    private void initWarningTipPop() {
        // The dismiss listener undoes the highlight that applyShowFieldIntroductionPop puts on the
        // tapped text view.
        View view = View.inflate(this, R.layout.pop_warning_tips, null);
        mPopTips = new CustomPopWindow.PopupWindowBuilder(this)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (mShowTipTextView != null) {
                            mShowTipTextView.setBackgroundColor(getResources().getColor(R.color.transparent));
                            mShowTipTextView.setTextColor(getResources().getColor(R.color.color_black));
                        }
                    }
                })
                .setAnimationStyle(R.style.styles_pop_scale_center_enter_and_out)
                .setView(view)
                .create();
    }

    /**
     * Appends a centred section header with 16dp top and 8dp bottom padding; it must be called
     * just before the row it heads because the container keeps insertion order.
     */
    private TextView addTextView(String title) {
        int padding = SizeUtils.dp2px(8);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, padding * 2,0, padding);
        textView.setBackground(getResources().getDrawable(R.drawable.tv_underline_grey));
        textView.setText(title);
        mTableItemContainer.addView(textView);
        return textView;
    }

    /**
     * GPS点和调查点距离校验
     */
    private void showDistanceWarning() {
        // Both rows hold "lat,lon"; the straight-line distance comes from AMapUtils in metres,
        // e.g. 22.8,108.3 against 22.8,108.31 is roughly 1026 m and is shown in red because it
        // exceeds 500.
        String tableGpsPoint = this.getValue("gps_geom");
        String geomPoint = this.getValue("geom");
        if (tableGpsPoint != null && geomPoint != null) {
            if (tableGpsPoint.equals("") || geomPoint.equals("")) {
                return;
            }
            if (tableGpsPoint.contains(",") && geomPoint.contains(",")){
                String[] tableLatlng = tableGpsPoint.split(",");
                String[] geomLatlng = geomPoint.split(",");
                LatLng gpsPoint = new LatLng(Double.valueOf(tableLatlng[0]), Double.valueOf(tableLatlng[1]));
                LatLng bMapGeomPoint = new LatLng(Double.valueOf(geomLatlng[0]), Double.valueOf(geomLatlng[1]));
                float distance = AMapUtils.calculateLineDistance(gpsPoint, bMapGeomPoint);
                //距离标签校验
                if (mTvTitleDistance != null) {
                    String titleWarning = "用户位置（距单位：" + distance + "米）";
                    if (distance > 500) {
                        titleWarning = "用户位置（距单位：<font color=\"#ff0000\">" + distance + "</font>米）";
                    }
                    mTvTitleDistance.setText(Html.fromHtml(titleWarning));
                }
            }
        }
    }

    public void createItemTables() {
        //删除掉之前所有的view
        mTableItemContainer.removeAllViews();

        //创建新的表格
        mTable = buildTable();

        // 如果 Table 为空的时候，直接 return
        if (mTable == null) {
            return;
        }

        // Section headers go before the gps_geom and geom rows; each item then gets a renderer
        // tagged with its field and preset from mTable.
        for (TableItem item : mTable.getTableItems()) {
            String field = item.field;
            if (field.equals("gps_geom")) {
                mTvTitleDistance = addTextView("用户采集点信息");
            }
            if (field.equals("geom")) {
                addTextView("调查单位信息");
            }
            TableItemRender render = TableItemRenderFactory.createTableItemRenerder(this, item, null);
            // 如果是使用的 RenderFactory，需要添加数据源
            render.setDataSource(this);
            render.setTag(field);
            render.setValue(mTable.getValue(field));
            // Map point, map polygon and jump rows are explicitly enabled; other types keep
            // whatever state the factory gave them.
            switch (item.bdlx_b) {
                case "MAP_POINT":
                case "MAP_POLYGON":
                case "TEXT_SHOW_FOR_JUMP":
                    render.setItemEnable(true);
                    break;
                default:
            }
            mTableItemContainer.addView(render);
        }
    }

    private void initGetIntentData() {
        //当前登录作业人员所在区域代码
        mTaskAreaCode6 = getIntent().getStringExtra(INTENT_FLAG_AREA_CODE_6);
    }

    @Override
    public void applyOptionValue(TableItem item, String[] kxxOptions, int selectedIndex, String initValue) {
        // Shows a list of the options with the background dimmed, and hides the dim layer again
        // when the popup closes.
        List<String> kxxList = Arrays.asList(kxxOptions);
        mActTablePopBackground.setVisibility(View.VISIBLE);
        OptionPop op = new OptionPop(this, kxxList, selectedIndex);
        op.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mActTablePopBackground.setVisibility(View.GONE);
            }
        });
        op.setOnItemClickListener((item1, position) -> {
            // The chosen option is written to both mTable and the row so the two stay in step.
            mTable.setValue(item.field, kxxList.get(position));
            this.setValue(item.field, kxxList.get(position));
            op.dismiss();
        });
        op.setPopupAnimaStyle(R.style.pop_anim_style);
        op.showPopupWindow();
    }

    @Override
    public void applyMapGetPointOrArea(TableItem item, String initValue) {
        // Reopens the map at the last picked point as an unformatted "lat,lon", e.g. [108.3, 22.8]
        // gives "22.8,108.3"; an empty string is passed when nothing has been picked yet.
        String przb84ForMap = "";
        //通过上一次的geojson 获取发序列化 经纬度
        if (mGeoJsonPoint != null && !mGeoJsonPoint.equals("")) {
            GeoPointBean bean = mGson.fromJson(mGeoJsonPoint, GeoPointBean.class);
            List<Double> coordinates = bean.getCoordinates();
            if (coordinates != null && coordinates.size() > 0) {
                double lat1 = coordinates.get(1);
                double lon1 = coordinates.get(0);
                przb84ForMap = lat1 + "," + lon1;
            }
        }

        String areaCode6 = mTaskAreaCode6;

        MapBoxForPointActivity.startActivityForResultFromCompany(this, FOR_MAP_POINT_RESULT_CODE_TABLE, areaCode6, przb84ForMap);
    }

    @Override
    public void applyGetUserCurrentLatlng(TableItem item) {
        // Needs network and an explicit confirmation before the current position is used as
        // on-site proof.
        if (!NetUtil.isConnected(this)) {
            ToastUtils.showShort("检测到网络未连接，请开启网络后再试");
            return;
        }
        DialogUtils.createDialogForPortrait(this, "注意：非采集现场请勿更新坐标！\n" +
                        "将获取您的坐标作为现场采集凭证，是否确认?",
                new DialogUtils.OnOkOrCancelClickListener() {
                    @Override
                    public void clickLeftCancelButton() {
                    }

                    @Override
                    public void clickRightOKButton() {
                        // The position is read now, checked, written to gps_geom as a 6-decimal
                        // "lat,lon", and kept as GeoJSON for the GPS_GEOM column.
                        PositionUtil.PositionBean currentLatlng = MyLocationManager.getInstance().getCurrentLatlng(true);
                        double wgLatitude = currentLatlng.getWgLat();
                        double wgLongitude = currentLatlng.getWgLon();

                        if (MyLocationManager.checkGpsCoordinates(wgLatitude, wgLongitude)) {
                            String lat = NumberFormatUtil.formatDecimal6(wgLatitude);
                            String lon = NumberFormatUtil.formatDecimal6(wgLongitude);
                            setValue("gps_geom", lat + "," + lon);
                            // GeoJSON stores longitude before latitude.
                            List<Double> list = new ArrayList<>();
                            list.add(wgLongitude);
                            list.add(wgLatitude);
                            GeoPointBean bean = new GeoPointBean("Point", list);
                            mCurrentLatlngGeoJson = mGson.toJson(bean);
                            showDistanceWarning();
                        } else {
                            ToastUtils.showShort("获取您当前坐标失败，请确保开启了定位权限和网络");
                        }
                    }
                });
    }

    @Override
    public void applyShowFieldIntroductionPop(TextView textView, String noticeText) {
        // Reuses the popup built in initWarningTipPop, sets the help text and highlights the
        // tapped text view until the popup is dismissed.
        TextView tvZbJs = mPopTips.getPopupWindow().getContentView().findViewById(R.id.tv_zbjs);
        tvZbJs.setText(noticeText);
        mPopTips.showAtLocation(mRlParentLayout, Gravity.CENTER, 0, 0);
        mShowTipTextView = textView;
        mShowTipTextView.setBackgroundColor(getResources().getColor(R.color.transparent_black));
        mShowTipTextView.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Checks, in order, the picked point, credit code, unit name and urban-rural code, and returns
     * true at the first empty one, showing a toast only when asked.
     */
    private boolean hasEmptyInfoError(boolean isShowToast) {
        //检查是否获取到位置
        if (mGeoJsonPoint == null || mGeoJsonPoint.equals("")) {
            if (isShowToast) {
                ToastUtils.showShort("请先在地图选择点位位置");
            }
            return true;
        }

        String tyshxydm_01 = this.getValue("tyshxydm_01");
        if (tyshxydm_01 == null || tyshxydm_01.equals("")) {
            if (isShowToast) {
                ToastUtils.showShort("调查单位社会信用代码不能为空");
            }
            return true;
        }

        String dwxxmc_02 = this.getValue("dwxxmc_02");
        if (dwxxmc_02 == null || dwxxmc_02.equals("")) {
            if (isShowToast) {
                ToastUtils.showShort("调查单位名称不能为空");
            }
            return true;
        }

        String mCityTypeCode = this.getValue("dwszdxzq_06_4");
        if (mCityTypeCode == null || mCityTypeCode.equals("")) {
            if (isShowToast) {
                ToastUtils.showShort("城乡代码不能为空");
            }
            return true;
        }

        return false;
    }


    /**
     * Opens the scanner only when camera permission is already granted; otherwise a request is
     * made and onRequestPermissionsResult calls this again.
     */
    private void openCameraScan() {
        if (!checkCameraPermission()) return;
        Intent intent = new Intent(AddNewCompanyActivity.this, ScanningQrCodeGetCompanyInfoActivity.class);
        startActivityForResult(intent, REQUEST_SCANNING_QR_CODE_BY_CAMERA);
    }

    private boolean checkCameraPermission() {
        List<String> permissionList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CAMERA);
        }
        if (!permissionList.isEmpty()) {
            // The request code lets onRequestPermissionsResult tell this request apart.
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[0]), PERMISSION_REQUEST_CODE);
            return false;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is not passed to super; leaving happens only through the dialog's confirm action,
        // which deletes the local row keyed by mTempUUID and finishes.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                DialogUtils.createDialogForPortrait(this, "此时退出，输入的数据将不会保留\n" +
                        "是否要舍弃编辑?", new DialogUtils.OnOkOrCancelClickListener() {
                    @Override
                    public void clickLeftCancelButton() {
                    }

                    @Override
                    public void clickRightOKButton() {
                        DCDWBeanDao dao = ActionDaoManager.getInstance(AddNewCompanyActivity.this)
                                .getDaoSession().getDCDWBeanDao();
                        // detachAll clears the DAO's cached entities before the row is deleted by
                        // key.
                        dao.detachAll();
                        dao.deleteByKey(mTempUUID);
                        finish();
                    }
                });
                return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns false as soon as one result is denied; an empty array counts as all granted.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The scanner is reopened only for this request code when every permission was granted.
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
            openCameraScan();
        } else {
            ToastUtils.showShort("未开启相机权限，打开失败；请手动打开");
        }

    }

    /**
     * Opens the system picker for images; the result is handled under
     * REQUEST_SCANNING_QR_CODE_BY_LOCAL_IMAGE.
     */
    private void selectLocalImageScan() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_SCANNING_QR_CODE_BY_LOCAL_IMAGE);
    }

    /**
     * Builds the menu once, anchored to the scan entry, with camera scan and image scan choices.
     */
    private void createOrShowMenuItem() {
        if (mScanQrCodePopupMenu == null) {
            mScanQrCodePopupMenu = new PopupMenu(this, mRlScanQrCode);
            mScanQrCodePopupMenu.getMenuInflater().inflate(R.menu.menu_select_scan_qr_code_way, mScanQrCodePopupMenu.getMenu());
            mScanQrCodePopupMenu.setOnMenuItemClickListener(menuItem -> {
                switch (menuItem.getItemId()) {
                    case R.id.open_camera_scan:
                        openCameraScan();
                        break;
                    case R.id.select_image_scan:
                        selectLocalImageScan();
                        break;
                }
                return false;
            });
        }
        mScanQrCodePopupMenu.show();
    }

    @OnClick({R.id.fab_add_new_company, R.id.rl_scan_qr_code, R.id.toolbar_back})
    public void onViewClicked(View view) {
        // Handles back, the scan entry and the submit button.
        switch (view.getId()) {
            case R.id.toolbar_back:
                DialogUtils.createDialogForPortrait(this, "此时退出，输入的数据将不会保存和上传\n" +
                        "是否要舍弃编辑?", new DialogUtils.OnOkOrCancelClickListener() {
                    @Override
                    public void clickLeftCancelButton() {
                    }

                    @Override
                    public void clickRightOKButton() {
                        DCDWBeanDao dao = ActionDaoManager.getInstance(AddNewCompanyActivity.this)
                                .getDaoSession().getDCDWBeanDao();
                        dao.detachAll();
                        dao.deleteByKey(mTempUUID);
                        finish();
                    }
                });
                break;
            case R.id.rl_scan_qr_code:
                createOrShowMenuItem();
                break;
            case R.id.fab_add_new_company:
                // Submission checks run in order: required basics, network, the table's required
                // fields, then the credit code length; only then is the confirmation shown.
                if (hasEmptyInfoError(true)) return;
                if (!NetUtil.isConnected(this)) {
                    ToastUtils.showShort("网络未连接，请稍后再试\n");
                    return;
                }
                // checkRequiredNotEmpty returns the name of an empty required field, or "" when
                // all are filled.
                String emptyField = mTable.checkRequiredNotEmpty(mTableItemContainer);
                if (!emptyField.equals("")) {
                    ToastUtils.showShort(emptyField + "不能为空");
                    return;
                }

                String creditCode = this.getValue("tyshxydm_01");
                // Only lengths 9 and 18 pass, so a 17-character code stops here.
                if (creditCode.length() != 9 && creditCode.length() != 18) {
                    ToastUtils.showShort("统一社会信用代码是9位或者18位数字或字母的组合，请检查后再试");
                    return;
                }

                //显示提示弹窗，确认后上传
                DialogUtils.createDialogForPortrait(this, "即将上传调查单位信息到服务器，是否确认?", new DialogUtils.OnOkOrCancelClickListener() {
                    @Override
                    public void clickLeftCancelButton() {
                    }

                    @Override
                    public void clickRightOKButton() {
                        createOrShowProgressbar("上传记录中……");
                        uploadNewCompanyCollectInfo();
                    }
                });
                break;
        }
    }

    private void uploadNewCompanyCollectInfo() {
        //保存到本地数据库
        boolean result = saveDCDWBeanInfo2DB();

        if (result) {
            //上传
            uploadDCDWBeanInfo();
        } else {
            dismissProgressbar();
            ToastUtils.showShort("上传记录失败——单位信息保存本地出现异常");
        }
    }

    /**
     * Returns the text before the first space after trimming, e.g. "2 Retail" gives "2"; text
     * without a space gives null.
     */
    private String getOptionKey(String text) {
        String key = null;
        if (text != null && text.contains(" ")) {
            String vText = text.trim();
            int i = vText.indexOf(" ");
            key = vText.substring(0, i);
        }
        return key;
    }

    /**
     * 上传单位记录到线上服务器
     */
    private void uploadDCDWBeanInfo() {

        // The row was written with raw SQL outside the DAO, so the DAO cache is cleared before the
        // load reads it back.
        DCDWBeanDao dao = ActionDaoManager.getInstance(AddNewCompanyActivity.this)
                .getDaoSession().getDCDWBeanDao();
        dao.detachAll();

        //读取本地保存的记录
        DCDWBean dcdwBean = dao.load(mTempUUID);
        // With no saved row, nothing is uploaded.
        if (dcdwBean == null) {
            return;
        }

        //重新设置data_id（区分更新，还是新增数据）
        if (NumberFormatUtil.isNumeric(mTempUUID)) {
            dcdwBean.setData_id(mTempUUID);
        } else {
            dcdwBean.setData_id(null);
        }
        //上传
        dcdwBean.setShzt("1");
        dcdwBean.setCreated_user(DCDW_DATA_ADD_USER);
        dcdwBean.setUpdated_user(DCDW_DATA_ADD_USER);
        dcdwBean.setUpdated_at(null);

        OkGoHelper.getInstance().createOrUpdateDcdwInfo(dcdwBean, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResultNode resultNode = ResultNodeUtils.getSingleDataFromJson(response.body(), DCDWBean.class);
                if (resultNode != null && resultNode.getCode() == 1) {
                    DCDWBean dcdwBean = (DCDWBean) resultNode.getData();
                    //把云端返回来的数据重新存入本地库
                    dao.deleteByKey(mTempUUID);
                    dao.insertOrReplace(dcdwBean);

                    ToastUtils.showShort("新增该记录成功");

                    dismissProgressbar();


                    //转向 注册用户活动
                    Intent intent = new Intent(AddNewCompanyActivity.this, RegisterUserAccountActivity.class)
                            .putExtra("INTENT_FLAG_BUNDLE_DCDW_BEAN", dcdwBean);
                    startActivity(intent);

                    //保存在本地
                    SpUtil.setString(AddNewCompanyActivity.this, "SP_FLAG_ADD_NEW_COMPANY_DATA_ID",
                            dcdwBean.getData_id());
                    SpUtil.setString(AddNewCompanyActivity.this, "SP_FLAG_ADD_NEW_COMPANY_NAME",
                            dcdwBean.getDwxxmc_02());
                    SpUtil.setString(AddNewCompanyActivity.this, "SP_FLAG_ADD_NEW_COMPANY_AREA_CODE_6",
                            mTaskAreaCode6);


                    finish();
                } else {
                    if (resultNode != null) {
                        String msg = resultNode.getMsg();
                        if (msg != null && !msg.equals("")) {
                            ToastUtils.showShort("上传记录失败——" + msg);
                        } else {
                            ToastUtils.showShort("上传记录失败——异常类型0，请截图并联系管理员");
                        }
                    } else {
                        ToastUtils.showShort("上传记录失败——异常类型1，请截图并联系管理员");
                    }
                    dismissProgressbar();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismissProgressbar();
                ToastUtils.showShort("上传记录失败——网络异常，请稍后再试");
            }
        });
    }

    /**
     * 保存调查单位基础信息到 本地DCDWBean表
     *
     * @return
     */
    private boolean saveDCDWBeanInfo2DB() {

        try {
            // Builds one "insert or replace" with upper-cased column names and a "?" placeholder
            // per value, e.g. INSERT OR REPLACE INTO
            // T(TYSHXYDM_01,DWXXMC_02,GEOM,SJLY,DATA_ID,SHZT) VALUES (?,?,?,?,?,?).
            StringBuilder sbTableField = new StringBuilder();
            StringBuilder sbTableValue = new StringBuilder();
            List<Object> bindArgs = new ArrayList<>();
            for (TableItem item : mTable.getTableItems()) {
                String field = item.field;
                String bdlx_b = item.bdlx_b;
                // The two geometry rows are skipped here because their columns get GeoJSON below
                // rather than the "lat,lon" shown in the form.
                if (field.toUpperCase().equals("GEOM")
                        || field.toUpperCase().equals("GPS_GEOM")) {
                    continue;
                }
                String value = this.getValue(field);
                if (value == null || value.equals("")) {
                    value = "";
                }

                //如果是 选项类型，取前半段文字
                if (!value.equals("")) {
                    if (bdlx_b.equals("OPTION")) {
                        value = this.getOptionKey(value);
                    }
                }

                sbTableField.append(field.toUpperCase()).append(",");
                sbTableValue.append("?,");
                bindArgs.add(String.valueOf(value));
            }
            sbTableField.append("GEOM").append(",");
            sbTableValue.append("?,");
            // hasEmptyInfoError has already required a non-empty picked point before this runs.
            bindArgs.add(String.valueOf(mGeoJsonPoint));
            // GPS_GEOM is included only after the user position was captured.
            if (mCurrentLatlngGeoJson != null && !mCurrentLatlngGeoJson.equals("")) {
                sbTableField.append("GPS_GEOM").append(",");
                sbTableValue.append("?,");
                bindArgs.add(mCurrentLatlngGeoJson);
            }
            // Each saved row gets SJLY "2", the temporary id as DATA_ID, and SHZT "0".
            sbTableField.append("SJLY").append(",");sbTableValue.append("?,");bindArgs.add("2");

            sbTableField.append("DATA_ID").append(",");sbTableValue.append("?,");bindArgs.add(String.valueOf(mTempUUID));
            // The last column has no trailing comma, which closes both lists cleanly.
            sbTableField.append("SHZT");sbTableValue.append("?");bindArgs.add("0");

            String sql = "insert or replace into " + ActionDaoManager.getInstance(this).getDaoSession()
                    .getDCDWBeanDao().getTablename() + "(" + sbTableField + ") values (" + sbTableValue + ")";

            // Values are passed as bind arguments rather than joined into the SQL text; any
            // exception makes the method return false.
            ActionDaoManager.getInstance(this).getDb().execSQL(sql, bindArgs.toArray());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    //////////////////////////////////////////////
    //  无需处理的方法
    /////////////////////////////////////////////

    @Override
    public void applyInputTextChange(TableItem item, String newText) {

    }

    /**
     * These data-source callbacks, like applyInputTextChange above, do nothing here, so text
     * edits, date picks, type changes and subsidiary jumps from renderers have no effect on this
     * screen.
     */
    @Override
    public void applyDateValue(TableItem item) {

    }

    @Override
    public void applyChangeCdType(TableItem item) {

    }

    @Override
    public void applyJumpToSubsidiaryCourtActivity(TableItem item) {

    }
}
