/*
 * Shows and edits one surveyed-unit record (DCDWBean) as a dynamic form, and fills fields from map
 * picks, an address lookup, QR codes and the device position. onCreate first reads the edit flags,
 * then builds one TableItemRender per table field, tagged with the field name, fills the renders,
 * and saves a snapshot of their values. Every form read and write goes through getValue and
 * setValue, which find the render by that tag. Leaving the screen saves the form to the local
 * DCDWBean table only when the values differ from the snapshot. Upload first saves locally with
 * raw SQL, reloads the row through the DAO, posts it to the server, and swaps the local row for
 * the server's copy.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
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
import android.view.MenuItem;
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
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import mdc.gxsn.com.sortfielddatacollection.FieldCollectionApplication;
import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.bean.appbean.EventBusMessageBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.BasicCourtBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.DCDWBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.TableItem;
import mdc.gxsn.com.sortfielddatacollection.app.bean.jsonbean.GeoPointBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.jsonbean.MapAddressInfoBean;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.ActionDaoManager;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.BaseDcdwBeanDao;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.BasicCourtBeanDao;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.DCDWBeanDao;
import mdc.gxsn.com.sortfielddatacollection.app.location.MyLocationManager;
import mdc.gxsn.com.sortfielddatacollection.app.location.PositionUtil;
import mdc.gxsn.com.sortfielddatacollection.app.net.CreditQrOkGoHelper;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.Result;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.ResultJavaUtils;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.OkGoHelper;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.ResultNode;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.ResultNodeUtils;
import mdc.gxsn.com.sortfielddatacollection.app.table.Table;
import mdc.gxsn.com.sortfielddatacollection.app.table.TableFactory;
import mdc.gxsn.com.sortfielddatacollection.app.table.TableItemRenderFactory;
import mdc.gxsn.com.sortfielddatacollection.app.table.render.EditTextItemRender;
import mdc.gxsn.com.sortfielddatacollection.app.table.render.OptionTableItemRender;
import mdc.gxsn.com.sortfielddatacollection.app.table.render.TableItemRender;
import mdc.gxsn.com.sortfielddatacollection.app.ui.pop.OptionPop;
import mdc.gxsn.com.sortfielddatacollection.app.utils.DateUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.DialogUtils;
import mdc.gxsn.com.sortfielddatacollection.app.utils.NetUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.NumberFormatUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

/**
 * Implements the render data-source interface, so each render calls back into the apply methods
 * below for option pickers, map picking, text changes, position capture and field tips.
 */
public class CollectCompanyInfoActivity extends BaseActivity implements TableItemRender.iTableItemRenderDataSource {
    /**
     * Label text used when the location fix is invalid; msgLocation compares the current label
     * with it so the label is only reset when it shows something else.
     */
    private static final String GET_LOCATION_FAIL = "定位方式：无" + " —— " + "精度：无\n"
            + "定位坐标：(0,0)";
    /**
     * Request codes that onActivityResult and onRequestPermissionsResult match on; they only need
     * to differ from one another and from the map-point code below.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x6f;
    private static final int REQUEST_SCANNING_QR_CODE_BY_CAMERA = 0xde;
    private static final int REQUEST_SCANNING_QR_CODE_BY_LOCAL_IMAGE = 0x14d;
    /**
     * 点位返回参数
     */
    private static final int FOR_MAP_POINT_RESULT_CODE_TABLE = 0x96;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.act_table_item_container)
    LinearLayout mTableItemContainer;
    @BindView(R.id.act_table_upload_info)
    FloatingActionButton mActTableUploadInfo;
    @BindView(R.id.rl_rollback_data)
    RelativeLayout mRlRollbackData;
    @BindView(R.id.rl_check_error)
    RelativeLayout mRlCheckError;
    @BindView(R.id.rl_parent_layout)
    RelativeLayout mRlParentLayout;
    @BindView(R.id.tv_show_current_location_info)
    TextView mTvShowCurrentLocationInfo;
    @BindView(R.id.rl_scan_qr_code)
    RelativeLayout mRlScanQrCode;
    @BindView(R.id.act_table_pop_background)
    View mActTablePopBackground;
    /**
     * Form definition built by buildTable; its item list drives the render build, both snapshot
     * loops and the local save, and option picks also write back into it.
     */
    private Table mTable;
    /**
     * Kept in a field so onDestroy can remove this same instance from the shared
     * MyLocationManager; without removal the singleton would keep calling into a finished
     * activity.
     */
    private MyLocationManager.MyLocationChangeListener mMyLocationChangeListener;
    private Gson mGson = new Gson();
    private PopupMenu mScanQrCodePopupMenu;
    /**
     * 判断是新增调查单位还是查看编辑
     */
    private boolean mIsCompanyAddMode = false;
    /**
     * Sp传递数据
     */
    private String mTaskAreaCode6_9_12 = null;
    /**
     * Read from SharedPreferences in initIntentAndSpData; if either flag is false the form is
     * read-only, the upload and scan controls are hidden, and no autosave happens.
     */
    private boolean mIsTaskEdit = true;
    private boolean mIsCompanyEdit = true;
    /**
     * Row key for the local DCDWBean table: the incoming bean's data_id, or a random UUID in add
     * mode. A numeric value is sent as data_id on upload; any other value is sent as null.
     */
    private String mDataId;
    /**
     * 点位数据属性
     */
    private String mGeoJsonPoint = null;
    /**
     * GeoJSON point of the user's own position, in the same format as the unit point; it is only
     * written to GPS_GEOM when it is non-empty.
     */
    private String mCurrentLatlngGeoJson = null;
    //---------------------上传数据初始所需数据 begin---------------------
    private DCDWBean mDCDWBean;
    /**
     * These values come from the loaded bean in initFillData and are written back on every local
     * save, so a save keeps them. When one is empty, saveDCDWBeanInfo2DB uses a default or the
     * current user instead.
     */
    private String mFirstSjly = null;
    private String mFirstCreateUser = null;
    private String mFirstShrName;
    private String mFirstSfzrwh;
    private String mFirstDcyId;
    private String mFirstDcyName;
//  ---------------------上传数据初始所需数据 end---------------------

    /**
     * 后端检查错误
     */
    AlertDialog mAlertDialog;
    /**
     * Becomes true once error text has been parsed, so later taps on the error button show the
     * cached dialog without a network call.
     */
    boolean mIsGetErrorInfo = false;
    /**
     * 用户位置和单位距离显示
     */
    private TextView mTvTitleDistance;
    /**
     * 字段说明提示弹窗
     */
    private CustomPopWindow mPopTips;
    /**
     * Label that is highlighted while the field-tip popup is open; the popup's dismiss listener
     * uses it to restore the normal colors.
     */
    private TextView mShowTipTextView;
    /**
     * 判断是否从底册数据中转移过来使用的
     */
    private boolean mIsFromBaseSjpData = false;
    /**
     * 首次和修改后的表单值，用于判断数据是否修改
     */
    private HashMap<String, String> mFirstTimeMap = new HashMap<>();
    /**
     * Filled by saveFinalValuesToMap when the user leaves and compared with mFirstTimeMap to
     * decide whether to autosave.
     */
    private HashMap<String, String> mAfterChangeMap = new HashMap<>();
    /**
     * 显示进度条
     */
    private ProgressDialog mProgressDialog;
//  显示进度条END

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of these steps matters. Edit flags must be read before the renders are built,
        // and the renders must exist before initFillData can set values by tag. The first snapshot
        // must come after filling, so loaded data does not count as a change. initAlertDialog
        // reads error-button visibility that initFillData sets.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_company_info);
        ButterKnife.bind(this);
        initIntentAndSpData();
        createItemTables();
        initFillData();
        showDistanceWarning();
        initEditMode();
        saveFirstTimeValuesToMap();
        initWarningTipPop();
        initAlertDialog();
        initTipMessage();
        initLocationInfo();

    }

    /**
     * Registers for location updates last, after the form and its status label exist.
     */
    private void initLocationInfo() {
//  用户位置监听信息
        mMyLocationChangeListener = (location, locationType, desc) -> msgLocation(location, locationType, desc);
        MyLocationManager.getInstance().addMyLocationChangeListener(mMyLocationChangeListener);
    }

    /**
     * Rewrites the location status label on each update. Valid coordinates are converted from
     * GCJ-02 to WGS-84 and shown to six decimals. The provider string picks the method text ("lbs"
     * or "gps"; anything else or null shows the default). Invalid coordinates show
     * GET_LOCATION_FAIL.
     */
    private void msgLocation(LatLng location, float locationType, String desc) {
        // Updates can arrive while the activity is closing; skipping them avoids touching views
        // that are being torn down.
        if (CollectCompanyInfoActivity.this.isFinishing()) {
            return;
        }
        String oldTvInfo = mTvShowCurrentLocationInfo.getText().toString().trim();
        if (MyLocationManager.checkGpsCoordinates(location.latitude, location.longitude)) {
            PositionUtil.PositionBean positionBeanGcj = PositionUtil.gcj_To_Gps84(location.latitude, location.longitude);
            String positionStr = NumberFormatUtil.formatDecimal6(positionBeanGcj
                    .getWgLat()) + "," + NumberFormatUtil.formatDecimal6(positionBeanGcj.getWgLon());
            String s = "无";
//                    判断究竟是什么方式定位的
            if (desc != null) {
                switch (desc) {
                    case "lbs":
                        s = "网络定位";
                        break;
                    case "gps":
                        s = "卫星定位";
                        break;
                    default:
                        s = "无";
                        break;
                }
            }
            String newTvInfo = "定位方式：" + s + " —— " + "精度：" + locationType + "米<br/>" + "定位坐标：(" + positionStr + ")";
            String textViewInfo = "";
            // The second float parameter is printed as the accuracy in metres, and values of 500
            // or more are wrapped in a red font tag. For example, 650.0 is shown in red and 30.0
            // in the default color. Html.fromHtml renders the tag and the <br/> line break.
            if (locationType >= 500) {
                textViewInfo = "定位方式：" + s + " —— " + "精度：" + "<font color=\"#ff0000\">" +
                        locationType + "</font>" + "米<br/>" + "定位坐标：(" + positionStr + ")";
            } else {
                textViewInfo = newTvInfo;
            }
            mTvShowCurrentLocationInfo.setText(Html.fromHtml(textViewInfo));
        } else {
            // Only writes when the text differs, so repeated failed fixes do not reset the label
            // on every callback.
            if (!oldTvInfo.equals(GET_LOCATION_FAIL)) {
                mTvShowCurrentLocationInfo.setText(GET_LOCATION_FAIL);
            }
        }
    }

    /**
     * Shows one toast for the screen mode, checked in order. Task not editable: status values 4 or
     * 6 give a warning; any other status gives a view-only notice. Unit not editable: an approval
     * notice, plus a second toast when sjly is 6 or 7. Otherwise an autosave hint that differs for
     * base data, add mode and edit mode.
     */
    private void initTipMessage() {
        if (!mIsTaskEdit) {
            if (mIsCompanyEdit) {
                if (mDCDWBean != null && mDCDWBean.getShzt() != null) {
                    if (mDCDWBean.getShzt().equals("4") || mDCDWBean.getShzt().equals("6")) {
                        ToastUtils.showLong("警告 : 任务已提交，单位不可编辑\n\n尝试刷新任务列表，或联系平台端重启任务后" +
                                "，才可再次编辑");
                        return;
                    }
                }
                ToastUtils.showLong("温馨提示 : 该调查单位信息仅可查看，不能编辑");
                return;
            } else {
                ToastUtils.showLong("温馨提示 : 该调查单位信息审核已通过，不能编辑");
                if (mDCDWBean != null) {
                    String sjly = mDCDWBean.getSjly();
                    if (sjly != null && (sjly.equals("6") || sjly.equals("7"))) {
                        ToastUtils.showLong("温馨提示 : 该单位为高质量数据，仅可查看，不能编辑");
                    }
                }
                return;
            }
        }
        if (!mIsCompanyEdit) {
            ToastUtils.showLong("温馨提示 : 该调查单位信息审核已通过，不能编辑");
            if (mDCDWBean != null) {
                String sjly = mDCDWBean.getSjly();
                if (sjly != null && (sjly.equals("6") || sjly.equals("7"))) {
                    ToastUtils.showLong("温馨提示 : 该单位为高质量数据，仅可查看，不能编辑");
                }
            }
            return;
        }
        // Base-data imports never autosave (see onKeyDown and the back button), so this hint tells
        // the user to upload and to update the position by hand.
        if (mIsFromBaseSjpData) {
            ToastUtils.showLong("注意:" + "\n" +
                    "1.为保证数据安全性，导入底册数据时不支持自动保存，" +
                    "请在填写完毕后上传" + "\n" +
                    "2.使用底册请务必手动更新位置信息");
        } else {
            if (mIsCompanyAddMode) {
                ToastUtils.showLong("注意:您至少需要选择“单位位置”后才会触发自动保存机制");
            } else {
                ToastUtils.showShort("温馨提示 : 信息采集时，修改数据后支持自动保存");
            }
        }
    }

    /**
     * Builds the single error dialog that getCheckErrorDetail reuses by replacing its message.
     */
    private void initAlertDialog() {
        mAlertDialog = new AlertDialog.Builder(this).setTitle("错误核查和警告").setMessage
                ("默认错误信息").setPositiveButton
                ("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        mAlertDialog.setCanceledOnTouchOutside(false);
        // initFillData makes this button visible for status 3, 4 or 6, so for those records the
        // error details are fetched and shown as soon as the screen opens.
        if (mRlCheckError.getVisibility() == View.VISIBLE) {
            getCheckErrorDetail();
        }
    }

    /**
     * Builds the field-tip popup once; applyShowFieldIntroductionPop only changes its text and
     * shows it.
     */
    private void initWarningTipPop() {
        View view = View.inflate(this, R.layout.pop_warning_tips, null);
        mPopTips = new CustomPopWindow.PopupWindowBuilder(this).setOnDissmissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mShowTipTextView != null) {
                    mShowTipTextView.setBackgroundColor(getResources().getColor(R.color
                            .transparent));
                    mShowTipTextView.setTextColor(getResources().getColor(R.color.color_black));
                }
            }
        }).setAnimationStyle(R.style.styles_pop_scale_center_enter_and_out).setView(view)
                .create();
    }

    /**
     * 保存修改后的表单值
     */
    private void saveFinalValuesToMap() {
        // Cleared first so entries from an earlier call do not affect the comparison. Geometry
        // keys are skipped in the loop and added from the JSON fields, because the GEOM and
        // GPS_GEOM renders only show derived "lat,lng" text.
        mAfterChangeMap.clear();
        List<TableItem> tableItems = mTable.getTableItems();
        for (TableItem item : tableItems) {
            String field = item.field;
            if (field.toUpperCase().equals("GEOM") || field.toUpperCase().equals("GPS_GEOM")) {
                continue;
            }
            String value = getValue(field);
            mAfterChangeMap.put(field, value);
        }
        mAfterChangeMap.put("GEOM", mGeoJsonPoint);
        mAfterChangeMap.put("GPS_GEOM", mCurrentLatlngGeoJson);
    }

    /**
     * Same walk as saveFinalValuesToMap, run once in onCreate after the form is filled, so the
     * snapshot holds the loaded values and the JSON geometries.
     */
    private void saveFirstTimeValuesToMap() {
        List<TableItem> tableItems = mTable.getTableItems();
        for (TableItem item : tableItems) {
            String field = item.field;
            if (field.toUpperCase().equals("GEOM") || field.toUpperCase().equals("GPS_GEOM")) {
                continue;
            }
            String value = getValue(field);
            mFirstTimeMap.put(field, value);
        }
        mFirstTimeMap.put("GEOM", mGeoJsonPoint);
        mFirstTimeMap.put("GPS_GEOM", mCurrentLatlngGeoJson);
    }

    /**
     * 根据字段获取label
     *
     * @param field
     * @return
     */
    private String getLabelByField(String field) {
        // Looks up the render by its field tag and returns the item's label, or null when no
        // render has that tag.
        TableItemRender tableItemRender = (TableItemRender) mTableItemContainer.findViewWithTag
                (field);
        if (tableItemRender != null) {
            TableItem tableItem = tableItemRender.getTableItem();
            return tableItem.label;
        }
        return null;
    }

    /**
     * 获取未通过和复核未通过信息
     */
    private void getCheckErrorDetail() {
        // Returns early with the cached dialog when errors were already parsed. Otherwise it needs
        // a network connection and asks the server for this record's check details.
        if (mAlertDialog != null && mIsGetErrorInfo) {
            mAlertDialog.show();
            return;
        }
        if (!NetUtil.isConnected(this)) {
            ToastUtils.showShort("网络未连接，检查错误失败");
            return;
        }
        // Passes the record id, the literal "1", a null argument and the task area code read from
        // preferences.
        OkGoHelper.getInstance().getCheckDetail(mDataId, "1", null, mTaskAreaCode6_9_12,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        final ResultNode rawSringDataFromJson = ResultNodeUtils
                                .getRawSringDataFromJson(response
                                        .body());
                        if (rawSringDataFromJson != null && rawSringDataFromJson.getCode() == 1) {
                            String jsonData = (String) rawSringDataFromJson.getData();
                            JSONObject jsonObject = null;
                            StringBuilder sb = new StringBuilder();
                            String errorInfo = "解析错误详情失败";
                            try {
                                jsonObject = new JSONObject(jsonData);
                                Iterator<String> keys = jsonObject.keys();
                                while (keys.hasNext()) {
                                    String eleId = keys.next();
                                    String errorInfo2 = jsonObject.optString(eleId);
                                    errorInfo2 = errorInfo2.replace("[\"", "").replace
                                            ("\"]", "").replace("\",\"", "\n　　");
                                    sb.append(eleId).append("\n　　").append(errorInfo2).append
                                            ("\n\n");
                                }
                                errorInfo = sb.toString();
                            } catch (Exception e) {
                            }
                            // An empty JSON object leaves the builder empty, so a "no errors"
                            // message is shown instead of a blank dialog.
                            if (errorInfo.equals("")) {
                                errorInfo = "暂无错误信息";
                            }
                            final String finalErrorInfo = errorInfo;
                            runOnUiThread(() -> {
                                // The cache flag stays false only when parsing failed, so the next
                                // tap retries the request.
                                mIsGetErrorInfo = !finalErrorInfo.equals("解析错误详情失败");
                                if (mAlertDialog != null) {
                                    mAlertDialog.setMessage(finalErrorInfo);
                                    mAlertDialog.show();
                                }
                            });
                        } else {
                            ToastUtils.showShort("获取错误详情失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.showShort("网络异常，检查错误失败");
                    }
                });
    }

    /**
     * Runs after createItemTables, which always shows the scan button, so this is where read-only
     * mode hides the scan and upload controls.
     */
    private void initEditMode() {
        if (!mIsTaskEdit || !mIsCompanyEdit) {
            mRlScanQrCode.setVisibility(View.GONE);
            mActTableUploadInfo.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // The progress dialog is dismissed before super.onDestroy so no dialog stays attached to
        // the destroyed window.
        dismissProgressbar();
        super.onDestroy();
//      解除注册定位回调
        if (mMyLocationChangeListener != null) {
            MyLocationManager.getInstance().removeMyLocationChangeListener
                    (mMyLocationChangeListener);
        }
//        为防止出现奇怪BUG,每次销毁后界面后恢复值为true
        SpUtil.setBoolean(this, "SP_FLAG_IS_COMPANY_EDIT", true);
        mAlertDialog = null;
    }

    /**
     * 创建或者加载进度条
     */
    private void createOrShowProgressbar(String msg) {
//        避免内存泄漏
        if (isFinishing()) {
            return;
        }
        // One dialog is created lazily and reused. Later calls only change its message and show it
        // again, so nested operations share one dialog.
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

    /**
     * 取消显示进度条
     */
    final void dismissProgressbar() {
        // Does nothing when no dialog exists or it is already hidden, so each success, failure and
        // error path can call it.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Handles three kinds of result: a picked map point, an image chosen for QR decoding, and
        // the camera scanner's result.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case FOR_MAP_POINT_RESULT_CODE_TABLE:
                if (resultCode == RESULT_OK && data != null) {
                    // The point comes back as GeoJSON. setGeoPointJsonValue writes the "lat,lng"
                    // text into the geom field and returns [lat, lng], which the address lookup
                    // needs.
                    mGeoJsonPoint = data.getStringExtra("MAP_RESULT_POINT_GEOJSON");
                    List<String> doubles = setGeoPointJsonValue(mGeoJsonPoint);
                    String code = data.getStringExtra("MAP_RESULT_POINT_CODE");
                    String name = data.getStringExtra("MAP_RESULT_POINT_NAME");
                    // The area code and place name are written before the address lookup runs; the
                    // lookup then clears and overwrites dwszdz_05_5 and dwszdxzq_06_2 when it
                    // succeeds.
                    setValue("area_code", code);
                    setValue("dwszdxzq_06_3", code);
                    setValue("dwszdz_05_5", name);
                    setValue("dwszdxzq_06_2", name);
                    setCompanyAddressInfo(code, doubles);
                    // The unit point changed, so the distance header is recalculated against the
                    // stored user position.
                    showDistanceWarning();
                }
                break;
            case REQUEST_SCANNING_QR_CODE_BY_LOCAL_IMAGE:
                // This branch runs whenever an intent came back. The image is loaded from its
                // content URI and decoded, and a decoded string goes to the same QR handler as the
                // camera path.
                if (data != null) {
                    final Uri uri = data.getData();
                    final ContentResolver cr = this.getContentResolver();
                    try {
                        final Bitmap bitmap = MediaStore.Images.Media.getBitmap(cr, uri);
                        CodeUtils.analyzeBitmap(bitmap, new CodeUtils.AnalyzeCallback() {
                            @Override
                            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                                getDcdwInfoByQrInfo(result);
                            }

                            @Override
                            public void onAnalyzeFailed() {
                                ToastUtils.showShort("解析二维码失败，您可以尝试使用相机，或使用" +
                                        "更清晰的二维码图片");
                            }
                        });
                        if (bitmap != null) {
                            // The bitmap is recycled after analyzeBitmap returns.
                            bitmap.recycle();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort("解析二维码失败，您可以尝试使用相机");
                    }
                }
                break;
            case REQUEST_SCANNING_QR_CODE_BY_CAMERA:
                if (resultCode == RESULT_OK && data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle == null) {
                        return;
                    }
                    // The scanner's bundle value 1 carries the decoded text under "result_string";
                    // value 2 means decoding failed.
                    if (bundle.getInt("result_type") == 1) {
                        String result = bundle.getString("result_string");
                        getDcdwInfoByQrInfo(result);
                    } else if (bundle.getInt("result_type") == 2) {
                        ToastUtils.showShort("解析二维码失败");
                    }
                }
                break;
        }
    }

    /**
     * 根据二维码路径信息获取单位信息
     *
     * @param result
     */
    private void getDcdwInfoByQrInfo(String result) {
        // Sends the QR text to the credit-code service for the user's province and fills the form
        // from the DCDWBean it returns. The progress dialog is dismissed on every exit path.
        createOrShowProgressbar("解析调查单位信息中，请稍候");
        String userDepartmentId = FieldCollectionApplication.getCurrentUser().getDepartmentid();
//  首先判断部门id是否符合规范，如现在可以根据用户departmentid截取前两位，获取省Code
        if (userDepartmentId == null || userDepartmentId.length() < 2) {
            ToastUtils.showShort("用户所属单位的departmentId异常，请联系管理员");
            dismissProgressbar();
            return;
        }
        // The province code is the first two characters of the department id; for example,
        // "450100" gives "45". Ids shorter than two characters were rejected just above.
        String provinceCode = userDepartmentId.substring(0, 2);
        CreditQrOkGoHelper.getInstance().credit_qr_parse(provinceCode, result, new StringCallback() {
            @Override
            public void onSuccess(final Response<String> response) {
                final String body = response.body();
                if (body != null && !body.equals("")) {
                    CollectCompanyInfoActivity.this.runOnUiThread(() -> {
                        try {
                            Result<DCDWBean> singleResultFromJson = ResultJavaUtils
                                    .getSingleResultFromJson(body, DCDWBean.class);
                            // Status 200 means a bean was returned. The four identity fields are
                            // cleared first because reflectSetValue skips null values; without
                            // clearing, values from an earlier scan would remain in fields the new
                            // bean leaves null.
                            if (singleResultFromJson != null && singleResultFromJson.getStatus() == 200) {
                                DCDWBean data = singleResultFromJson.getResult();
                                setValue("tyshxydm_01", "");
                                setValue("dwxxmc_02", "");
                                setValue("fddbr_03", "");
                                setValue("dwlxdh_04", "");
                                reflectSetValue(data);
                                ToastUtils.showShort("二维码信息读取和填入完毕");
                            } else {
                                ToastUtils.showShort("二维码信息填入失败，请确认扫描本省二维码，或尝试扫描其他二维码" +
                                        "\n您也可以手动填入");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort("二维码解析异常");
                        } finally {
                            dismissProgressbar();
                        }

                    });
                } else {
                    ToastUtils.showShort("解析失败，请扫描调查单位二维码");
                    dismissProgressbar();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showShort("解析失败，请检查网络后再试");
                dismissProgressbar();
            }
        });
    }

    /**
     * Back key handling. Base-data sessions ask before leaving, and "discard" deletes the imported
     * local row by mDataId. Editable sessions autosave first when something changed. The event
     * then goes to super, which closes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode && mIsFromBaseSjpData) {
            DialogUtils.createCustomButtonDialogForPortrait(this,
                    new String[]{"容我三思", "舍弃编辑"},
                    "此时退出，导入和编辑的底册单位数据将不会保存\n" +
                            "是否确认?",
                    new DialogUtils.OnOkOrCancelClickListener() {
                        @Override
                        public void clickRightOKButton() {
                            final DCDWBeanDao dcdwBeanDao = ActionDaoManager.getInstance
                                    (CollectCompanyInfoActivity.this)
                                    .getDaoSession().getDCDWBeanDao();
                            dcdwBeanDao.detachAll();
                            dcdwBeanDao.deleteByKey(mDataId);
                            finish();
                        }

                        @Override
                        public void clickLeftCancelButton() {

                        }
                    });
            // 不调用 super：只由对话框的"舍弃编辑"关闭界面
            return false;
        }
//        点自动保存
        if (KeyEvent.KEYCODE_BACK == keyCode && mIsTaskEdit && mIsCompanyEdit) {
//            不提交和复核未通过、已提交状态不支持自动保存
            if (checkShouldBeAutoSave() && ! mIsFromBaseSjpData &&saveDCDWBeanInfo2DB()) {
                EventBus.getDefault().post(new EventBusMessageBean
                        ("BUS_REFRESH_LOCAL_COMPANY_LIST", null));
                ToastUtils.showShort("单位信息已自动保存在本地");
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Click dispatcher for upload, toolbar back, error details, rollback and QR scan.
     */
    @OnClick({R.id.act_table_upload_info, R.id.rl_rollback_data, R.id.toolbar_back, R.id
            .rl_check_error, R.id.rl_scan_qr_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_table_upload_info:
//              网络检查
                if (!NetUtil.isConnected(this)) {
                    ToastUtils.showShort("网络未连接，请稍后再试\n您可以尝试先保存在本地");
                    return;
                }
//                检查非空项
                String checkedResult = mTable.checkRequiredNotEmpty(mTableItemContainer);
                // checkRequiredNotEmpty returns an empty string when every required field has a
                // value; otherwise it returns text that is prefixed to the "cannot be empty"
                // toast.
                if (!checkedResult.equals("")) {
                    ToastUtils.showShort(checkedResult + "不能为空");
                    return;
                }
//                信用代码检查
//              统一社会信用代码（9位或者18位字母、数字组合）
                String newTyshxydmValue = getValue("tyshxydm_01");
                // The credit code must be exactly 9 or 18 characters; for example, a 17-character
                // value is rejected before any network call.
                if (newTyshxydmValue.length() != 9 && newTyshxydmValue.length() != 18) {
                    ToastUtils.showShort("统一社会信用代码是9位或者18位数字或字母的组合，请检查后" +
                            "再试");
                    return;
                }

                // The area code must have 12 characters and must not end in "000". For example,
                // "123456789012" passes, while "123456789000" and "12345678" are rejected.
                String aearCode = getValue("area_code");
//                区划代码检查
                if (aearCode.length() != 12 || aearCode.endsWith("000") || aearCode.endsWith("000000")) {
                    ToastUtils.showLong("区划代码不足12位，请补全或联系电脑端指定区划后再试");
                    return;
                }
                // Upload starts only after confirmation; the progress dialog opens here and each
                // later exit path dismisses it.
                DialogUtils.createDialogForPortrait(this, "即将上传调查单位信息到服务器，" +
                        "是否确认?", new DialogUtils.OnOkOrCancelClickListener() {
                    @Override
                    public void clickRightOKButton() {
                        createOrShowProgressbar("上传记录中……");
                        uploadCollectInfo();
                    }

                    @Override
                    public void clickLeftCancelButton() {

                    }
                });
                break;
            case R.id.toolbar_back:
        // Same flow as the hardware back key, except that every path calls finish() itself because
        // there is no super call to close the screen.
        if (mIsFromBaseSjpData) {
            DialogUtils.createCustomButtonDialogForPortrait(this,
                    new String[]{"容我三思", "舍弃编辑"},
                    "此时退出，导入和编辑的底册单位数据将不会保存\n" +
                            "是否确认?",
                    new DialogUtils.OnOkOrCancelClickListener() {
                        @Override
                        public void clickRightOKButton() {
                            final DCDWBeanDao dcdwBeanDao = ActionDaoManager.getInstance
                                    (CollectCompanyInfoActivity.this)
                                    .getDaoSession().getDCDWBeanDao();
                            dcdwBeanDao.detachAll();
                            dcdwBeanDao.deleteByKey(mDataId);
                            finish();
                        }

                        @Override
                        public void clickLeftCancelButton() {

                        }
                    });
            return;
        }
//        添加自动保存小功能
        if (mIsTaskEdit && mIsCompanyEdit) {
//            不提交和复核未通过、已提交状态不支持自动保存
            if (checkShouldBeAutoSave() && ! mIsFromBaseSjpData) {
                // When the local save fails the screen still closes, without the saved toast or
                // the list refresh event.
                if (saveDCDWBeanInfo2DB()) {
                    EventBus.getDefault().post(new EventBusMessageBean
                            ("BUS_REFRESH_LOCAL_COMPANY_LIST", null));
                    ToastUtils.showShort("单位信息已自动保存在本地");
                    finish();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }

        break;
            case R.id.rl_check_error:
                // Shows cached error details, or fetches them.
                getCheckErrorDetail();
                break;
            case R.id.rl_rollback_data:
                // Rollback needs a connection because the original record is reloaded from the
                // server list after the local edits are deleted.
                if (!NetUtil.isConnected(this)) {
                    ToastUtils.showShort("恢复原始数据需要联网，请稍后再试");
                    return;
                }
                DialogUtils.createDialogForPortrait(this, "注意，此功能用于数据恢复\n"
                        + "会将您修改的内容删除(不删除单位)，是否确认?", new DialogUtils
                        .OnOkOrCancelClickListener() {
                    @Override
                    public void clickRightOKButton() {
                        // Deletes only the local copy keyed by mDataId and tells the server-list
                        // screen to refresh, so the original server version becomes the one shown.
                        final DCDWBeanDao dcdwBeanDao = ActionDaoManager.getInstance
                                (CollectCompanyInfoActivity.this)
                                .getDaoSession().getDCDWBeanDao();
                        dcdwBeanDao.detachAll();
                        dcdwBeanDao.deleteByKey(mDataId);
                        ToastUtils.showShort("数据恢复成功");
                        EventBus.getDefault().post(new EventBusMessageBean
                                ("BUS_REFRESH_SERVER_COMPANY_LIST", null));
                        finish();
                    }

                    @Override
                    public void clickLeftCancelButton() {

                    }
                });
                break;
            case R.id.rl_scan_qr_code:
                createOrShowMenuItem();
                break;
        }
    }

    /**
     * 上传
     */
    private void uploadCollectInfo() {
        // The form is saved locally first because getAndUploadDCDWBeanInfo uploads the row it
        // reads back from the database, not the on-screen values.
        if (saveDCDWBeanInfo2DB()) {
            getAndUploadDCDWBeanInfo();
        } else {
            dismissProgressbar();
            ToastUtils.showShort("上传记录失败——单位信息保存本地出现异常");
        }

    }

    /**
     * 从选项值中按空格分隔取出key
     *
     * @param mDceField_lastOptionValue
     * @return
     */
    @Nullable
    private String getOptionKey(String mDceField_lastOptionValue) {
        // Option values are stored as "key label", and the key is the text before the first space.
        // For example, "  01 Foo" is trimmed to "01 Foo" and returns "01". Null or a value without
        // any space returns null.
        if (mDceField_lastOptionValue != null && (mDceField_lastOptionValue.contains(" "))) {
            String newLastValue = mDceField_lastOptionValue.trim();
            String mDceField_value = newLastValue.substring(0, newLastValue
                    .indexOf(" "));
            return mDceField_value;
        }
        return null;
    }

    /**
     * 从数据库中 获取 DCDWBean，并上传数据到服务器
     */
    private void getAndUploadDCDWBeanInfo() {
        // detachAll drops the DAO's cached entities, so load reads the row just written with raw
        // SQL instead of an older cached object.
        final DCDWBeanDao dcdwBeanDao = ActionDaoManager.getInstance
                (this)
                .getDaoSession().getDCDWBeanDao();
        dcdwBeanDao.detachAll();
        DCDWBean load = dcdwBeanDao.load(mDataId);
        if (load != null) {
            // Numeric ids are kept as data_id; non-numeric ids, such as add-mode UUIDs, are sent
            // as null.
            if (NumberFormatUtil.isNumeric(mDataId)) {
                load.setData_id(mDataId);
            } else {
                load.setData_id(null);
            }
            // Add mode always sends shzt "1". Edited records send "2" when the loaded record had a
            // non-empty shr_name, and "1" otherwise.
            if (mIsCompanyAddMode) {
                load.setShzt("1");
            } else {
                if (mFirstShrName != null && !mFirstShrName.equals("")) {
                    load.setShzt("2");
                } else {
                    load.setShzt("1");
                }
            }
            // Base-data records first check with the server that nobody else has used them; other
            // records upload directly.
            if (mIsFromBaseSjpData) {
                checkBaseDataHasBeanUsed(dcdwBeanDao, load);
            } else {
                createOrUpdateDcdwInfo(dcdwBeanDao, load);
            }

        }
    }

    private void createOrUpdateDcdwInfo(final DCDWBeanDao dcdwBeanDao, final DCDWBean load) {
//       防止日期同步格式不对
        load.setUpdated_at(null);
        // Posts the bean to the server. On success the local row and any linked court rows are
        // moved to the server's copy.
        OkGoHelper.getInstance().createOrUpdateDcdwInfo(load, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResultNode<DCDWBean> resultNode = ResultNodeUtils.getSingleDataFromJson(response
                        .body(), DCDWBean.class);
                if (resultNode != null && resultNode.getCode() == 1) {
                    DCDWBean dcdwBeanPeresponse = resultNode.getData();
                    // The old row is deleted by the local key and the server bean is inserted. The
                    // server may return a different data_id, so the linked rows below are moved to
                    // it.
                    dcdwBeanDao.deleteByKey(mDataId);
                    dcdwBeanDao.insertOrReplace(dcdwBeanPeresponse);
//                    同步关联表中的单位数据ID
                    final BasicCourtBeanDao linkBeanDao = ActionDaoManager
                            .getInstance
                                    (CollectCompanyInfoActivity.this)
                            .getDaoSession().getBasicCourtBeanDao();
                    linkBeanDao.detachAll();
                    // Finds BasicCourtBean rows that still point to the old local id and updates
                    // them in one transaction, so they follow the unit to its server id.
                    List<BasicCourtBean> linkBeanList =
                            linkBeanDao.queryRaw("WHERE " +
                                    "DCDW_DATAID = ?", mDataId);
                    for (BasicCourtBean linkBean : linkBeanList) {
                        linkBean.setDcdw_dataid(dcdwBeanPeresponse.getData_id());
                    }
                    linkBeanDao.updateInTx(linkBeanList);
                    ToastUtils.showShort("上传该记录成功");
//                    判断是不是分管法院
                    String cjrlx = FieldCollectionApplication.getCurrentUser().getCjrlx();
                    // Users whose cjrlx is "2" get a different refresh event; everyone else
                    // refreshes the local company list.
                    if (cjrlx != null && cjrlx.equals("2")) {
                        EventBus.getDefault().post(new EventBusMessageBean
                                ("BUS_JUDGE_COURT_MANAGER_REFRESH_COMPANY_LIST", null));
                    } else {
                        EventBus.getDefault().post(new EventBusMessageBean
                                ("BUS_REFRESH_LOCAL_COMPANY_LIST", null));
                    }
                    dismissProgressbar();
                    finish();
                } else {
                    if (resultNode != null) {
                        String msg = resultNode.getMsg();
                        if (msg == null || msg.equals("")) {
                            ToastUtils.showShort("上传记录失败——异常类型0，请截图并联系管理员");
                        } else {
                            ToastUtils.showShort("上传记录失败——" + msg);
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
     * 用来判断底册是否被使用了
     */
    private void checkBaseDataHasBeanUsed(final DCDWBeanDao dcdwBeanDao, final DCDWBean newDcdwDataBean) {
        // Fetches the server copy of the base record. An area_code that is empty or not 12
        // characters long is treated as unused, and the upload continues.
        OkGoHelper.getInstance().getDcdwOrCdDetail(mDataId, "1", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                final ResultNode<DCDWBean> singleDataFromJson = ResultNodeUtils
                        .getSingleDataFromJson(response.body(), DCDWBean.class);
                if (singleDataFromJson != null && singleDataFromJson.getCode() == 1) {
                    DCDWBean dcdwDataBean = singleDataFromJson.getData();
                    // A successful response without data means the record is gone on the server;
                    // the user is sent back to refresh.
                    if (dcdwDataBean == null) {
                        ToastUtils.showShort("云端查无此数据，请返回上个界面刷新后再试");
                        dismissProgressbar();
                        return;
                    }
                    String serverBaseCode = dcdwDataBean.getArea_code();
                    // A 12-character area code on the server record means it was already assigned,
                    // so the upload stops with a warning.
                    if (serverBaseCode == null || serverBaseCode.equals("") || serverBaseCode
                            .length() != 12) {
                        createOrUpdateDcdwInfo(dcdwBeanDao, newDcdwDataBean);
                    } else {
                        ToastUtils.showShort("警告:该底册数据已经被其他人使用，请选择新的数据");
                        dismissProgressbar();
                    }
                } else {
                    ToastUtils.showShort("审核底册使用资格失败，请稍后再试");
                    dismissProgressbar();
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showShort("网络异常，审核底册使用资格失败，请稍后再试");
                dismissProgressbar();
            }
        });

    }

    /**
     * 编辑后保存表中信息到数据库  并置SHZT为0  未提交状态
     */
    private boolean saveDCDWBeanInfo2DB() {
        // Builds a column list (sb1) and matching "?" placeholders (sb2) together with bindArgs,
        // then runs one "insert or replace". Each column added must add exactly one "?" and one
        // bind value, or the statement breaks. Any exception returns false, and callers treat that
        // as a failed save.
        try {
            StringBuilder sb1 = new StringBuilder();
            StringBuilder sb2 = new StringBuilder();
//          与sb2中的占位符一一对应的绑定值
            List<Object> bindArgs = new ArrayList<>();
            List<TableItem> tableItems = mTable.getTableItems();
            for (TableItem item : tableItems) {
                final String fieldTableItem = item.field;
                final String bdlxTableItem = item.bdlx_b;
                if (fieldTableItem.toUpperCase().equals("GEOM") || fieldTableItem.toUpperCase()
                        .equals
                                ("GPS_GEOM")) {
                    continue;
                }
                String valueTableItem = getValue(fieldTableItem);
                if (valueTableItem == null || valueTableItem.equals("")) {
                    valueTableItem = "";
                }
                // Option fields are saved as their key only (see getOptionKey), so a picked "01
                // Foo" is stored as "01".
                if (!valueTableItem.equals("") && (bdlxTableItem.equals("OPTION"))) {
                    valueTableItem = getOptionKey(valueTableItem);
                }
                sb1.append(fieldTableItem.toUpperCase()).append(",");
                // Single quotes are removed from every form value before binding.
                valueTableItem = valueTableItem.replace("'", "");
                sb2.append("?,");
                bindArgs.add(valueTableItem);
            }
//           循环完成后 再添加一条
            sb1.append("GEOM").append(",");
            // GEOM is always written. When no point was picked, String.valueOf stores the text
            // "null".
            sb2.append("?,");
            bindArgs.add(String.valueOf(mGeoJsonPoint));
//          添加用户自己的位置
            if (mCurrentLatlngGeoJson != null && !mCurrentLatlngGeoJson.equals("")) {
                sb1.append("GPS_GEOM").append(",");
                sb2.append("?,");
                bindArgs.add(mCurrentLatlngGeoJson);
            }
            // An empty sjly is saved as "2", and an empty creator is saved as the current user's
            // id.
            if (mFirstSjly != null && !mFirstSjly.equals("")) {
                sb1.append("SJLY").append(",");
                sb2.append("?,");
                bindArgs.add(mFirstSjly);
            } else {
                sb1.append("SJLY").append(",");
                sb2.append("?,");
                bindArgs.add("2");
            }
            if (mFirstCreateUser != null && !mFirstCreateUser.equals("")) {
                sb1.append("CREATED_USER").append(",");
                sb2.append("?,");
                bindArgs.add(mFirstCreateUser);
            } else {
                sb1.append("CREATED_USER").append(",");
                sb2.append("?,");
                bindArgs.add(String.valueOf(FieldCollectionApplication.getCurrentUser().getId()));
            }
            // A missing or literal "null" DCY_ID is replaced by the current user. DCY_NAME is
            // always written as well, taken from the loaded bean only when DCY_ID was kept and the
            // name is non-empty.
            if (mFirstDcyId != null && !mFirstDcyId.equals("") && !mFirstDcyId.equals("null")) {
                sb1.append("DCY_ID").append(",");
                sb2.append("?,");
                bindArgs.add(mFirstDcyId);
                if (mFirstDcyName != null && !mFirstDcyName.equals("")) {
                    sb1.append("DCY_NAME").append(",");
                    sb2.append("?,");
                    bindArgs.add(mFirstDcyName);
                } else {
                    sb1.append("DCY_NAME").append(",");
                    sb2.append("?,");
                    bindArgs.add(String.valueOf(FieldCollectionApplication.getCurrentUser()
                            .getRealname()));
                }
            } else {
                sb1.append("DCY_ID").append(",");
                sb2.append("?,");
                bindArgs.add(String.valueOf(FieldCollectionApplication.getCurrentUser().getId()));
                sb1.append("DCY_NAME").append(",");
                sb2.append("?,");
                bindArgs.add(String.valueOf(FieldCollectionApplication.getCurrentUser().getRealname()));
            }
            // DATA_ID is the local key, and deleteByKey(mDataId) elsewhere in this class uses the
            // same value, so repeated saves rewrite the same row.
            sb1.append("DATA_ID").append(",");
            sb2.append("?,");
            bindArgs.add(String.valueOf(mDataId));

            sb1.append("UPDATED_USER").append(",");
            sb2.append("?,");
            bindArgs.add(String.valueOf(FieldCollectionApplication.getCurrentUser().getId()));

            // UPDATED_AT gets the current time formatted by DateUtil, and UPDATED_USER gets the
            // current user's id.
            String currentTime = DateUtil.timeStamp2Date(String.valueOf(System.currentTimeMillis
                    ()), true);
            sb1.append("UPDATED_AT").append(",");
            sb2.append("?,");
            bindArgs.add(String.valueOf(currentTime));
            // SHR_NAME and SFZRWH are written only when the loaded bean had them.
            if (mFirstShrName != null && !mFirstShrName.equals("")) {
                sb1.append("SHR_NAME").append(",");
                sb2.append("?,");
                bindArgs.add(mFirstShrName);
            }
            if (mFirstSfzrwh != null && !mFirstSfzrwh.equals("")) {
                sb1.append("SFZRWH").append(",");
                sb2.append("?,");
                bindArgs.add(mFirstSfzrwh);
            }
            // SHZT is the last column and has no trailing comma, so both lists stay valid; any new
            // column must be added before it. Local saves always set shzt "0".
            sb1.append("SHZT");
            String shztValue = "0";
            sb2.append("?");
            bindArgs.add(shztValue);
            String insertSql = "insert or replace into " +
                    ActionDaoManager.getInstance(this)
                            .getDaoSession().getDCDWBeanDao().getTablename() + "(" + sb1 + ") values (" + sb2 + ")";
            // Runs the statement on the raw database with bound arguments, so the values are not
            // concatenated into the SQL text.
            ActionDaoManager.getInstance(this).getDb().execSQL(insertSql, bindArgs.toArray());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


    }

    /**
     * 检查是否应该自动保存
     */
    private boolean checkShouldBeAutoSave() {
        // In add mode nothing is saved until area_code has a value, which normally comes from the
        // map pick. Otherwise it takes a new snapshot and saves only when it differs from the
        // first one.
        if (mIsCompanyAddMode) {//如果是新增单位，需要获取到地址编码
            String area_code = getValue("area_code");
            if (area_code == null || area_code.equals("")) {
                return false;
            }
        }
        saveFinalValuesToMap();
        return ! compareMap(mFirstTimeMap, mAfterChangeMap);
    }

    /**
     * Returns true when both maps have the same size and each key's value matches, with null
     * treated as "". For example, {GEOM=null} and {GEOM=""} are equal, so clearing an unset field
     * does not trigger an autosave.
     */
    public boolean compareMap(HashMap<String, String> map1, HashMap<String, String> map2) {
        if (map1.size() != map2.size()) {
            return false;
        }
        for (Map.Entry<String, String> entry1 : map1.entrySet()) {
            String key = entry1.getKey();
            String value1 = entry1.getValue() == null ? "" : entry1.getValue();
            String value2 = map2.get(key) == null ? "" : map2.get(key);
            if (!value1.equals(value2)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks in order: point, credit code, name, then the urban-rural code. It stops at the first
     * empty value, optionally toasts, and returns true; it returns false when all four are
     * present.
     */
    private boolean hasEmptyInfoError(boolean isToast) {
//        位置信息
        if (mGeoJsonPoint == null || mGeoJsonPoint.equals("")) {
            if (isToast) {
                ToastUtils.showShort("请先在地图选择点位位置");
            }
            return true;
        }
//        单位信用代码必填
        String tyshxydm_01 = getValue("tyshxydm_01");
        if (tyshxydm_01 == null || tyshxydm_01.equals("")) {
            if (isToast) {
                ToastUtils.showShort("调查单位社会信用代码不能为空");
            }
            return true;
        }
//        单位名称必填
        String dwxxmc_02 = getValue("dwxxmc_02");
        if (dwxxmc_02 == null || dwxxmc_02.equals("")) {
            if (isToast) {
                ToastUtils.showShort("调查单位名称不能为空");
            }
            return true;
        }
//        城乡代码必填
        String dwszdxzq_06_4 = getValue("dwszdxzq_06_4");
        if (dwszdxzq_06_4 == null || dwszdxzq_06_4.equals("")) {
            if (isToast) {
                ToastUtils.showShort("城乡代码不能为空");
            }
            return true;
        }
        return false;
    }

    /**
     * Returns true when the camera permission is already granted. Otherwise it starts the system
     * request and returns false; onRequestPermissionsResult then handles the answer.
     */
    private boolean checkCameraPermission() {
//        相机权限
        List<String> permissionList = new ArrayList<String>();
        if (ContextCompat.checkSelfPermission(CollectCompanyInfoActivity.this, Manifest
                .permission
                .CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CAMERA);
        }
        if (!permissionList.isEmpty()) {  //有未授予的权限，发起请求
            ActivityCompat.requestPermissions(CollectCompanyInfoActivity.this, permissionList
                    .toArray(new
                            String[0]), PERMISSION_REQUEST_CODE);
            return false;
        } else {//权限都已授予
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On a full grant the scan is opened again; openCameraScan checks the permission once more
        // before starting the scanner.
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
            openCameraScan();
        } else {
            ToastUtils.showShort("未开启相机权限，打开失败；请手动打开");
        }
    }


    /**
     * The menu is built once on first use and reused, so its listener is attached only once.
     */
    private void createOrShowMenuItem() {
        if (mScanQrCodePopupMenu == null) {
            mScanQrCodePopupMenu = new PopupMenu(this, mRlScanQrCode);
            mScanQrCodePopupMenu.getMenuInflater().inflate(R.menu.menu_select_scan_qr_code_way, mScanQrCodePopupMenu.getMenu());
            mScanQrCodePopupMenu.setOnMenuItemClickListener((MenuItem menuItem) -> {
                switch (menuItem.getItemId()) {
                    case R.id.open_camera_scan:
                        openCameraScan();
                        break;
                    case R.id.select_image_scan:
                        selectLocalImageScan();
                        break;
                }
                // Returning false leaves the click unconsumed; both actions run before that.
                return false;
            });
        }
        mScanQrCodePopupMenu.show();
    }

    /**
     * 识别图片二维码
     */
    private void selectLocalImageScan() {
        // 从本地选取图片
        Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        // The system picker is asked for openable images; the result comes back under
        // REQUEST_SCANNING_QR_CODE_BY_LOCAL_IMAGE.
        String IMAGE_UNSPECIFIED = "image/*";
        innerIntent.addCategory(Intent.CATEGORY_OPENABLE);
        innerIntent.setType(IMAGE_UNSPECIFIED); // 查看类型
        startActivityForResult(innerIntent, REQUEST_SCANNING_QR_CODE_BY_LOCAL_IMAGE);
    }

    /**
     * Starts the camera scanner only after the permission check; the decoded text returns under
     * REQUEST_SCANNING_QR_CODE_BY_CAMERA.
     */
    private void openCameraScan() {
//            高版本手机需要动态获取相机权限，低版本默认有相机权限赋予
//            6.0以上 先检查权限
        if (!checkCameraPermission()) {
            return;
        }
//            获取跳转意图
        Intent intent = new Intent(CollectCompanyInfoActivity.this, ScanningQrCodeGetCompanyInfoActivity.class);
        startActivityForResult(intent, REQUEST_SCANNING_QR_CODE_BY_CAMERA);
    }

    /**
     * Any denied entry fails the check. An empty results array passes, and openCameraScan then
     * checks the permission again.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 处理geom字段(将json串)
     *
     * @param mGeoJsonPoint
     */
    private List<String> setGeoPointJsonValue(String mGeoJsonPoint) {
        // Parses the unit's GeoJSON point, whose coordinates are [lon, lat]. It writes "lat,lng"
        // into the geom field and returns [lat, lng] as strings. For example, coordinates [108.3,
        // 22.8] give lat 22.8 first, then lng 108.3, each formatted by formatDecimal6. Null, empty
        // or unparsed input clears geom and returns an empty list.
        List<String> coordinateList = new ArrayList<String>();
        if (mGeoJsonPoint == null || mGeoJsonPoint.equals("")) {
            setValue("geom", "");//设置为空
            return coordinateList;
        }
        GeoPointBean geoPointBean = mGson.fromJson(mGeoJsonPoint, GeoPointBean.class);
        if (geoPointBean == null) {
            setValue("geom", "");//设置为空
            return coordinateList;
        }
        List<Double> coordinates = geoPointBean.getCoordinates();
        if (coordinates != null && coordinates.size() > 0) {
//          Double 纬度范围（-90——90）、经度范围（-180——180）
//            纬度
            double latitude = coordinates.get(1);
//            经度
            double longitude = coordinates.get(0);
            String latitudeLongitudeStr = "";
            latitudeLongitudeStr = NumberFormatUtil.formatDecimal6(latitude) + "," + NumberFormatUtil.formatDecimal6
                    (longitude);
            if (!latitudeLongitudeStr.equals("")) {
                setValue("geom", latitudeLongitudeStr);
                String latStr = NumberFormatUtil.formatDecimal6(latitude);
                coordinateList.add(latStr);

                String lngStr = NumberFormatUtil.formatDecimal6(longitude);
                coordinateList.add(lngStr);
                return coordinateList;
            }
        }
        setValue("geom", "");//设置为空
        return coordinateList;
    }

    /**
     * 自动填写地址信息
     *
     * @param areaCode
     */
    private void setCompanyAddressInfo(String areaCode, List<String> coordinateList) {
        // Fills the address fields from the server for the picked area code and point. Without a
        // connection it stops at once, and the fields keep the values set from the map result.
        createOrShowProgressbar("地址信息自动填入中，请稍候");

        if (!NetUtil.isConnected(this)) {
            ToastUtils.showShort("自动填写地址信息失败——网络未连接；请手动填写");
            dismissProgressbar();
            return;
        }
        String latStr = null;
        String lngStr = null;
        // Coordinates are sent only when the list has both entries; otherwise the lookup uses the
        // area code with null lat and lng.
        int size = coordinateList.size();
        if (size > 1) {
            latStr = coordinateList.get(0);
            lngStr = coordinateList.get(1);
        }
        OkGoHelper.getInstance().getAddressInfo(areaCode, latStr, lngStr, new
                StringCallback() {
                    @Override
                    public void onSuccess(final Response<String> response) {
                        // A null body stops here; a parse failure or a code other than 1 only
                        // toasts, and the dialog is dismissed below.
                        if (response.body() == null) {
                            ToastUtils.showShort("未查询到地图数据，请联系管理员");
                            dismissProgressbar();
                            return;
                        }
                        final ResultNode<MapAddressInfoBean> mapAddressInfoBeanResultNode =
                                ResultNodeUtils.getSingleDataFromJson(response.body(),
                                        MapAddressInfoBean.class);
                        if (mapAddressInfoBeanResultNode != null && mapAddressInfoBeanResultNode.getCode() == 1) {
                            final MapAddressInfoBean mapAddressInfoBean =
                                    mapAddressInfoBeanResultNode
                                            .getData();
                            // Field writes run on the UI thread because they change views.
                            runOnUiThread(() -> {
                                final String dwszdz_05_1 = mapAddressInfoBean.get省();
                                final String dwszdz_05_2 = mapAddressInfoBean.get市();
                                final String dwszdz_05_3 = mapAddressInfoBean.get县();
                                final String dwszdz_05_4 = mapAddressInfoBean.get乡();
                                final String dwszdz_05_5 = mapAddressInfoBean.get村();
                                final String dwszdxzq_06_4 = mapAddressInfoBean.get城乡分类码();
                                final String dwszdz_05_6 = mapAddressInfoBean.get街道();
                                // All eight address fields are cleared first, so parts missing
                                // from the new response do not keep values from an earlier pick.
                                setValue("dwszdz_05_1", "");
                                setValue("dwszdz_05_2", "");
                                setValue("dwszdz_05_3", "");
                                setValue("dwszdz_05_4", "");
                                setValue("dwszdz_05_5", "");
                                setValue("dwszdz_05_6", "");
                                setValue("dwszdxzq_06_1", "");
                                setValue("dwszdxzq_06_2", "");
                                if (dwszdz_05_1 != null && !dwszdz_05_1.equals("")) {
                                    setValue("dwszdz_05_1", dwszdz_05_1);
                                }
                                if (dwszdz_05_2 != null && !dwszdz_05_2.equals("")) {
                                    setValue("dwszdz_05_2", dwszdz_05_2);
                                }
                                if (dwszdz_05_3 != null && !dwszdz_05_3.equals("")) {
                                    setValue("dwszdz_05_3", dwszdz_05_3);
                                }
                                if (dwszdz_05_4 != null && !dwszdz_05_4.equals("")) {
                                    setValue("dwszdz_05_4", dwszdz_05_4);
                                    // The township value also fills dwszdxzq_06_1, and the village
                                    // value also fills dwszdxzq_06_2.
                                    setValue("dwszdxzq_06_1", dwszdz_05_4);
                                }
                                if (dwszdz_05_5 != null && !dwszdz_05_5.equals("")) {
                                    setValue("dwszdz_05_5", dwszdz_05_5);
                                    setValue("dwszdxzq_06_2", dwszdz_05_5);
                                }
                                if (dwszdxzq_06_4 != null && !dwszdxzq_06_4.equals("")) {
                                    setValue("dwszdxzq_06_4", dwszdxzq_06_4);
                                }
//                              如果有街道，用街道覆盖社区
                                if (dwszdz_05_6 != null && !dwszdz_05_6.equals("")) {
                                    setValue("dwszdz_05_5", dwszdz_05_6);
                                }
                            });
                        } else {
                            ToastUtils.showShort("自动填写地址信息失败——未找到信息");
                        }
                        // The progress dialog is dismissed after the fill has been posted to the
                        // UI thread.
                        dismissProgressbar();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtils.showShort("自动填写地址信息失败——网络异常");
                        dismissProgressbar();
                    }
                });

    }

    /**
     * 通过反射读取对象字段值并填入表单
     */
    public void reflectSetValue(Object o) throws Exception {
        // Copies each field declared on the object's own class into the form render whose tag
        // equals the field name; inherited fields are not read. Fields without a matching render
        // are ignored by setValue.
        Class<?> clz = o.getClass();
        //getDeclaredFields():获得某个类的所有声明的字段，即包括public、private和proteced，
        //但是不包括父类的申明字段。
        Field[] fields = clz.getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            String valueTemp = String.valueOf(field.get(o));
            // A null field becomes the text "null" through String.valueOf and is skipped. A real
            // string value "null" is skipped too, so neither clears the form value.
            if (valueTemp.equals("null")) {
                valueTemp = null;
            }
            if (valueTemp != null) {
                setValue(field.getName(), valueTemp);
            }
        }
    }

    /**
     * Returns the render's current value, or null when no render has this field tag; callers check
     * for null before using the result.
     */
    public String getValue(String field) {
        TableItemRender tableItemRender = (TableItemRender) mTableItemContainer.findViewWithTag
                (field);
        if(tableItemRender != null){
            return tableItemRender.getValue();
        }
        return null;
    }

    /**
     * Writes a value into the render tagged with the field name. Missing renders are ignored.
     */
    public void setValue(String field, String value) {
        final TableItemRender tableItemRender = (TableItemRender) mTableItemContainer
                .findViewWithTag(field);
        if (tableItemRender == null) {
            return;
        }
        if(tableItemRender instanceof OptionTableItemRender){
            String kxx = tableItemRender.getTableItem().kxx;
            // The kxx option list is split on ";" and the first option whose trimmed text starts
            // with the value is selected. For example, with kxx "1 Yes;2 No", the value "2"
            // selects "2 No". An empty value or no match leaves the option unchanged.
            String[] split = kxx.split(";");
            for (String option : split) {
                String trim = option.trim();
//                判断是否是合法的option key
                if (!value.trim().isEmpty() && trim.startsWith(value.trim()) ) {
                    tableItemRender.setValue(trim);
                    return;
                }
            }
        } else if(tableItemRender instanceof EditTextItemRender) {
            tableItemRender.setValue(value);
        } else {
            tableItemRender.setValue(value);
        }
    }

    /**
     * 显示传递的数据，或新增数据
     */
    private void initFillData() {
        // With no bundle the screen is in add mode with a fresh UUID key and an empty form.
        // Otherwise the passed bean fills the form and its metadata.
        Bundle bundle = getIntent().getBundleExtra("INTENT_FLAG_FROM_COMPANY_BUNDLE");
        if(bundle==null){
            mDataId = UUID.randomUUID().toString();
            mIsCompanyAddMode = true;
            return;
        }
        mDCDWBean = (DCDWBean) bundle.getSerializable("INTENT_FLAG_BUNDLE_DCDWBEAN");
        mDataId = mDCDWBean.getData_id();
        // The status decides the extra buttons: "0" with a numeric id shows rollback, and status
        // 3, 4 or 6 shows the error-check button.
        String shzt = mDCDWBean.getShzt();
//        为0 并且数据id是纯数字 显示恢复原始数据
        if (shzt != null && shzt.equals("0") && NumberFormatUtil.isNumeric(mDataId)) {
            mRlRollbackData.setVisibility(View.VISIBLE);
        }
//        显示错误信息
        if (shzt != null && (shzt.equals("3")
                || shzt.equals("4") || shzt.equals("6"))) {
//            显示检查错误
            mRlCheckError.setVisibility(View.VISIBLE);
        }

        // Any exception during filling is printed and ignored, so the screen still opens with
        // whatever was filled before the failure.
        try {
//          通过反射获取数值
            reflectSetValue(mDCDWBean);
            // The geometries and the listed metadata are copied into fields because the save and
            // upload paths read them from there, not from the form.
            mGeoJsonPoint = mDCDWBean.getGeom();
            mCurrentLatlngGeoJson = mDCDWBean.getGps_geom();
            mFirstSjly = mDCDWBean.getSjly();
            mFirstCreateUser = mDCDWBean.getCreated_user();
            mFirstShrName = mDCDWBean.getShr_name();
            mFirstSfzrwh = mDCDWBean.getSfzrwh();
            mFirstDcyId = mDCDWBean.getDcy_id();
            mFirstDcyName = mDCDWBean.getDcy_name();
//          修改区划代码问题
            String dwszdxzq_06_3 = mDCDWBean.getDwszdxzq_06_3();
            String area_code = mDCDWBean.getArea_code();
            // When dwszdxzq_06_3 is missing or shorter than 12 characters, the bean's area_code is
            // shown instead.
            if (dwszdxzq_06_3 == null || dwszdxzq_06_3.equals("") || dwszdxzq_06_3.length() < 12) {
                setValue("dwszdxzq_06_3",area_code);
            }

//          处理geom字段(将json串)
            setGeoPointJsonValue(mGeoJsonPoint);
//           处理用户现在的位置信息
            setUserPositionJsonValue(mCurrentLatlngGeoJson);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Same parsing as setGeoPointJsonValue, for the user's position: it writes "lat,lng" into
     * gps_geom and clears the field when the JSON is missing or unparsed.
     */
    private void setUserPositionJsonValue(final String geoJsonPoint) {
        if (geoJsonPoint == null || geoJsonPoint.equals("")) {
            setValue("gps_geom", "");//设置为空
            return;
        }
        GeoPointBean geoPointBean = mGson.fromJson(geoJsonPoint, GeoPointBean.class);
        if (geoPointBean == null) {
            setValue("gps_geom", "");//设置为空
            return;
        }
        List<Double> coordinates = geoPointBean.getCoordinates();
        if (coordinates != null && coordinates.size() > 0) {
//            纬度
            double latitude = coordinates.get(1);
//            经度
            double longitude = coordinates.get(0);
            String latStr = NumberFormatUtil.formatDecimal6(latitude);
            String lngStr = NumberFormatUtil.formatDecimal6(longitude);
            String latitudeLongitudeStr = "";
            latitudeLongitudeStr = latStr + "," + lngStr;
            if (!latitudeLongitudeStr.equals("")) {
                setValue("gps_geom", latitudeLongitudeStr);
                return;
            }
        }
        setValue("gps_geom", "");//设置为空
    }

    /**
     * 表头
     *
     * @return
     */
    public Table buildTable() {
        // Always shows the scan control and sets the title. initEditMode runs later and hides the
        // control again in read-only mode.
        mRlScanQrCode.setVisibility(View.VISIBLE);
        mToolbarTitle.setText("填写调查单位信息");
        return TableFactory.createTable("DCDW", null);
    }

    /**
     * 构建表
     */
    public void createItemTables() {
        // Clears the container, then adds one render per table item, tagged with its field name
        // and given the table's stored value.
        mTableItemContainer.removeAllViews();
        mTable = buildTable();
        if (mTable == null) {
            return;
        }
        List<TableItem> tableItems = mTable.getTableItems();
        for (TableItem item : tableItems) {
            String field = item.field;
            // A header is inserted before the gps_geom item, and it is kept so showDistanceWarning
            // can write the distance into it. Another header is inserted before geom.
            if (field.equals("gps_geom")) {
                mTvTitleDistance = addTextView("用户位置");
            }
            if (field.equals("geom")) {
                addTextView("调查单位信息");
            }
            TableItemRender tableItemRender = TableItemRenderFactory.createTableItemRenerder(this,
                    item, null);
            tableItemRender.setDataSource(this);
            // The tag is how getValue, setValue and getLabelByField find this render later.
            tableItemRender.setTag(field);
            tableItemRender.setValue(mTable.getValue(field));
//            判断其他情况的字段是否可编辑
            if (!mIsTaskEdit || !mIsCompanyEdit) {
                // In read-only mode every item is disabled first; map pickers and jump items are
                // then enabled again by the switch below.
                tableItemRender.setItemEnable(false);
            }
//            地图选点和跳转类字段始终可操作
            String bdlx_b = item.bdlx_b;
            // Map point, map polygon and jump items stay enabled in every mode.
            switch (bdlx_b) {
                case "MAP_POINT":
                case "MAP_POLYGON":
                    tableItemRender.setItemEnable(true);
                    break;
                case "TEXT_SHOW_FOR_JUMP":
                    tableItemRender.setItemEnable(true);
                    break;
            }
            mTableItemContainer.addView(tableItemRender);
        }
    }

    /**
     * 从上级Activity中获取所需要的数据  SP中获取所需数据
     */
    private void initIntentAndSpData() {
//        获取传递的数据
        mTaskAreaCode6_9_12 = SpUtil.getString(this, "SP_FLAG_TASK_AREA_CODE_6_9_12", "");
        // Both edit flags default to true when no preference is stored; onDestroy resets the
        // company flag to true.
        mIsTaskEdit = SpUtil.getBoolean(this, "SP_FLAG_IS_TASK_EDIT", true);
        mIsCompanyEdit = SpUtil.getBoolean(this, "SP_FLAG_IS_COMPANY_EDIT", true);
        mIsFromBaseSjpData = getIntent().getBooleanExtra("INTENT_FLAG_FROM_BASE_SJP_DATA",
                false);
    }

    /**
     * Adds a centered header with an underline background to the form container and returns it so
     * the caller can change its text later.
     */
    private TextView addTextView(String textContent) {
        final int smallMargins = SizeUtils.dp2px(8);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, smallMargins * 2, 0, smallMargins);
        textView.setBackground(getResources().getDrawable(R.drawable.tv_underline_grey));
        textView.setText(textContent);
        mTableItemContainer.addView(textView);
        return textView;
    }

    /**
     * 实现接口中的方法
     *
     * @param tableItem       表字段
     * @param options         选项数组
     * @param position        选中位置
     * @param center_textView 需改变值的文本框
     */
    @Override
    public void applyOptionValue(TableItem tableItem, String[] options, int position, String center_textView) {
        // Opens a list popup of the options with the current position selected and dims the
        // background until the popup closes.
        final List<String> mStringsList = Arrays.asList(options);
        mActTablePopBackground.setVisibility(View.VISIBLE);
        final OptionPop optionTablePop = new OptionPop(this, mStringsList,
                position);
        optionTablePop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mActTablePopBackground.setVisibility(View.GONE);
            }
        });
        // The picked option is written both to the table model and to the render through setValue,
        // which matches it against the item's kxx list.
        optionTablePop.setOnItemClickListener((view, pos) -> {
//            更新表的数据 （表、field、btfield、value）
            CollectCompanyInfoActivity.this.mTable.setValue(tableItem.field, mStringsList.get
                    (pos));
//            根据标志判断改变哪个文本框
            CollectCompanyInfoActivity.this.setValue(tableItem.field, mStringsList.get(pos));
//            popwindow消失
            optionTablePop.dismiss();
        });
        optionTablePop.setPopupAnimaStyle(R.style.pop_anim_style);
        optionTablePop.showPopupWindow();
    }

    @Override
    public void applyChangeCdType(TableItem tableItem) {

    }

    @Override
    public void applyDateValue(TableItem tableItem) {


    }

    @Override
    public void applyJumpToSubsidiaryCourtActivity(TableItem tableItem) {

    }

    /**
     * @param tableItem
     * @param center_textView 需要改变的上下文
     */
    @Override
    public void applyMapGetPointOrArea(TableItem tableItem, String center_textView) {
//        获取地图中的坐标点
//        两个坐标中间用（,）连接，纬度前经度后
        String latlngStr = "";
        // When the stored point is GeoJSON text starting with "{", it is passed to the map picker
        // as "lat,lng" (coordinates index 1, then 0). Otherwise the picker gets an empty string.
        if (mGeoJsonPoint != null && !mGeoJsonPoint.equals("") && mGeoJsonPoint.trim().startsWith("{")) {
            GeoPointBean geoPointBean = mGson.fromJson(mGeoJsonPoint, GeoPointBean.class);
            List<Double> coordinates = geoPointBean.getCoordinates();
            if (coordinates != null && coordinates.size() > 0) {
                latlngStr = coordinates.get(1) + "," + coordinates.get(0);
            }
        }
        // The picker answers under FOR_MAP_POINT_RESULT_CODE_TABLE, which onActivityResult
        // handles.
        MapBoxForPointActivity.startActivityForResultFromCompany
                (this, FOR_MAP_POINT_RESULT_CODE_TABLE, mTaskAreaCode6_9_12, latlngStr);

    }


    /**
     * Works only in add mode. When the credit code reaches 9 or 18 characters, it searches the
     * local base table for similar records and offers to use one.
     */
    @Override
    public void applyInputTextChange(final TableItem tableItem, final String center_textView) {
        if (!mIsCompanyAddMode) {
            return;
//            只有新增模式下可以使用
        }
        final BaseDcdwBeanDao baseDcdwBeanDao = ActionDaoManager.getInstance(this).getDaoSession
                ().getBaseDcdwBeanDao();
        // detachAll makes the query read current rows instead of cached DAO entities.
        baseDcdwBeanDao.detachAll();
//            当需要查询信用代码是否重复的时候，去数据库中查询重复
        final String field = tableItem.field;
        if (field.equals("tyshxydm_01")) {
//                    对信用代码改变做出响应
            String value = getValue(field);
            if (value == null || value.equals("")) {
                return;
            }
            if (value.length() != 9 && value.length() != 18) {
                return;
            }
            String tyshxydm_01 = value;
            // Matches base rows whose AREA_CODE equals the user's department id and is not 12
            // characters long, and whose credit code starts with the typed value; for example,
            // "91450" matches "914501…".
            List<?> listQuery =
                    baseDcdwBeanDao.queryRaw("WHERE AREA_CODE = ? " +
                                    "AND LENGTH(AREA_CODE)!= 12 AND TYSHXYDM_01 LIKE ?",
                            FieldCollectionApplication.getCurrentUser().getDepartmentid(),
                            tyshxydm_01 + "%");
            if (listQuery.size() > 0) {
                AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle
                        ("数据重复警告")
                        .setMessage("检测到底册数据中存在与您输入信用代码类似的数据，推荐使用底册" + "\n" + "提示：若底册不符合您要求，请点击手动填写按钮")
                        .setPositiveButton
                                ("使用底册", new DialogInterface
                                        .OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // "Use base data" sends the typed code over EventBus and
                                        // closes this screen, leaving the receiver to open the
                                        // base record.
                                        EventBus.getDefault().post(new EventBusMessageBean
                                                        ("BUS_USE_SJP_BASE_DATA", tyshxydm_01));
                                        finish();
                                    }
                                }).setNegativeButton("手动填写",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface
                                                                dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create();
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setCancelable(false);
                alertDialog.show();
            }
        }
    }

    /**
     * 获取用户当前位置
     *
     * @param tableItem
     */
    @Override
    public void applyGetUserCurrentLatlng(TableItem tableItem) {
        // After confirmation, captures the current WGS-84 position as proof of collecting on site,
        // fills gps_geom, stores it as GeoJSON and refreshes the distance.
        DialogUtils.createDialogForPortrait(this, "注意：非采集现场请勿更新坐标！\n" +
                "将获取您的坐标作为现场采集凭证，是否确认?", new DialogUtils
                .OnOkOrCancelClickListener() {
            @Override
            public void clickRightOKButton() {
                final PositionUtil.PositionBean currentLatlng = MyLocationManager.getInstance()
                        .getCurrentLatlng(true);
                double wgLat = currentLatlng.getWgLat();
                double wgLon = currentLatlng.getWgLon();
                if (MyLocationManager.checkGpsCoordinates(wgLat, wgLon)) {
                    String lat = NumberFormatUtil.formatDecimal6(wgLat);
                    String lng = NumberFormatUtil.formatDecimal6(wgLon);
                    setValue("gps_geom", lat + "," + lng);
                    List<Double> doubles = new ArrayList<Double>();
                    // GeoJSON order is [lon, lat], so longitude is added first;
                    // setUserPositionJsonValue and the save path read the coordinates in that
                    // order.
                    doubles.add(wgLon);
                    doubles.add(wgLat);
                    GeoPointBean mGeoPointBean = new GeoPointBean("Point", doubles);
                    mCurrentLatlngGeoJson = mGson.toJson(mGeoPointBean);
                    showDistanceWarning();
                } else {
                    ToastUtils.showShort("获取您当前坐标失败，请确保开启了定位权限和网络");
                }
            }

            @Override
            public void clickLeftCancelButton() {

            }
        });

    }

    /**
     * 显示告警
     */
    private void showDistanceWarning() {
        //        单位和用户的位置距离计算
        String gps_geom = getValue("gps_geom");
        // Both fields hold "lat,lng" text. When both are present, their straight-line distance
        // from AMapUtils is shown in the header above the user position, in red when it is over
        // 500 m; for example, 720.5 is shown in red. Anything missing leaves the header unchanged.
        String geom = getValue("geom");
        if (gps_geom != null && geom != null && !gps_geom.equals("") && !geom.equals("") && gps_geom.contains(",") && geom.contains(",")) {
            String[] gpsGeomArr = gps_geom.split(",");
            String[] geomArr = geom.split(",");
            float distance = AMapUtils.calculateLineDistance(new LatLng(Double.valueOf(gpsGeomArr[0]), Double.valueOf(gpsGeomArr[1]))
                    , new LatLng(Double.valueOf(geomArr[0]), Double.valueOf(geomArr[1])));
//                    距离太远告警
            if (mTvTitleDistance != null) {
                String htmlTextForDistance = "用户位置（距单位：" + distance + "米）";
                if (distance > 500) {
                    htmlTextForDistance = "用户位置（距单位：" + "<font color=\"#ff0000\">" + distance + "</font>" + "米）";
                }
                mTvTitleDistance.setText(Html.fromHtml(htmlTextForDistance));
            }
        }
    }

    /**
     * Puts the field's tip text into the shared popup, shows it centered, and highlights the
     * tapped label; the popup's dismiss listener undoes the highlight.
     */
    @Override
    public void applyShowFieldIntroductionPop(TextView children_view, String zbjs) {
//        显示字段说明
        View contentView = mPopTips.getPopupWindow().getContentView();
        TextView tvZbjs = (TextView) contentView.findViewById(R.id.tv_zbjs);
        tvZbjs.setText(zbjs);
        mPopTips.showAtLocation(mRlParentLayout, Gravity.CENTER, 0, 0);
        // Stored so the dismiss listener can restore this label's colors.
        mShowTipTextView = children_view;
        mShowTipTextView.setBackgroundColor(getResources().getColor(R.color.transparent_black));
        mShowTipTextView.setTextColor(getResources().getColor(R.color.white));

    }
}
