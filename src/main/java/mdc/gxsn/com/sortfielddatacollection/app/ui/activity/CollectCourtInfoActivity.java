/*
 * Edits one venue record as a form whose rows come from a table definition chosen by venue type
 * and filtered by venue code, then fills it from a passed BasicCourtBean or, for a new venue, from
 * defaults. Every row is a TableItemRender tagged with its field name inside mTableItemContainer,
 * and getValue/setValue find rows by that tag, so the container is the live store of form values
 * and every fill has to follow createItemTables. Totals come from sub-venue rows in the local
 * database, photos are downloaded, compressed or picked into mSelectPhotoPathList, and geometry is
 * kept as GeoJSON next to its "lat,lng" display text. On leaving, a snapshot taken at the end of
 * onCreate is compared with current values to decide on a local save. Upload validates, sends the
 * photos, saves the row locally and then sends that saved row.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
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
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.example.zhouwei.library.CustomPopWindow;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import mdc.gxsn.com.sortfielddatacollection.FieldCollectionApplication;
import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.adapter.selectphotoadapter.SelectPhotoAdapter;
import mdc.gxsn.com.sortfielddatacollection.app.bean.appbean.EventBusMessageBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.AllCourtCodeBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.BasicCourtBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.BasicCourtFscdBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.CDDLBBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.DCDWBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.ImageRestoreLocalPathBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.ImageSaveInfoBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.TableItem;
import mdc.gxsn.com.sortfielddatacollection.app.bean.jsonbean.GeoPointBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.jsonbean.GetCdAddressByLatlngBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.jsonbean.GetCheckErrorDetailTypeNode;
import mdc.gxsn.com.sortfielddatacollection.app.bean.jsonbean.ImageUploadBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.jsonbean.UploadCdJsonBean;
import mdc.gxsn.com.sortfielddatacollection.app.constant.FieldCollectionConstant;
import mdc.gxsn.com.sortfielddatacollection.app.constant.GlideApp;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.ActionDaoManager;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.AllCourtCodeBeanDao;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.BasicCourtBeanDao;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.BasicCourtFscdBeanDao;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.DCDWBeanDao;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.ImageRestoreLocalPathBeanDao;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.ImageSaveInfoBeanDao;
import mdc.gxsn.com.sortfielddatacollection.app.location.MyLocationManager;
import mdc.gxsn.com.sortfielddatacollection.app.location.PositionUtil;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.Result;
import mdc.gxsn.com.sortfielddatacollection.app.net.hprose.ResultJavaUtils;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.OkGoHelper;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.ResultNode;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.ResultNodeUtils;
import mdc.gxsn.com.sortfielddatacollection.app.table.Table;
import mdc.gxsn.com.sortfielddatacollection.app.table.TableFactory;
import mdc.gxsn.com.sortfielddatacollection.app.table.TableItemRenderFactory;
import mdc.gxsn.com.sortfielddatacollection.app.table.render.EditTextItemRender;
import mdc.gxsn.com.sortfielddatacollection.app.table.render.EditTextWithHalfTextViewRender;
import mdc.gxsn.com.sortfielddatacollection.app.table.render.OptionTableItemRender;
import mdc.gxsn.com.sortfielddatacollection.app.table.render.TableItemRender;
import mdc.gxsn.com.sortfielddatacollection.app.ui.pop.OptionPop;
import mdc.gxsn.com.sortfielddatacollection.app.utils.DateUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.DialogUtils;
import mdc.gxsn.com.sortfielddatacollection.app.utils.FileUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.NetUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.NumberFormatUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.SpUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.ThreadManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

/**
 * 单位场地字段录入
 */

public class CollectCourtInfoActivity extends BaseActivity implements SelectPhotoAdapter.OnSelectPhotoItemClickListener,
        TableItemRender.iTableItemRenderDataSource {

    //region 本地属性定义

    private static final String BUS_DOWNLOAD_COURT_PHOTO_SUCCESS = "BUS_DOWNLOAD_COURT_PHOTO_SUCCESS";
    /**
     * Request codes for the point-picking and polygon-drawing map screens; onActivityResult
     * switches on them to route each result.
     */
    private static final int FOR_MAP_POINT_RESULT_CODE_TABLE = 150;
    private static final int FOR_MAP_AREA_RESULT_CODE_TABLE = 160;
    /**
     * Text shown when a location update fails the coordinate check; the listener compares the
     * view's text with it so the same text is not set again on every failed update.
     */
    private static final String GET_LOCATION_FAIL = "定位方式：无 —— 精度：无\n定位坐标：(0,0)";
    /**
     * Intent extra keys for the venue type, which selects the table definition, and the venue
     * code, which filters rows and drives the default values.
     */
    public static final String INTENT_FLAG_TYPE = "TableType";
    public static final String INTENT_FLAG_COURT_CODE = "CourtCode";
    //分项场地字段标识
    private static final String FIELD_TYPE_FXTYCD = "fxcd";
    /**
     * Count and area rows of the itemised sub-venue summary (TYPE "1"); setFxtycdAndFscdAllInfo
     * writes per-type sums here and then reads them back to build tycdsl and tycdmj.
     */
    private static final String FIELD_TYPE_FXTYCD_COUNT = "fx_tycdsl";
    private static final String FIELD_TYPE_FXTYCD_AREA = "fx_tycdmj";
    //附属场地字段标识
    private static final String FIELD_TYPE_FSCD = "fscd";
    /**
     * Count and area rows of the attached sub-venue summary (TYPE "2"), filled and read back the
     * same way as the itemised ones.
     */
    private static final String FIELD_TYPE_FSCD_COUNT = "fs_tycdsl";
    private static final String FIELD_TYPE_FSCD_AREA = "fs_tycdmj";

    //endregion

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.act_table_item_container)
    LinearLayout mTableItemContainer;
    @BindView(R.id.rl_parent_layout)
    RelativeLayout mRlParentLayout;
    /**
     * Created on first use by createOrShowProgressbar and reused for every later message, so one
     * progress dialog serves the whole screen.
     */
    private ProgressDialog mProgressDialog;
    private Table mTable;
    /**
     * Rows kept for the current venue code by filterShowField; rebuilt on a type change and walked
     * by the snapshot and local-save loops, so a field left out here is neither compared nor
     * saved.
     */
    private List<TableItem> mTableItemList = new ArrayList<>();
    /**
     * Pop-up that shows a field's explanation; its dismiss listener restores the label highlighted
     * by applyShowFieldIntroductionPop.
     */
    private CustomPopWindow mPopTips;//字段说明提示弹窗
    private Gson mGson = new Gson();
    @BindView(R.id.act_table_pop_background)
    View mActTablePopBackground;
    /**
     * True only when no venue bundle arrived; a new venue skips photo loading and is uploaded with
     * review state "1".
     */
    private boolean mIsCourtAddMode = false;
    /**
     * A random UUID for a new venue, otherwise the bean's data_id. isNumeric checks on it tell
     * server-issued ids from local ones, which decides rollback visibility and whether upload
     * sends the id; it is also the suffix of image record keys.
     */
    private String mDataId;//场地唯一ID
    private BasicCourtBean mBaseCourtBean;//传入的场地信息

    //用于上传与单位的关联
    private String mTaskAreaCodeMust12 = null;//区划12位必填
    /**
     * Read from shared preferences in initIntentAndSpData; they fill the company rows, scope map
     * screens and error checks, and link the saved row to its company.
     */
    private String mCompanyCode = null;//统一社会信用代码
    private String mCompanyName = null;//单位名称
    private String mCompanyDataId = null;
    //定位获取到的坐标，用于上传
    private String mGeoJsonPoint = null;
    /**
     * Raw GeoJSON strings that are saved and compared; the form shows only "lat,lng" text derived
     * from them, so editing the display text alone never changes what is stored.
     */
    private String mGeoJsonArea = null;//多边形绘图获取
    private String mCurrentLatlngGeoJson = null;
    //首次填充时从bean中获取的值，保存时使用
    private String mFirstSjly = null;
    /**
     * Taken from the bean during first fill and written back by saveCDBeanInfo2DB, so a local save
     * keeps the source, creator, reviewer, attachment list and surveyor of an existing venue.
     */
    private String mFirstCreateUser = null;
    private String mFirstShrName = null;
    private String mFirstFjlist = null;
    private String mFirstDcyId;
    private String mFirstDcyName;

    //Intent解析获得的唯一key
    private String mIntentTableType;
    /**
     * Start as the intent's values and are replaced when another venue type is picked; buildTable,
     * filterShowField and every default check read them.
     */
    private String mIntentCourtCode;
    /**
     * Edit permissions from shared preferences; the form, photos, auto-save and upload are usable
     * only when both are true.
     */
    private boolean mIsTaskEdit = true;
    private boolean mIsCourtEdit = true;

    @BindView(R.id.tv_show_current_location_info)
    TextView mTvShowCurrentLocationInfo;
    /**
     * Header above the user position row, kept so showDistanceWarning can write the distance into
     * it; null when the table has no gps_geom row.
     */
    private TextView mTvTitleDistance;
    @BindView(R.id.rv_photo_list)
    RecyclerView mRvPhotoList;
    SelectPhotoAdapter mSelectPhotoAdapter;
    @BindView(R.id.act_table_upload_info)
    FloatingActionButton mActTableUploadInfo;
    @BindView(R.id.rl_rollback_data)
    RelativeLayout mRlRollbackData;
    @BindView(R.id.rl_check_error)
    RelativeLayout mRlCheckError;
    /**
     * Local file paths of the photos in display order; the adapter shows this list and saving
     * joins it with commas.
     */
    List<String> mSelectPhotoPathList = new ArrayList<>();
    private TextView mShowTipTextView;//用于选中后设置内容
    /**
     * Collects downloaded paths separated by commas; reset before each batch because downloadPhoto
     * publishes it once the last file of the batch is done.
     */
    private StringBuilder mLocalPathBuilder = new StringBuilder();//下载图片的本地路径拼接
    AlertDialog mAlertDialog;
    /**
     * Number of download tasks started in the current batch; downloadPhoto compares it with the
     * batch size to recognise the final task.
     */
    private int mDownloadCount;
    /**
     * Set by buildTable to the matched venue type; stored with image records and sent with
     * error-detail requests and to the sub-venue screen.
     */
    private String mCdTypeOrImageSaveInfoType;
    /**
     * Host prefix picked by app edition in checkIsOpenPhotoFunction and put in front of each
     * relative server photo path.
     */
    private String mServerDownloadPhotoRoot;
    /**
     * Field-to-value snapshots taken at the end of onCreate and when leaving; compareMap on the
     * two decides auto-save, and mAfterChangeMap also carries values across a type change.
     */
    private HashMap<String, String> mFirstTimeMap = new HashMap<>();
    private HashMap<String, String> mAfterChangeMap = new HashMap<>();
    /**
     * Photo count bounds from the photo table item; upload checks them unless both are zero, and
     * onFooterClick uses the maximum to limit further picks.
     */
    private int mPhotoCountMax = 0;
    private int mPhotoCountMin = 0;
    private MyLocationManager.MyLocationChangeListener mMyLocationChangeListener;

    /**
     * The init calls rely on this order: the form must exist before any fill, filling precedes
     * forced defaults, the distance header and edit checks, the error dialog needs the visibility
     * set during fill, and the snapshot comes after all defaults so automatic values are not taken
     * for user edits. The photo section is appended after the snapshot and after all form rows, so
     * it appears last on the page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_court_info);
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initIntentAndSpData();
        createItemTables();
        initFirstFillData();
        initForceReplaceData();
        showDistanceWarning();
        initEditMode();
        initWarningTipPop();
        initAlertDialog();
        saveFirstTimeValuesToMap();
        checkIsOpenPhotoFunction();
        initTipMessage();
        initCourtCodeDialog();
        initLocationInfo();
    }

    private void initLocationInfo() {
        // Runs for every update from the shared MyLocationManager; the listener is kept in a field
        // so onDestroy can remove it again.
        mMyLocationChangeListener = (latLngGcj, accuracy, locationWay) -> {
            // Updates can arrive while the screen is closing; its views are left alone then.
            if (isFinishing()) {
                return;
            }
            String textValue = mTvShowCurrentLocationInfo.getText().toString().trim();
            if (MyLocationManager.checkGpsCoordinates(latLngGcj.latitude, latLngGcj.longitude)) {
                // Converts the GCJ-02 position from the location service to WGS-84 before display,
                // the same system applyGetUserCurrentLatlng stores in gps_geom.
                PositionUtil.PositionBean gcj2Gps84 = PositionUtil.gcj_To_Gps84(latLngGcj.latitude, latLngGcj.longitude);
                String latitude = NumberFormatUtil.formatDecimal6(gcj2Gps84.getWgLat());
                String longitude = NumberFormatUtil.formatDecimal6(gcj2Gps84.getWgLon());
                // Location source "lbs" is shown as network positioning and "gps" as satellite;
                // null or any other value shows none.
                String locationWayShow = "无";
                if (locationWay != null) {
                    switch (locationWay) {
                        case "lbs":
                            locationWayShow = "网络定位";
                            break;
                        case "gps":
                            locationWayShow = "卫星定位";
                            break;
                        default:
                            locationWayShow = "无";
                            break;
                    }
                }
                String currentText = "定位方式：" + locationWayShow + " —— 精度：" + accuracy + "米<br/>定位坐标：(" + latitude + "," + longitude + ")";
                // An accuracy radius of 500 metres or more is shown in red, e.g. 650 turns red
                // while 499 stays plain; Html.fromHtml renders the font tag and the br line break.
                if (accuracy >= 500) {
                    String redAccuracyText = "定位方式：" + locationWayShow + " —— 精度：<font color=\"#ff0000\">" + accuracy + "</font>米<br/>" +
                            "定位坐标：(" + latitude + "," + longitude + ")";
                    currentText = redAccuracyText;
                }
                mTvShowCurrentLocationInfo.setText(Html.fromHtml(currentText));
            } else {
                // Invalid coordinates show the fixed failure text; the comparison skips resetting
                // text that is already there.
                if (!textValue.equals(GET_LOCATION_FAIL)) {
                    mTvShowCurrentLocationInfo.setText(GET_LOCATION_FAIL);
                }
            }
        };
        //为实时位置设置监听
        MyLocationManager.getInstance().addMyLocationChangeListener(mMyLocationChangeListener);
    }

    //region 字段强制覆盖和替换数值

    /**
     * 当前场地代码在字段的默认场地代码中时，使用默认值覆盖并禁止编辑
     */
    private void initForceReplaceData() {
        // For each row whose mrcddm (comma-separated venue codes) and mrz (default value) are both
        // present and not "null", an exact match of the current code forces mrz into the row and
        // locks it. Example: mrcddm "A01,B02" with code "B02" sets and disables the row; code "B0"
        // leaves it alone.
        for (TableItem tableItem : mTableItemList) {
            String cddmDefault = tableItem.mrcddm;
            String valueDefault = tableItem.mrz;
            String filed = tableItem.getField();
            TableItemRender tableItemRender = (TableItemRender) mTableItemContainer.findViewWithTag(filed);
            if (cddmDefault != null && !cddmDefault.equals("") &&
                    !cddmDefault.equals("null") &&
                    valueDefault != null &&
                    !valueDefault.equals("") &&
                    !valueDefault.equals("null")) {
                String[] split = cddmDefault.split(",");
                for (String cd : split) {
                    if (cd.equals(mIntentCourtCode)) {
                        setValue(filed, valueDefault);
                        tableItemRender.setItemEnable(false);
                        break;
                    }
                }
            }
        }
        // Totals are recomputed after the forced defaults, because the count and area rules there
        // look at defaults for the current code.
        setFxtycdAndFscdAllInfo(mDataId);
        if (!"00".equals("32")) {
            // When a qcjs row exists, tycdmj becomes five times its value, overriding what the
            // totals step wrote; blank or non-numeric qcjs counts as 0. Example: qcjs "12" gives
            // tycdmj "60".
            TableItemRender qcjsItemRender = (TableItemRender) mTableItemContainer.findViewWithTag("qcjs");
            if (qcjsItemRender != null) {
                String value = getValue("qcjs");
                if (value == null || value.equals("") || !NumberFormatUtil.isNumeric(value)) {
                    value = "0";
                }
                int tycdmj = Integer.valueOf(value) * 5;
                setValue("tycdmj", String.valueOf(tycdmj));
            }
        }
    }


    //endregion

    private void initCourtCodeDialog() {
        //防止服务器返回的数据的场地代码为空
        String cddm = getValue("cddm");
        // A missing venue code stops upload later, so a dialog that neither back nor outside taps
        // can close tells the user to pick a type first.
        if (cddm == null || cddm.equals("")) {
            AlertDialog cddmAlokDialog = new AlertDialog.Builder(this)
                    .setTitle("场地代码核查")
                    .setMessage("场地代码不能为空，请点击\"场地类型\"或\"场地代码\"选择场地类型")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            cddmAlokDialog.setCanceledOnTouchOutside(false);
            cddmAlokDialog.setCancelable(false);
            cddmAlokDialog.show();
        }
    }

    /**
     * One toast per permission case: task locked with venue state "4" or "6" warns that the task
     * was submitted; task locked otherwise says view only; venue locked says review passed,
     * followed by a second notice when the source is "6" or "7"; both editable mentions auto-save.
     */
    private void initTipMessage() {
        if (!mIsTaskEdit) {
            if (mIsCourtEdit) {
                if (mBaseCourtBean != null) {
                    String shzt = mBaseCourtBean.getShzt();
                    if (shzt != null && (shzt.equals("4") || shzt.equals("6"))) {
                        ToastUtils.showLong("警告 : 任务已提交，单位不可编辑\n\n尝试刷新任务列表，或联系平台端重启任务后，才可再次编辑");
                        return;
                    }
                }
                ToastUtils.showLong("温馨提示 : 该场地信息仅可查看，不能编辑");
            } else {
                ToastUtils.showLong("温馨提示 : 该场地信息审核已通过，不能编辑");
                if (mBaseCourtBean != null) {
                    String sjly = mBaseCourtBean.getSjly();
                    if (sjly != null && (sjly.equals("6") || sjly.equals("7"))) {
                        ToastUtils.showLong("温馨提示 : 该场地为高质量数据，仅可查看，不能编辑");
                    }
                }
            }
        } else {
            if (!mIsCourtEdit) {
                ToastUtils.showLong("温馨提示 : 该场地信息审核已通过，不能编辑");
                if (mBaseCourtBean != null) {
                    String sjly = mBaseCourtBean.getSjly();
                    if (sjly != null && (sjly.equals("6") || sjly.equals("7"))) {
                        ToastUtils.showLong("温馨提示 : 该场地为高质量数据，仅可查看，不能编辑");
                    }
                }
            } else {
                ToastUtils.showShort("温馨提示 : 信息采集时，修改数据后支持自动保存");
            }
        }
    }

    /**
     * Builds the reusable error dialog; when filling made the error entry visible (states "3",
     * "4", "6") the details are fetched at once, so this must run after initFirstFillData.
     */
    private void initAlertDialog() {
        mAlertDialog = new AlertDialog.Builder(this)
                .setTitle("错误核查和警告")
                .setMessage("默认错误信息")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        mAlertDialog.setCanceledOnTouchOutside(false);
        if (mRlCheckError.getVisibility() == View.VISIBLE) {
            getCheckErrorDetail();
        }
    }

    /**
     * On dismiss the highlighted label gets its transparent background and black text back.
     */
    private void initWarningTipPop() {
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
                .setView(view).create();
    }

    private void checkIsOpenPhotoFunction() {
        // The edition name stored in preferences chooses the photo host; an unknown or missing
        // value falls back to the training edition's host.
        String flag = SpUtil.getString(FieldCollectionApplication.getInstance(), "SP_FLAG_APP_CURRENT_VERSION_NAME", "培训版");
        switch (flag) {
            case "测试版":
                mServerDownloadPhotoRoot = "http://tycdpctest.example";
                break;
            case "正式版":
                mServerDownloadPhotoRoot = "http://203.0.113.32:80";
                break;
            case "培训版":
                mServerDownloadPhotoRoot = "http://tycdpc.example";
                break;
            default:
                mServerDownloadPhotoRoot = "http://tycdpc.example";
                break;
        }
        String departmentid = FieldCollectionApplication.getCurrentUser().getDepartmentid();
        String areaCodePrev2 = "";
        // Only the first two digits of the user's department id select the photo rule; ids shorter
        // than two pass "" to findCourtPhotoTableItem.
        if (departmentid != null && departmentid.length() >= 2) {
            areaCodePrev2 = departmentid.substring(0, 2);
        }
        TableItem courtPhotoTableItem = TableItem.findCourtPhotoTableItem(areaCodePrev2);
        // Without a photo rule no photo section is added and both count limits stay 0, which skips
        // the count check at upload.
        if (courtPhotoTableItem != null) {
            addTextView("场地照片");
            initRvPhotoView();
            initSelectedPhotoData();
            mPhotoCountMin = courtPhotoTableItem.gjgxq;
            mPhotoCountMax = courtPhotoTableItem.gjgxz;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the bus and the location listener so no callbacks reach a destroyed screen,
        // resets the venue edit flag in preferences to true for the next opening, and closes the
        // open dialogs.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mMyLocationChangeListener != null) {
            MyLocationManager.getInstance().removeMyLocationChangeListener(mMyLocationChangeListener);
        }
        SpUtil.setBoolean(this, "SP_FLAG_IS_COURT_EDIT", true);
        dismissProgressbar();
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }
    }

    private void saveFirstTimeValuesToMap() {
        // Geometry rows hold display text while their GeoJSON lives in fields, and the sub-venue
        // summary text is tracked by mIsFscdChanged, so these five fields are skipped here.
        for (TableItem tableItem : mTableItemList) {
            String field = tableItem.getField();
            if (field.toUpperCase().equals("GPS_GEOM") || field.toUpperCase().equals("GEOM") ||
                    field.toUpperCase().equals("GEOMA") || field.toUpperCase().equals("FSCD") || field.toUpperCase().equals("FXCD")) {
                continue;
            }
            String value = getValue(field);
            mFirstTimeMap.put(field, value);
        }
        //地理信息字段使用GeoJSON原值
        mFirstTimeMap.put("GPS_GEOM", mCurrentLatlngGeoJson);
        // Geometry keys are upper case, matching saveFinalValuesToMap so both snapshots use the
        // same keys.
        mFirstTimeMap.put("GEOM", mGeoJsonPoint);
        mFirstTimeMap.put("GEOMA", mGeoJsonArea);
    }


    /**
     * 比较表单数据值是否改变  如果改变则自动保存，否则不进行操作
     *
     * @param firstTimeFillMap
     * @param afterChangeMap
     * @return
     */
    public boolean compareMap(HashMap<String, String> firstTimeFillMap, HashMap<String, String> afterChangeMap) {
        // 如果map长度不相等
        if (firstTimeFillMap.size() != afterChangeMap.size()) {
            // Maps of different sizes, as after a type change altered the row set, count as
            // changed without comparing values.
            return false;
        } else {
            // Each entry of the first snapshot is looked up in the second, with null and ""
            // counting as equal on either side. Example: first {cdmc: null} against {cdmc: ""} is
            // unchanged; against {cdmc: "x"} it is changed.
            Iterator<Map.Entry<String, String>> iterator = firstTimeFillMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                String value1 = next.getValue() == null ? "" : next.getValue();
                String value2 = afterChangeMap.get(next.getKey()) == null ? "" : afterChangeMap.get(next.getKey());
                if (!value1.equals(value2)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Any of three sources marks the screen as changed: form values against the first snapshot,
     * photo additions or removals, or sub-venue edits. Calling it also refreshes mAfterChangeMap.
     */
    private boolean checkShouldBeAutoSave() {
        //1、收集表单数据，放入afterChangeMap中
        saveFinalValuesToMap();
        //2、比较两者是否改变——改变的话说直接返回true
        boolean isCollectInfoChanged = !compareMap(mFirstTimeMap, mAfterChangeMap);
        if (isCollectInfoChanged) {
            return true;
        } else {
            //3、否，判断场地照片是否改变
            if (mIsPhotoChanged) {
                return true;
            } else {
                //4、否，判断分项和附属场地是否改变
                if (mIsFscdChanged) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * Clears the map first so rows dropped by a type change leave no stale keys; the key rules
     * match saveFirstTimeValuesToMap for a like-for-like comparison.
     */
    private void saveFinalValuesToMap() {
        mAfterChangeMap.clear();
        for (TableItem tableItem : mTableItemList) {
            String field = tableItem.getField();
            if (field.toUpperCase().equals("GPS_GEOM") || field.toUpperCase().equals("GEOM") ||
                    field.toUpperCase().equals("GEOMA") || field.toUpperCase().equals("FSCD") || field.toUpperCase().equals("FXCD")) {
                continue;
            }
            String value = getValue(field);
            mAfterChangeMap.put(field, value);
        }
        //地理信息字段使用GeoJSON原值
        mAfterChangeMap.put("GPS_GEOM", mCurrentLatlngGeoJson);
        mAfterChangeMap.put("GEOM", mGeoJsonPoint);
        mAfterChangeMap.put("GEOMA", mGeoJsonArea);
    }

    /**
     * Without both edit permissions the upload button is hidden; the back path also skips saving
     * in that case.
     */
    private void initEditMode() {
        if (!mIsTaskEdit || !mIsCourtEdit) {
            mActTableUploadInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Becomes true after the first successful error-detail fetch, after which the same dialog is
     * shown again without a new request.
     */
    boolean mIsGetErrorInfo = false;
    /**
     * Set when a sub-venue refresh event arrives, so leaving saves even if no form value differs.
     */
    private boolean mIsFscdChanged = false;//分项、附属场地是否增删改过
    /**
     * Set when a compression batch finishes or a photo is removed.
     */
    boolean mIsPhotoChanged = false;//照片是否增删改过

    /**
     * 事件更新
     *
     * @param messageBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRefreshCourtMessage(EventBusMessageBean messageBean) {
        // Events are delivered on the main thread, so views can be updated directly here.
        switch (messageBean.getFlag()) {
            // Sent after sub-venue rows change; totals are rebuilt from the database and the
            // screen counts as changed.
            case "BUS_REFRESH_LOCAL_FSCD_COUNT":
                setFxtycdAndFscdAllInfo(mDataId);
                mIsFscdChanged = true;
                break;
            case "BUS_CHANGE_COURT_TYPE_NEW_TYPE_BEAN":
                // A type change first drops every sub-venue row of this venue and recomputes the
                // totals, which are then empty.
                BasicCourtFscdBeanDao basicCourtFscdBeanDao = ActionDaoManager.getInstance(this).getDaoSession().getBasicCourtFscdBeanDao();
                basicCourtFscdBeanDao.detachAll();
                basicCourtFscdBeanDao.deleteInTx(basicCourtFscdBeanDao.queryRaw("WHERE SSCD_DATA_ID = ?", mDataId));
                setFxtycdAndFscdAllInfo(mDataId);
                //1、获取选中的最新场地类型对象（场地代码、场地类型、主键ID）
                AllCourtCodeBean allCourtCodeBean = (AllCourtCodeBean) messageBean.getObject();
                mIntentTableType = String.valueOf(allCourtCodeBean.getCdtype());
                mIntentCourtCode = allCourtCodeBean.getDm();
                // The old rows must be read into mAfterChangeMap before createItemTables removes
                // them; initSecondFillData then refills matching fields of the new form, forced
                // defaults are applied again and the venue name is overwritten with the company
                // name plus the new code's name.
                saveFinalValuesToMap();
                createItemTables();
                initSecondFillData();
                initForceReplaceData();
                //2、获取名称（最新场地代码的 "-" 号的后段字符串）、更新并覆盖最新名称（覆盖赋值）
                setDefaultCdmc(true);
                break;
            case BUS_DOWNLOAD_COURT_PHOTO_SUCCESS:
                // Comma-separated local paths from the finished download batch are appended to the
                // grid; an empty string adds nothing. The progress dialog opened when downloading
                // began is closed either way.
                String imagePaths = (String) messageBean.getObject();
                if (!imagePaths.equals("")) {
                    String[] split = imagePaths.split(",");
                    mSelectPhotoPathList.addAll(Arrays.asList(split));
                    mSelectPhotoAdapter.replaceSelectPhotoList(mSelectPhotoPathList);
                }
                dismissProgressbar();
                break;
        }
    }

    /**
     * 获取Intent跳转携带的数据以及网络请求需要的SP保存的内容
     */
    private void initIntentAndSpData() {
        // Both permission flags default to true when nothing is stored.
        mIsTaskEdit = SpUtil.getBoolean(this, "SP_FLAG_IS_TASK_EDIT", true);
        mIsCourtEdit = SpUtil.getBoolean(this, "SP_FLAG_IS_COURT_EDIT", true);
        //1、从SP中获取网络请求需要的行政区划和单位信息
        mTaskAreaCodeMust12 = SpUtil.getString(this, "SP_FLAG_COMPANY_COURT_AREA_CODE_12", "");
        mCompanyCode = SpUtil.getString(this, "SP_FLAG_COMPANY_CODE", "");
        mCompanyName = SpUtil.getString(this, "SP_FLAG_COMPANY_NAME", "");
        mCompanyDataId = SpUtil.getString(this, "SP_FLAG_COMPANY_DATA_ID", "");
        //2、用于请求参数的场地类型，和对应的表格的Key
        mIntentTableType = getIntent().getStringExtra(INTENT_FLAG_TYPE);
        mIntentCourtCode = getIntent().getStringExtra(INTENT_FLAG_COURT_CODE);
        // A missing code becomes "" so later equals and contains calls on it always have a value.
        if (mIntentCourtCode == null) {
            mIntentCourtCode = "";
        }
    }

    /**
     * 初始化RV显示场地照片（用于选中和查看照片）
     */
    private void initRvPhotoView() {
        // Photos can be added or removed only with both permissions; the grid has three columns
        // and nested scrolling off so it scrolls with the page.
        boolean isCanModify = mIsTaskEdit && mIsCourtEdit;
        mSelectPhotoAdapter = new SelectPhotoAdapter(this, mSelectPhotoPathList, isCanModify);
        mSelectPhotoAdapter.setOnSelectPhotoItemClickListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mRvPhotoList.setAdapter(mSelectPhotoAdapter);
        mRvPhotoList.setLayoutManager(gridLayoutManager);
        mRvPhotoList.setNestedScrollingEnabled(false);
    }

    private void initSelectedPhotoData() {
        //来自场地bean对象，传递的原始照片的服务器地址
        if (!mIsCourtAddMode) {
            // Only existing venues load photos, in three cases by the local record keyed
            // "userId_dataId" and the bean's server list: no record but a server list means
            // download all; a record means show local files or download again; neither means
            // nothing to show.
            if (mBaseCourtBean != null) {
                String serverImageFjlist = mBaseCourtBean.getFjlist();
                ImageSaveInfoBeanDao imageSaveInfoBeanDao = ActionDaoManager.getInstance(this).getDaoSession().getImageSaveInfoBeanDao();
                String imageSaveInfoKey = FieldCollectionApplication.getCurrentUser().getId() + "_" + mDataId;
                //查找本地历史的数据保存
                imageSaveInfoBeanDao.detachAll();
                ImageSaveInfoBean imageSaveInfoBean = imageSaveInfoBeanDao.load(imageSaveInfoKey);
                if (imageSaveInfoBean == null && !TextUtils.isEmpty(serverImageFjlist)) {
                    //1、本地没有任何数据，而服务器有照片记录---下载后保存
                    if (!NetUtil.isConnected(this)) {
                        // Offline, loading stops without a message and nothing is shown.
                        return;
                    }
                    createOrShowProgressbar("加载最新图片中，请稍候");
                    // Counter and path buffer are reset before the batch because downloadPhoto
                    // compares the counter with the batch size.
                    mDownloadCount = 0;
                    if (mLocalPathBuilder.length() > 0) {
                        mLocalPathBuilder.delete(0, mLocalPathBuilder.length());
                    }
                    String[] serverSplits = serverImageFjlist.split(",");
                    for (String serverSplit : serverSplits) {
                        String localParentDir = FieldCollectionConstant.SavePath.IMAGE_DIR;
                        // Each download gets the batch size. The local name is the server path
                        // from its last "/" on, slash included, joined to the image directory;
                        // e.g. "upload/a/b.jpg" becomes IMAGE_DIR + "/b.jpg". A path without "/"
                        // gets a random UUID name.
                        int splitCount = serverSplits.length;
                        String fileName = UUID.randomUUID().toString() + ".jpg";
                        if (serverSplit.contains("/")) {
                            fileName = serverSplit.substring(serverSplit.lastIndexOf("/"));
                        }
                        downloadPhoto(serverSplit, localParentDir + fileName, splitCount);
                    }
                } else if (imageSaveInfoBean != null) {
                    //2、本地保存的数据不为空，判断改变、判断状态
                    String serverPaths = imageSaveInfoBean.getServer_save_paths();
                    String localPaths = imageSaveInfoBean.getLocal_save_paths();
                    String check_state = mBaseCourtBean.getShzt();
                    // State "0" is what a local save writes, so the local files are newer than the
                    // server copy and are shown as they are; listed files that no longer exist are
                    // skipped.
                    if (!TextUtils.isEmpty(check_state) && check_state.equals("0")) {
                        //本地保存未上传的数据：直接显示本地照片
                        if (!TextUtils.isEmpty(localPaths)) {
                            String[] localSplits = localPaths.split(",");
                            for (String localSplit : localSplits) {
                                if (!TextUtils.isEmpty(localSplit) && new File(localSplit).exists()) {
                                    mSelectPhotoPathList.add(localSplit);
                                }
                            }
                            mSelectPhotoAdapter.replaceSelectPhotoList(mSelectPhotoPathList);
                        }
                    } else {
                        //由服务器照片地址判断是否需要重新下载
                        if (TextUtils.isEmpty(serverImageFjlist) || serverImageFjlist.equals("null")) {
                            // No server list, or the text "null", leaves nothing to compare, so
                            // nothing is shown.
                            return;
                        }
                        // Download again when the stored server list is empty or differs from the
                        // bean's, or when any stored local file is gone. Example: stored "p1,p2"
                        // against bean "p1,p2,p3" fetches all three again.
                        boolean needReDownload = false;
                        if (TextUtils.isEmpty(serverPaths)) {
                            needReDownload = true;
                        } else if (!serverPaths.equals(serverImageFjlist)) {
                            needReDownload = true;
                        } else {
                            if (TextUtils.isEmpty(localPaths)) {
                                needReDownload = true;
                            } else {
                                String[] localSplits = localPaths.split(",");
                                for (String localSplit : localSplits) {
                                    if (!new File(localSplit).exists()) {
                                        needReDownload = true;
                                        break;
                                    }
                                }
                            }
                        }
                        if (needReDownload) {
                            //服务器记录与本地不一致或本地文件缺失，重新下载并保存
                            if (!NetUtil.isConnected(this)) {
                                return;
                            }
                            createOrShowProgressbar("加载最新图片中，请稍候");
                            mDownloadCount = 0;
                            if (mLocalPathBuilder.length() > 0) {
                                mLocalPathBuilder.delete(0, mLocalPathBuilder.length());
                            }
                            String[] serverSplits = serverImageFjlist.split(",");
                            for (String serverSplit : serverSplits) {
                                String localParentDir = FieldCollectionConstant.SavePath.IMAGE_DIR;
                                int splitCount = serverSplits.length;
                                String fileName = UUID.randomUUID().toString() + ".jpg";
                                if (serverSplit.contains("/")) {
                                    fileName = serverSplit.substring(serverSplit.lastIndexOf("/"));
                                }
                                downloadPhoto(serverSplit, localParentDir + fileName, splitCount);
                            }
                        } else {
                            //服务器记录与本地一致，且本地文件都存在，直接显示
                            if (!TextUtils.isEmpty(localPaths)) {
                                String[] localSplits = localPaths.split(",");
                                for (String localSplit : localSplits) {
                                    if (!TextUtils.isEmpty(localSplit) && new File(localSplit).exists()) {
                                        mSelectPhotoPathList.add(localSplit);
                                    }
                                }
                                mSelectPhotoAdapter.replaceSelectPhotoList(mSelectPhotoPathList);
                            }
                        }
                    }
                } else {
                    return;
                }
            }
        }
    }

    private void showDistanceWarning() {
        // Reads the "lat,lng" text of the user position and venue point rows and computes their
        // straight-line distance in metres with AMapUtils; both must contain a comma. Example:
        // "32.0,118.0" and "32.0,118.01" are roughly 940 m apart and show in red because that
        // exceeds 500.
        String geomData = getValue("gps_geom");
        String geomData2 = getValue("geom");
        if (geomData != null && geomData2 != null && !geomData.equals("") && !geomData2.equals("")) {
            if (geomData.contains(",") && geomData2.contains(",")) {
                String[] split1 = geomData.split(",");
                String[] split2 = geomData2.split(",");
                float lineDistance = AMapUtils.calculateLineDistance(
                        new LatLng(Double.valueOf(split1[0]), Double.valueOf(split1[1]))
                        , new LatLng(Double.valueOf(split2[0]), Double.valueOf(split2[1])));
                if (mTvTitleDistance != null) {
                    String titleDistance = "用户位置（距场地：" + lineDistance + "米）";
                    if (lineDistance > 500) {
                        titleDistance = "用户位置（距场地：<font color=\"#ff0000\">" + lineDistance + "</font>米）";
                    }
                    mTvTitleDistance.setText(Html.fromHtml(titleDistance));
                }
            }
        }
    }

    /**
     * 下载图片地址至本地
     *
     * @param serverSplit
     * @param localPath
     * @param splitCount
     */
    private void downloadPhoto(String serverSplit, String localPath, int splitCount) {
        // Each download runs on the pool from ThreadManager: Glide fetches host plus relative path
        // with memory and disk caching off, the file is copied to localPath and Glide's copy
        // deleted. The counter is raised before fetching, and the task that finds it equal to
        // splitCount joins the collected paths, stores them and posts the finished event.
        ThreadManager.getSinglePool().execute(() -> {
            try {
                mDownloadCount++;
                FutureTarget<File> submit = GlideApp.with(CollectCourtInfoActivity.this)
                        .load(mServerDownloadPhotoRoot + serverSplit)
                        .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
                final File file = submit.get();
                //将下载后的文件复制到本地图片目录下
                FileUtil.copyFile(file.getAbsolutePath(), localPath);
                //删除Glide下载的文件
                file.delete();
                // Paths accumulate in the order downloads finish, each followed by a comma; the
                // trailing comma is removed below.
                mLocalPathBuilder.append(localPath).append(",");
                if (mDownloadCount == splitCount) {
                    if (mLocalPathBuilder.length() > 0) {
                        mLocalPathBuilder.deleteCharAt(mLocalPathBuilder.length() - 1);
                    }
                    String localImagePaths = mLocalPathBuilder.toString();
                    //保存该「场地」的调查图片
                    String imageSaveInfoKey = FieldCollectionApplication.getCurrentUser().getId() + "_" + mDataId;
                    //1、保存远程地址和本地地址
                    ImageSaveInfoBean imageSaveInfoBean = new ImageSaveInfoBean(imageSaveInfoKey, mCdTypeOrImageSaveInfoType, localImagePaths, mBaseCourtBean.getFjlist());
                    ImageSaveInfoBeanDao imageSaveInfoBeanDao = ActionDaoManager.getInstance(CollectCourtInfoActivity.this).getDaoSession().getImageSaveInfoBeanDao();
                    imageSaveInfoBeanDao.detachAll();
                    imageSaveInfoBeanDao.insertOrReplace(imageSaveInfoBean);
                    //2、保存照片备份路径，用于数据恢复
                    ImageRestoreLocalPathBean imageRestoreLocalPathBean = new ImageRestoreLocalPathBean(imageSaveInfoKey, localImagePaths);
                    ImageRestoreLocalPathBeanDao imageRestoreLocalPathBeanDao = ActionDaoManager.getInstance(CollectCourtInfoActivity.this).getDaoSession().getImageRestoreLocalPathBeanDao();
                    imageRestoreLocalPathBeanDao.detachAll();
                    imageRestoreLocalPathBeanDao.insertOrReplace(imageRestoreLocalPathBean);
                    //3、发送事件
                    EventBus.getDefault().post(new EventBusMessageBean(BUS_DOWNLOAD_COURT_PHOTO_SUCCESS, localImagePaths));
                }
            } catch (ExecutionException | InterruptedException e) {
                // A failed or interrupted fetch only closes progress; nothing is stored and no
                // event is posted.
                e.printStackTrace();
                dismissProgressbar();
            }
        });
    }

    /**
     * 根据Intent中获取到的场地类型创建对应的表格并添加到LL表格的容器中
     */
    public void createItemTables() {
        // Clears the container, then builds the table for the current type; an unknown type leaves
        // an empty form. The title set by buildTable is replaced with "type name-code name" when
        // the code is in the code table.
        mTableItemContainer.removeAllViews();
        mTable = buildTable();
        if (mTable == null) {
            return;
        }
        //动态标题_获取对应code的场地类型名称，更新到toolbar标题上
        AllCourtCodeBeanDao allCourtCodeBeanDao = ActionDaoManager.getInstance(this).getDaoSession().getAllCourtCodeBeanDao();
        allCourtCodeBeanDao.detachAll();
        AllCourtCodeBean allCourtCodeBean = allCourtCodeBeanDao.load(mIntentCourtCode);
        initDynamicTitle(allCourtCodeBean);
        //过滤数据
        mTableItemList = filterShowField(mIntentCourtCode);
        boolean isHasAreaField = false;//过滤是否存在自定义指标
        for (TableItem tableItem : mTableItemList) {
            //1、根据TableItem创建TableItemRender
            String field = tableItem.getField();
            String area_code = tableItem.area_code;
            String bdlx_b = tableItem.bdlx_b;
            // Section headers are appended just before the gps_geom, area_code and cdtype rows, so
            // header order follows the table's row order.
            if (field.equals("gps_geom")) {
                mTvTitleDistance = addTextView("用户位置");
            }
            if (field.equals("area_code")) {
                addTextView("调查单位信息");
            }
            if (field.equals("cdtype")) {
                addTextView("场地信息");
            }
            // A row with a non-empty area_code other than "0" is a custom indicator; its header is
            // added once, before the first such row. These rows are saved inside the ZDYZB JSON
            // rather than as columns.
            if (area_code != null && !area_code.equals("") && !area_code.equals("0")) {
                if (!isHasAreaField) {
                    isHasAreaField = true;
                    addTextView("自定义指标");
                }
            }
            TableItemRender tableItemRender = TableItemRenderFactory.createTableItemRenerder(this, tableItem, null);
            tableItemRender.setDataSource(this);
            // The tag is the field name that getValue, setValue and every findViewWithTag call
            // look up.
            tableItemRender.setTag(field);
            //2、设置值
            tableItemRender.setValue(mTable.getValue(field));
            // The half-text part of this render shows the company address joined by
            // getDcdwAddress.
            if (tableItemRender instanceof EditTextWithHalfTextViewRender) {
                //设置调查单位地址拼接
                String dcdwAddress = getDcdwAddress();
                ((EditTextWithHalfTextViewRender) tableItemRender).setHalfTextViewValue(dcdwAddress);
            }
            // Read-only mode disables every row first; map and jump rows are then enabled again so
            // the map and sub-venue screens can still be opened, and TEXT_SHOW rows are always
            // locked.
            if (!mIsTaskEdit || !mIsCourtEdit) {
                tableItemRender.setItemEnable(false);
            }
            //region 根据表单类型设置可编辑状态
            switch (bdlx_b) {
                case "MAP_POINT":
                case "MAP_POLYGON":
                case "TEXT_SHOW_FOR_JUMP":
                    tableItemRender.setItemEnable(true);
                    break;
                case "TEXT_SHOW":
                    tableItemRender.setItemEnable(false);
                    break;
            }
            //endregion
            if (field.equals("fxcd")) {
                // When the code's flag is "1", sub-venues of this kind are required at upload and
                // a red "*" is appended to the label; the span covers only that last character.
                TextView fxcdLabel = tableItemRender.getLabel();
                String label = fxcdLabel.getText().toString().trim();
                if (allCourtCodeBean != null) {
                    String is_fxbt = allCourtCodeBean.getIs_fxbt();
                    if (is_fxbt != null && is_fxbt.equals("1")) {
                        //设置必填项红色*号
                        String fix = label + "*";
                        SpannableString spannableString = new SpannableString(fix);
                        //设置指定位置颜色
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), fix.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        fxcdLabel.setText(spannableString);
                    }
                }
            } else if (field.equals("fscd")) {
                TextView fscdLabel = tableItemRender.getLabel();
                String labelName = fscdLabel.getText().toString().trim();
                if (allCourtCodeBean != null) {
                    String is_fsbt = allCourtCodeBean.getIs_fsbt();
                    if (is_fsbt != null && is_fsbt.equals("1")) {
                        //设置必填项红色*号
                        String fixName = labelName + "*";
                        SpannableString spannableString = new SpannableString(fixName);
                        //设置指定位置颜色
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), fixName.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        fscdLabel.setText(spannableString);
                    }
                }
            }
            //3、增加TableItemRender到容器中
            mTableItemContainer.addView(tableItemRender);
        }
    }

    /**
     * 根据获取到的场地位置坐标，从服务器获取场地的省级、市级、县级、乡镇、街道、门牌号
     *
     * @param mGeoJsonPoint
     */
    private void getCdAddressByLatlng(String mGeoJsonPoint) {
        // GeoJSON coordinates are [longitude, latitude]; index 1 (latitude) goes out as pointX and
        // index 0 as pointY. On success each returned field/value pair is written into its row; on
        // a failed result or a network error the area code and six address rows are cleared.
        if (mGeoJsonPoint != null && !mGeoJsonPoint.equals("")) {
            GeoPointBean geoPointBean = mGson.fromJson(mGeoJsonPoint, GeoPointBean.class);
            if (geoPointBean != null) {
                List<Double> coordinates = geoPointBean.getCoordinates();
                if (coordinates != null && coordinates.size() > 0) {
                    //通过网络请求，根据坐标获取省级、市级、县级、乡镇、街道、门牌号
                    //步骤1、判断网络状态
                    if (!NetUtil.isConnected(this)) {
                        ToastUtils.showLong("网络未连接，自动填入场地地址失败\n——请联网后再选择场地在地图上的位置");
                        return;
                    }
                    createOrShowProgressbar("自动填入场地地址信息中，请稍候");
                    double pointX = coordinates.get(1);
                    double pointY = coordinates.get(0);
                    OkGoHelper.getInstance().getXzqhByCoordinate(pointX, pointY, new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            ResultNode resultNode = ResultNodeUtils.getListDataFromJson(response.body(), GetCdAddressByLatlngBean.class);
                            if (resultNode != null && resultNode.getCode() == 1) {
                                List<GetCdAddressByLatlngBean> data = (List<GetCdAddressByLatlngBean>) resultNode.getData();
                                for (GetCdAddressByLatlngBean datum : data) {
                                    String field = datum.getField();
                                    String value = datum.getValue();
                                    setValue(field, value);
                                }
                                ToastUtils.showShort("场地地址自动填写成功");
                            } else {
                                ToastUtils.showShort("根据坐标获取场地地址失败，请联系管理员");
                                setValue("cd_area_code", null);
                                setValue("cd_cddz_1", null);
                                setValue("cd_cddz_2", null);
                                setValue("cd_cddz_3", null);
                                setValue("cd_cddz_4", null);
                                setValue("cd_cddz_5", null);
                                setValue("cd_cddz_6", null);
                            }
                            dismissProgressbar();
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            ToastUtils.showShort("根据坐标获取场地地址失败——网络异常，请稍后再试");
                            dismissProgressbar();
                            setValue("cd_area_code", null);
                            setValue("cd_cddz_1", null);
                            setValue("cd_cddz_2", null);
                            setValue("cd_cddz_3", null);
                            setValue("cd_cddz_4", null);
                            setValue("cd_cddz_5", null);
                            setValue("cd_cddz_6", null);
                        }
                    });
                }
            }
        }
    }

    private String getDcdwAddress() {
        // Joins the company's four address parts from its DCDW record, skipping null or empty
        // ones, with a comma after each of the first three. Example: "A", "B", "C", "D" gives
        // "A,B,C,D".
        DCDWBeanDao dcdwBeanDao = ActionDaoManager.getInstance(this).getDaoSession().getDCDWBeanDao();
        dcdwBeanDao.detachAll();
        DCDWBean dcdwBean = dcdwBeanDao.load(mCompanyDataId);
        //拼接最终的地址值
        StringBuilder lastBuilder = new StringBuilder();
        String fieldDwszdz05_3 = "";
        String fieldDwszdz05_4 = "";
        String fieldDwszdz05_5 = "";
        String fieldDwszdz05_6 = "";
        if (dcdwBean.getDwszdz_05_3() != null) {
            fieldDwszdz05_3 = dcdwBean.getDwszdz_05_3();
        }
        if (dcdwBean.getDwszdz_05_4() != null) {
            fieldDwszdz05_4 = dcdwBean.getDwszdz_05_4();
        }
        if (dcdwBean.getDwszdz_05_5() != null) {
            fieldDwszdz05_5 = dcdwBean.getDwszdz_05_5();
        }
        if (dcdwBean.getDwszdz_05_6() != null) {
            fieldDwszdz05_6 = dcdwBean.getDwszdz_05_6();
        }
        if (!fieldDwszdz05_3.equals("")) {
            lastBuilder.append(fieldDwszdz05_3).append(",");
        }
        if (!fieldDwszdz05_4.equals("")) {
            lastBuilder.append(fieldDwszdz05_4).append(",");
        }
        if (!fieldDwszdz05_5.equals("")) {
            lastBuilder.append(fieldDwszdz05_5).append(",");
        }
        if (!fieldDwszdz05_6.equals("")) {
            lastBuilder.append(fieldDwszdz05_6);
        }
        return lastBuilder.toString();
    }

    /**
     * 动态添加有分隔线的TextView
     *
     * @param text
     * @return
     */
    private TextView addTextView(String text) {
        // Header with a grey underline, 16dp top and 8dp bottom padding, appended at the
        // container's current end; returned so callers can change its text later.
        int padding = SizeUtils.dp2px(8);
        TextView tvDividerBottom = new TextView(this);
        tvDividerBottom.setGravity(Gravity.CENTER);
        tvDividerBottom.setPadding(0, padding * 2, 0, padding);
        tvDividerBottom.setBackground(getResources().getDrawable(R.drawable.tv_underline_grey));
        tvDividerBottom.setText(text);
        mTableItemContainer.addView(tvDividerBottom);
        return tvDividerBottom;
    }

    private void initDynamicTitle(AllCourtCodeBean allCourtCodeBean) {
        // The title becomes "type name-code name"; a null bean keeps the title set by buildTable.
        if (allCourtCodeBean != null) {
            String cdlxmc = allCourtCodeBean.getCdlxmc();
            String mc = allCourtCodeBean.getMc();
            String title = cdlxmc + "-" + mc;
            mToolbarTitle.setText(title);
        }
    }

    private List<TableItem> filterShowField(String targetCode) {
        // Keeps rows in table order; geoma is always left out. A row without cddm is kept; a row
        // whose comma list holds the code exactly is kept once; a row whose cddm contains "-" is
        // also kept when the code is not a substring of it. With code "B02": "" kept, "A01,B02"
        // kept, "A01-A09" kept, "A01,A03" dropped.
        List<TableItem> itemFiterCddmList = new ArrayList<>();
        for (TableItem tableItem : mTable.getTableItems()) {
            //首先过滤界址多边形字段
            if (tableItem.getField().equals("geoma")) {
                continue;
            }
            String itemCddm = tableItem.cddm;
            if (itemCddm == null || itemCddm.equals("")) {
                itemFiterCddmList.add(tableItem);
                continue;
            }
            String[] splitCddm = itemCddm.split(",");
            for (String str : splitCddm) {
                if (targetCode.equals(str)) {
                    if (!itemFiterCddmList.contains(tableItem)) {
                        itemFiterCddmList.add(tableItem);
                    }
                }
            }
            if (itemCddm.contains("-") && !itemCddm.contains(targetCode)) {
                itemFiterCddmList.add(tableItem);
            }
        }
        return itemFiterCddmList;
    }

    public void setValue(String filed, String value) {
        // Rows not on the form are ignored, so fills may name fields the current table lacks.
        TableItemRender tableItemRender = (TableItemRender) mTableItemContainer.findViewWithTag(filed);
        if (tableItemRender == null) {
            return;
        }
        // Option rows show a full option from kxx (";"-separated), the first one starting with the
        // value, e.g. value "2" with kxx "1 Yes;2 No" shows "2 No". Blank clears the row; a value
        // matching no option leaves the row unchanged.
        if (tableItemRender instanceof OptionTableItemRender) {
            if (value == null || value.trim().equals("")) {
                tableItemRender.setValue("");
                return;
            }
            String[] split = tableItemRender.getTableItem().kxx.split(";");
            for (String option : split) {
                option = option.trim();
                value = value.trim();
                if (option.startsWith(value)) {
                    tableItemRender.setValue(option);
                    return;
                }
            }
        } else if (tableItemRender instanceof EditTextItemRender) {
            tableItemRender.setValue(value);
        } else {
            tableItemRender.setValue(value);
        }
    }

    public String getValue(String filed) {
        // Returns the render's value, or null when the field is not on the form; callers treat
        // null like an empty value.
        TableItemRender tableItemRender = (TableItemRender) mTableItemContainer.findViewWithTag(filed);
        if (tableItemRender != null) {
            return tableItemRender.getValue();
        }
        return null;
    }

    /**
     * 根据界址多边形数据，设置绘制状态的显示文字
     *
     * @param geoData
     */
    private void setCourtGeoAreaJsonValue(String geoData) {
        // The drawn polygon itself is not shown; the row only says whether one exists.
        if (geoData != null && !geoData.equals("")) {
            setValue("geoma", "已绘制，可更新");
        } else {
            setValue("geoma", "");
        }
    }

    private void createOrShowProgressbar(String message) {
        // Skipped while the screen is finishing. One dialog is reused: later calls only change its
        // message and show it again.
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

    final void dismissProgressbar() {
        // Only a showing dialog is dismissed, so the several failure paths may all call this
        // without effect once it is closed.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK or carry no data are ignored for every request code.
        switch (requestCode) {
            case FOR_MAP_POINT_RESULT_CODE_TABLE:
                if (resultCode == RESULT_OK && data != null) {
                    //获得地图中选中的点位
                    mGeoJsonPoint = data.getStringExtra("MAP_RESULT_POINT_GEOJSON");
                    // Raw point GeoJSON is kept for saving; the row gets "lat,lng" text and the
                    // distance header is refreshed.
                    setGeoPointJsonValue(mGeoJsonPoint);
                    if ("00".equals("32")) {
                        //根据坐标获取省级、市级、县级、乡镇、街道、门牌号
                        getCdAddressByLatlng(mGeoJsonPoint);
                    }
                    showDistanceWarning();
                }
                break;
            case FOR_MAP_AREA_RESULT_CODE_TABLE:
                if (resultCode == RESULT_OK && data != null) {
                    //获得地图中绘制的多边形边界和面积
                    mGeoJsonArea = data.getStringExtra("MAP_RESULT_AREA_GEOJSON");
                    // A polygon marks the area row as updated; the measured area goes into jzmj
                    // unless jzmj has a default for the current code, in which case a toast says
                    // the drawn area is not used.
                    String mapResultAreaNumber = data.getStringExtra("MAP_RESULT_AREA_MEASURE");
                    if (mGeoJsonArea != null && !mGeoJsonArea.equals("")) {
                        setValue("geoma", "已更新，待保存或上传");
                    }
                    if (mapResultAreaNumber != null && !mapResultAreaNumber.equals("")) {
                        //判断该字段是否存在默认值
                        String jzmjField = "jzmj";
                        if (isCourtCodeFieldHasMrz(jzmjField, mIntentCourtCode)) {
                            //存在默认值时，绘制的面积无效
                            ToastUtils.showShort("该场地的建筑面积有默认值，绘制建筑面积无效");
                        } else {
                            setValue(jzmjField, mapResultAreaNumber);
                        }
                    }
                }
                break;
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                if (resultCode == RESULT_OK && data != null) {
                    // Picked images are compressed before they join the photo list.
                    List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                    //压缩选中图片后，将原始的毫秒值进行重命名后在显示和数据使用
                    compressPictureWithLuban(localMediaList);
                }
                break;
            default:
                break;
        }
    }

    private void compressPictureWithLuban(List<LocalMedia> originalList) {
        // Each picked image is compressed as its own Luban job into the image directory, with GIFs
        // excluded by the filter, and renamed "Sport_" plus current milliseconds plus the original
        // extension, e.g. "IMG_7.jpg" becomes "Sport_<millis>.jpg". Every success appends its
        // path; only the callback for the last index refreshes the grid, closes progress and marks
        // photos as changed.
        createOrShowProgressbar("图片压缩中，请稍候");
        for (int i = 0; i < originalList.size(); i++) {
            int index = i;
            String path = originalList.get(i).getPath();
            File toCompressFile = new File(path);
            Luban.with(CollectCourtInfoActivity.this)
                    .load(path)
                    .setTargetDir(FieldCollectionConstant.SavePath.IMAGE_DIR)
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                        }
                    })
                    .setRenameListener(new OnRenameListener() {
                        @Override
                        public String rename(String filePath) {
                            String fileName = toCompressFile.getName();//使用源文件名，防止重复压缩后图片名变乱
                            String suffix = fileName.substring(fileName.lastIndexOf("."));
                            return "Sport_" + System.currentTimeMillis() + suffix;
                        }
                    })
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            mSelectPhotoPathList.add(file.getAbsolutePath());
                            if (index == originalList.size() - 1) {
                                mSelectPhotoAdapter.replaceSelectPhotoList(mSelectPhotoPathList);
                                dismissProgressbar();
                                mIsPhotoChanged = true;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any failure closes progress; only a failure at the last index shows
                            // a toast.
                            dismissProgressbar();
                            if (index == originalList.size() - 1) {
                                ToastUtils.showShort("本张图片压缩失败，请更新成功后查看");
                            }
                        }
                    }).launch();
        }
    }

    /**
     * 判断字段在目标场地代码下是否有默认值
     *
     * @param fieldJzmj
     * @param targetCddm
     * @return
     */
    private boolean isCourtCodeFieldHasMrz(String fieldJzmj, String targetCddm) {
        // Same default test as initForceReplaceData but with substring matching, so code "B0"
        // matches mrcddm "B02" here. The field must be on the form, since its render is read
        // directly.
        TableItemRender tableItemRender = (TableItemRender) mTableItemContainer.findViewWithTag(fieldJzmj);
        TableItem tableItem = tableItemRender.getTableItem();
        String mrz = tableItem.mrz;
        String cddm = tableItem.mrcddm;
        if (cddm != null && !cddm.equals("") && !cddm.equals("null") && mrz != null && !mrz.equals("") && !mrz.equals("null")) {
            if (cddm.contains(targetCddm)) {
                return true;
            }
        }
        return false;
    }


    public void reflectSetValue(Object object) throws Exception {
        // Copies every declared field of the bean into the row tagged with that field's name, as
        // text via String.valueOf; null values, whose text is "null", are skipped, and fields
        // without a matching row are ignored by setValue.
        Field[] fields = object.getClass().getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            String value = String.valueOf(field.get(object));
            if (value.equals("null")) {
                value = null;
            }
            if (value != null) {
                setValue(field.getName(), value);
            }
        }
    }

    /**
     * 更换场地类型后，使用已填写的值重新填充表格
     */
    private void initSecondFillData() {
        // Writes values saved from the old form into rows of the new one by field name; rows
        // missing from the new table lose the value. Geometry and summary keys are rebuilt from
        // their own sources below, and the type and code rows are rewritten for the new selection.
        Set<Map.Entry<String, String>> entries = mAfterChangeMap.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            String key = next.getKey();
            if (key.toUpperCase().equals("GPS_GEOM") || key.toUpperCase().equals("GEOM") ||
                    key.toUpperCase().equals("GEOMA") || key.toUpperCase().equals("FSCD") || key.toUpperCase().equals("FXCD")) {
                continue;
            }
            String value = next.getValue();
            setValue(key, value);
        }
        //填写地理信息、分项附属统计和场地类型
        setUserPositionJsonValue(mCurrentLatlngGeoJson);
        setGeoPointJsonValue(mGeoJsonPoint);
        setCourtGeoAreaJsonValue(mGeoJsonArea);
        setFxtycdAndFscdAllInfo(mDataId);
        setCdTypeAndCddmWithChinese(mIntentTableType, mIntentCourtCode);
    }

    /**
     * 首次填充：新增场地时填写默认值，编辑或查看时将已有场地内容填充到表格
     */
    private void initFirstFillData() {
        // Without the venue bundle a new venue is set up with a fresh UUID and default company,
        // area and type values; with it, an existing venue is shown or edited from its bean.
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("INTENT_FLAG_FROM_COURT_BUNDLE");
        if (bundle == null) {
            mIsCourtAddMode = true;
            //新增场地情况：ID随机生成，提前填充场地类型、统一信用代码、调查单位名称、行政区代码
            mDataId = UUID.randomUUID().toString();
            setFxtycdAndFscdAllInfo(mDataId);
            setValue("tyshxydm", mCompanyCode);
            setValue("dwxxmc", mCompanyName);
            setValue("area_code", mTaskAreaCodeMust12);
            setCdTypeAndCddmWithChinese(mIntentTableType, mIntentCourtCode);
            setDefaultCdmc(false);
            setDefaultCdGldwmc(mCompanyName);
        } else {
            //编辑场地 && 查看场地
            mBaseCourtBean = (BasicCourtBean) bundle.getSerializable("INTENT_FLAG_BUNDLE_BASECDBEAN");
            mDataId = mBaseCourtBean.getData_id();
            String check_state = mBaseCourtBean.getShzt();
            // Rollback is offered only for a locally saved venue (state "0") whose id is numeric,
            // i.e. one the server issued.
            if (check_state != null && check_state.equals("0") && NumberFormatUtil.isNumeric(mDataId)) {
                mRlRollbackData.setVisibility(View.VISIBLE);
            }
            // States "3", "4" and "6" show the error-detail entry, whose details initAlertDialog
            // then fetches.
            if (check_state != null && (check_state.equals("3") || check_state.equals("6") || check_state.equals("4"))) {
                mRlCheckError.setVisibility(View.VISIBLE);
            }
            //使用反射填充字段，特殊字段单独处理
            try {
                // Reflection writes raw bean values, including GeoJSON into the geometry rows; the
                // set…JsonValue calls below replace those with display text, so they must run
                // afterwards.
                reflectSetValue(mBaseCourtBean);
                //地理信息不使用反射设置，而使用专用API设置
                mGeoJsonPoint = mBaseCourtBean.getGeom();
                mGeoJsonArea = mBaseCourtBean.getGeoma();
                mCurrentLatlngGeoJson = mBaseCourtBean.getGps_geom();
                //保存原始值，用于本地保存
                mFirstSjly = mBaseCourtBean.getSjly();
                mFirstCreateUser = mBaseCourtBean.getCreated_user();
                mFirstShrName = mBaseCourtBean.getShr_name();
                mFirstFjlist = mBaseCourtBean.getFjlist();
                mFirstDcyId = mBaseCourtBean.getDcy_id();
                mFirstDcyName = mBaseCourtBean.getDcy_name();
                setGeoPointJsonValue(mGeoJsonPoint);
                setCourtGeoAreaJsonValue(mGeoJsonArea);
                setUserPositionJsonValue(mCurrentLatlngGeoJson);
                setFxtycdAndFscdAllInfo(mDataId);
                //填充统一信用代码、场地所属调查单位、行政区代码
                setValue("tyshxydm", mCompanyCode);
                setValue("dwxxmc", mCompanyName);
                setValue("area_code", mTaskAreaCodeMust12);
                setCdTypeAndCddmWithChinese(mBaseCourtBean.getCdtype(), mBaseCourtBean.getCddm());
                setCustomFieldValueForZdyzb(mBaseCourtBean.getZdyzb());
                //设置默认场地名称
                setDefaultCdmc(false);
                //场地管理单位默认值填写
                setDefaultCdGldwmc(mCompanyName);
            } catch (Exception e) {
                // A failure stops the remaining fill steps and leaves rows as filled so far.
                e.printStackTrace();
            }
        }
    }


    private void setDefaultCdGldwmc(String dwxxmc) {
        // Fills the managing unit with the company name only when the row is empty or "null".
        String valueCDGLDWMC = getValue("cd_gldwmc");
        if (valueCDGLDWMC == null || valueCDGLDWMC.equals("") || valueCDGLDWMC.equals("null")) {
            setValue("cd_gldwmc", dwxxmc);
        }
    }

    private void setDefaultCdmc(boolean isReplace) {
        // Uses the part of the displayed code after the first "-" as name: cddm "A01-Court" with
        // company "Co" gives cdmc "Co-Court". isReplace overwrites any cdmc; otherwise only an
        // empty cdmc is filled. A code without "-" is used whole.
        String cddmValue = getValue("cddm");
        if (cddmValue != null && !cddmValue.equals("") && cddmValue.contains("-")) {
            cddmValue = cddmValue.substring(cddmValue.indexOf("-") + 1);
        }
        if (isReplace) {
            setValue("cdmc", mCompanyName + "-" + cddmValue);
        } else {
            String cdmc = getValue("cdmc");
            if (cdmc == null || cdmc.equals("")) {
                setValue("cdmc", mCompanyName + "-" + cddmValue);
            }
        }
    }

    private void setCdTypeAndCddmWithChinese(String cdtype, String cddm) {
        // The type row shows "type-type name" from the cached type list; the code row shows
        // "code-name" from the code table, is cleared when the code is unknown and kept when the
        // code is null or empty. cdtype must not be null.
        List<CDDLBBean> mCddlbList = FieldCollectionApplication.getmCddlbList();
        for (CDDLBBean bean : mCddlbList) {
            if (cdtype.equals(bean.getCdtype())) {
                setValue("cdtype", cdtype + "-" + bean.getCdlxmc());
                break;
            }
        }
        if (cddm != null && !cddm.equals("")) {
            AllCourtCodeBeanDao allCourtCodeBeanDao = ActionDaoManager.getInstance(this).getDaoSession().getAllCourtCodeBeanDao();
            allCourtCodeBeanDao.detachAll();
            AllCourtCodeBean allCourtCodeBean = allCourtCodeBeanDao.load(cddm);
            if (allCourtCodeBean != null) {
                setValue("cddm", cddm + "-" + allCourtCodeBean.getMc());
            } else {
                setValue("cddm", "");
            }
        }
    }

    private void setUserPositionJsonValue(String mGeoJsonPoint) {
        // GeoJSON coordinates are [longitude, latitude]; the row shows "latitude,longitude" with
        // each part passed through formatDecimal6, so [118.5, 32.25] puts 32.25 first. Anything
        // that does not parse to a point with coordinates leaves the row empty.
        if (mGeoJsonPoint != null && !mGeoJsonPoint.equals("")) {
            GeoPointBean geoPointBean = mGson.fromJson(mGeoJsonPoint, GeoPointBean.class);
            if (geoPointBean == null) {
                setValue("gps_geom", "");
                return;
            } else {
                List<Double> coordinates = geoPointBean.getCoordinates();
                if (coordinates != null && coordinates.size() > 0) {
                    String latitude = NumberFormatUtil.formatDecimal6(coordinates.get(1));
                    String longitude = NumberFormatUtil.formatDecimal6(coordinates.get(0));
                    String value = latitude + "," + longitude;
                    if (!value.equals("")) {
                        setValue("gps_geom", value);
                        return;
                    }
                }
            }
        }
        setValue("gps_geom", "");
    }

    /**
     * 设置自定义字段的值
     *
     * @param zdyzbJson
     */
    private void setCustomFieldValueForZdyzb(String zdyzbJson) {
        // The JSON maps field names to values, e.g. {"x1":"5"} writes "5" into row x1; empty or
        // "null" values become "". Invalid JSON is logged and the fill stops.
        if (zdyzbJson == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(zdyzbJson);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = jsonObject.optString(key);
                if (value == null || value.equals("") || value.equals("null")) {
                    value = "";
                }
                setValue(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setFxtycdAndFscdAllInfo(String mDataId) {
        // Sums the venue's sub-venue rows per TYPE ("1" itemised, "2" attached): a missing count
        // adds 1, a missing area adds 0, and a non-numeric count or area throws. Example: rows (2,
        // 100) and (none, 50) give count 3, area 150 and a summary with 2 entries. No rows clear
        // the summary and set count and area to "0".
        BasicCourtFscdBeanDao basicCourtFscdBeanDao = ActionDaoManager.getInstance(this).getDaoSession().getBasicCourtFscdBeanDao();
        basicCourtFscdBeanDao.detachAll();
        List<BasicCourtFscdBean> fxList = basicCourtFscdBeanDao.queryRaw("WHERE SSCD_DATA_ID = ? AND TYPE = ?", mDataId, "1");
        if (fxList != null && fxList.size() > 0) {
            long sumCount = 0;
            long sumArea = 0;
            for (BasicCourtFscdBean basicCourtFscdBean : fxList) {
                String tycdsl = basicCourtFscdBean.getTycdsl();
                String tycdmj = basicCourtFscdBean.getTycdmj();
                if (tycdsl != null && !tycdsl.equals("")) {
                    sumCount += Long.valueOf(tycdsl);
                } else {
                    //兼容没有填写数量的数据
                    sumCount += 1;
                }
                if (tycdmj != null && !tycdmj.equals("")) {
                    sumArea += Long.valueOf(tycdmj);
                }
            }
            setValue(FIELD_TYPE_FXTYCD, "已填写条数 : " + fxList.size());
            setValue(FIELD_TYPE_FXTYCD_COUNT, sumCount + "");
            setValue(FIELD_TYPE_FXTYCD_AREA, sumArea + "");
        } else {
            setValue(FIELD_TYPE_FXTYCD, null);
            setValue(FIELD_TYPE_FXTYCD_COUNT, "0");
            setValue(FIELD_TYPE_FXTYCD_AREA, "0");
        }
        basicCourtFscdBeanDao.detachAll();
        List<BasicCourtFscdBean> fsList = basicCourtFscdBeanDao.queryRaw("WHERE SSCD_DATA_ID = ? AND TYPE = ?", mDataId, "2");
        if (fsList != null && fsList.size() > 0) {
            long sumCount = 0;
            long sumArea = 0;
            for (BasicCourtFscdBean basicCourtFscdBean : fsList) {
                String tycdsl = basicCourtFscdBean.getTycdsl();
                String tycdmj = basicCourtFscdBean.getTycdmj();
                if (tycdsl != null && !tycdsl.equals("")) {
                    sumCount += Long.valueOf(tycdsl);
                } else {
                    //兼容没有填写数量的数据
                    sumCount += 1;
                }
                if (tycdmj != null && !tycdmj.equals("")) {
                    sumArea += Long.valueOf(tycdmj);
                }
            }
            setValue(FIELD_TYPE_FSCD, "已填写条数 : " + fsList.size());
            setValue(FIELD_TYPE_FSCD_COUNT, sumCount + "");
            setValue(FIELD_TYPE_FSCD_AREA, sumArea + "");
        } else {
            setValue(FIELD_TYPE_FSCD, null);
            setValue(FIELD_TYPE_FSCD_COUNT, "0");
            setValue(FIELD_TYPE_FSCD_AREA, "0");
        }
        //设置场地字段——如果分项和附属存在，则使用，否则保持原现状
        String fx_cdCount = getValue(FIELD_TYPE_FXTYCD_COUNT);
        // Totals are read back from the rows, so a table without those rows contributes 0.
        // Example: itemised 3 plus attached 2 gives tycdsl 5, and the row is locked.
        String fx_cdArea = getValue(FIELD_TYPE_FXTYCD_AREA);
        String fs_cdCount = getValue(FIELD_TYPE_FSCD_COUNT);
        String fs_cdArea = getValue(FIELD_TYPE_FSCD_AREA);
        if (fx_cdCount == null) {
            fx_cdCount = "0";
        }
        if (fx_cdArea == null) {
            fx_cdArea = "0";
        }
        if (fs_cdCount == null) {
            fs_cdCount = "0";
        }
        if (fs_cdArea == null) {
            fs_cdArea = "0";
        }
        long finalTycdsl = Long.valueOf(fx_cdCount) + Long.valueOf(fs_cdCount);
        long finalTycdmj = Long.valueOf(fx_cdArea) + Long.valueOf(fs_cdArea);
        TableItemRender cdslItem = (TableItemRender) mTableItemContainer.findViewWithTag("tycdsl");
        TableItemRender cdmjItem = (TableItemRender) mTableItemContainer.findViewWithTag("tycdmj");
        // A positive total is written and locked. Otherwise the bean's value, or nothing, is used
        // and the row follows the default rule: a default for the current code (substring match)
        // is forced and locked, else the row is editable only with both permissions.
        if (finalTycdsl > 0) {
            setValue("tycdsl", finalTycdsl + "");
            if (cdslItem != null) {
                cdslItem.setItemEnable(false);
            }
        } else {
            //设置默认值或者平台值
            if (mBaseCourtBean != null && mBaseCourtBean.getTycdsl() != null && !mBaseCourtBean.getTycdsl().equals("")) {
                setValue("tycdsl", mBaseCourtBean.getTycdsl());
            } else {
                setValue("tycdsl", null);
            }
            if (cdslItem != null) {
                TableItem tableItem = cdslItem.getTableItem();
                String mrz = tableItem.mrz;
                String cddm = tableItem.mrcddm;
                String field = tableItem.getField();
                if (cddm != null && !cddm.equals("")
                        && !cddm.equals("null")
                        && mrz != null && !mrz.equals("")
                        && !mrz.equals("null")) {
                    if (cddm.contains(mIntentCourtCode)) {
                        //场地包含这个代码，则强制替换
                        cdslItem.setItemEnable(false);
                        setValue(field, mrz);
                    } else {
                        //场地不包含这个代码，则可编辑
                        cdslItem.setItemEnable(true);
                        if (!mIsTaskEdit || !mIsCourtEdit) {
                            cdslItem.setItemEnable(false);
                        }
                    }
                } else {
                    cdslItem.setItemEnable(true);
                    if (!mIsTaskEdit || !mIsCourtEdit) {
                        cdslItem.setItemEnable(false);
                    }
                }
            }
        }
        if (finalTycdmj > 0) {
            setValue("tycdmj", finalTycdmj + "");
            if (cdmjItem != null) {
                cdmjItem.setItemEnable(false);
            }
        } else {
            if (mBaseCourtBean != null && mBaseCourtBean.getTycdmj() != null && !mBaseCourtBean.getTycdmj().equals("")) {
                setValue("tycdmj", mBaseCourtBean.getTycdmj());
            } else {
                setValue("tycdmj", null);
            }
            if (cdmjItem != null) {
                TableItem tableItem = cdmjItem.getTableItem();
                String mrz = tableItem.mrz;
                String cddm = tableItem.mrcddm;
                String field = tableItem.getField();
                if (cddm != null && !cddm.equals("")
                        && !cddm.equals("null")
                        && mrz != null && !mrz.equals("")
                        && !mrz.equals("null")) {
                    if (cddm.contains(mIntentCourtCode)) {
                        //场地包含这个代码，则强制替换
                        cdmjItem.setItemEnable(false);
                        setValue(field, mrz);
                    } else {
                        //场地不包含这个代码，则可编辑
                        cdmjItem.setItemEnable(true);
                        if (!mIsTaskEdit || !mIsCourtEdit) {
                            cdmjItem.setItemEnable(false);
                        }
                    }
                } else {
                    cdmjItem.setItemEnable(true);
                    if (!mIsTaskEdit || !mIsCourtEdit) {
                        cdmjItem.setItemEnable(false);
                    }
                }
            }
        }
    }

    private void setGeoPointJsonValue(String mGeoJsonPoint) {
        // Same conversion as setUserPositionJsonValue, applied to the venue point row geom.
        if (mGeoJsonPoint != null && !mGeoJsonPoint.equals("")) {
            GeoPointBean geoPointBean = mGson.fromJson(mGeoJsonPoint, GeoPointBean.class);
            if (geoPointBean == null) {
                setValue("geom", "");
                return;
            } else {
                List<Double> coordinates = geoPointBean.getCoordinates();
                if (coordinates != null && coordinates.size() > 0) {
                    String latitude = NumberFormatUtil.formatDecimal6(coordinates.get(1));
                    String longitude = NumberFormatUtil.formatDecimal6(coordinates.get(0));
                    String value = latitude + "," + longitude;
                    if (!value.equals("")) {
                        setValue("geom", value);
                        return;
                    }
                }
            }
        }
        setValue("geom", "");
    }

    /**
     * 获取指定变量标识符的中文标签名
     *
     * @param field
     * @return
     */
    private String getLabelByField(String field) {
        // Label from the row's table item, or null when the field is not on the form; error
        // entries for such fields are left out of the dialog.
        TableItemRender tableItemRender = (TableItemRender) mTableItemContainer.findViewWithTag(field);
        if (tableItemRender != null) {
            TableItem tableItem = tableItemRender.getTableItem();
            String label = tableItem.getLabel();
            return label;
        }
        return null;
    }

    private void getCheckErrorDetail() {
        // After one successful fetch the filled dialog is reused. Otherwise the venue's check
        // details are requested with type "2", the current type and area code, and listed as
        // "label：message" per line; Html.fromHtml reduces markup in labels to text. An empty list
        // shows nothing and keeps the flag false; parse errors show a toast.
        if (mAlertDialog != null && mIsGetErrorInfo) {
            mAlertDialog.show();
        } else {
            if (!NetUtil.isConnected(CollectCourtInfoActivity.this)) {
                ToastUtils.showShort("网络未连接，检查错误失败");
                return;
            }
            OkGoHelper.getInstance().getCheckDetail(mDataId, "2", mCdTypeOrImageSaveInfoType, mTaskAreaCodeMust12, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        String body = response.body();
                        ResultNode resultNode = ResultNodeUtils.getListDataFromJson(body, GetCheckErrorDetailTypeNode.class);
                        if (resultNode != null && resultNode.getCode() == 1) {
                            List<GetCheckErrorDetailTypeNode> nodeList = (List<GetCheckErrorDetailTypeNode>) resultNode.getData();
                            if (nodeList != null && nodeList.size() > 0) {
                                StringBuilder stringBuilder = new StringBuilder();
                                for (GetCheckErrorDetailTypeNode node : nodeList) {
                                    String field = node.getField();
                                    String cuowuxx = node.getCuowuxx();
                                    String label = getLabelByField(field);
                                    if (label != null) {
                                        stringBuilder.append(Html.fromHtml(label)).append("：").append(cuowuxx).append("\n");
                                    }
                                }
                                mAlertDialog.setMessage(stringBuilder.toString());
                                mAlertDialog.show();
                                mIsGetErrorInfo = true;
                            }
                        }
                    } catch (Exception e) {
                        ToastUtils.showLong("检查错误失败——返回数据解析错误");
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    ToastUtils.showLong("检查错误失败——网络异常，请稍后再试");
                }
            });
        }
    }

    public Table buildTable() {
        // Walks the cached type list to the first entry whose cdtype equals the current type; none
        // gives null. A match sets the type used for images and error checks, shows the type name
        // as title and creates the table through TableFactory.
        Iterator<CDDLBBean> iterator = FieldCollectionApplication.getmCddlbList().iterator();
        Table table;
        CDDLBBean bean;
        do {
            boolean hasNext = iterator.hasNext();
            table = null;
            if (!hasNext) {
                return table;
            }
            bean = iterator.next();
        } while (!mIntentTableType.equals(bean.getCdtype()));
        mCdTypeOrImageSaveInfoType = mIntentTableType;
        mToolbarTitle.setText(bean.getCdlxmc());
        table = TableFactory.createTable(mIntentTableType, null);
        return table;
    }

    @OnClick({R.id.toolbar_back, R.id.act_table_upload_info, R.id.rl_rollback_data, R.id.rl_check_error})
    public void onViewClicked(View view) {
        // Handles the error-detail, rollback, back and upload buttons.
        switch (view.getId()) {
            case R.id.rl_check_error:
                getCheckErrorDetail();
                break;
            case R.id.rl_rollback_data:
                // Rollback needs the network, then deletes the local copy of this venue row,
                // restores the image record's local paths from the backup when both records exist,
                // asks the list to refresh and closes the screen.
                if (!NetUtil.isConnected(this)) {
                    ToastUtils.showShort("恢复原始数据需要联网，请稍后再试");
                    return;
                }
                DialogUtils.createDialogForPortrait(this, "注意，此功能用于数据恢复\n"
                                + "会将您修改的内容删除(不删除场地和附属文件)，是否确认?",
                        new DialogUtils.OnOkOrCancelClickListener() {
                            @Override
                            public void clickRightOKButton() {
                                BasicCourtBeanDao basicCourtBeanDao = ActionDaoManager.getInstance(CollectCourtInfoActivity.this).getDaoSession().getBasicCourtBeanDao();
                                basicCourtBeanDao.detachAll();
                                basicCourtBeanDao.deleteByKey(mDataId);
                                //恢复最初的照片记录
                                String imageSaveInfoKey = FieldCollectionApplication.getCurrentUser().getId() + "_" + mDataId;
                                ImageSaveInfoBeanDao imageSaveInfoBeanDao = ActionDaoManager.getInstance(CollectCourtInfoActivity.this).getDaoSession().getImageSaveInfoBeanDao();
                                imageSaveInfoBeanDao.detachAll();
                                ImageSaveInfoBean imageSaveInfoBean = imageSaveInfoBeanDao.load(imageSaveInfoKey);
                                ImageRestoreLocalPathBeanDao imageRestoreLocalPathBeanDao = ActionDaoManager.getInstance(CollectCourtInfoActivity.this).getDaoSession().getImageRestoreLocalPathBeanDao();
                                imageRestoreLocalPathBeanDao.detachAll();
                                ImageRestoreLocalPathBean imageRestoreLocalPathBean = imageRestoreLocalPathBeanDao.load(imageSaveInfoKey);
                                if (imageSaveInfoBean != null && imageRestoreLocalPathBean != null) {
                                    String image_backup_local_paths = imageRestoreLocalPathBean.getImage_backup_local_paths();
                                    imageSaveInfoBean.setLocal_save_paths(image_backup_local_paths);
                                    imageSaveInfoBeanDao.update(imageSaveInfoBean);
                                }
                                ToastUtils.showShort("数据恢复成功");
                                EventBus.getDefault().post(new EventBusMessageBean("BUS_REFRESH_SERVER_COURT_LIST", null));
                                finish();
                            }

                            @Override
                            public void clickLeftCancelButton() {

                            }
                        });
                break;
            case R.id.toolbar_back:
                //有编辑权限时，返回前自动保存
                if (mIsTaskEdit && mIsCourtEdit && checkShouldBeAutoSave()) {
                    // With both permissions and a detected change the venue is saved locally; the
                    // screen closes whether or not saving worked.
                    boolean isSucess = saveCDBeanInfo2DB();
                    if (isSucess) {
                        EventBus.getDefault().post(new EventBusMessageBean("BUS_REFRESH_LOCAL_COURT_LIST", null));
                        ToastUtils.showShort("场地信息已保存在本地");
                        finish();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            // Checks run in a fixed order and stop at the first failure with a toast: network,
            // known venue code, type not "9", annual total within overall investment, photo count,
            // company already uploaded, required rows, then sub-venue rules. Only after all pass
            // is the user asked to confirm.
            case R.id.act_table_upload_info:
                //步骤1、判断网络状态
                if (!NetUtil.isConnected(CollectCourtInfoActivity.this)) {
                    ToastUtils.showShort("网络未连接，请稍后再试\n您可以尝试保存在本地");
                    return;
                }
                //步骤2、判断场地代码
                String courtCodeValueEnter = getValue("cddm");
                if (courtCodeValueEnter == null || courtCodeValueEnter.equals("")) {
                    ToastUtils.showShort("场地代码不能为空，请点击\"场地类型\"或\"场地代码\"选择场地类型");
                    return;
                }
                //步骤3、标准场地代码
                String courtCode = courtCodeValueEnter;
                // The displayed "code-name" is cut back to the code, e.g. "A01-Court" becomes
                // "A01", which must exist in the code table.
                if (courtCodeValueEnter.contains("-")) {
                    courtCode = courtCodeValueEnter.substring(0, courtCodeValueEnter.indexOf("-"));
                }
                AllCourtCodeBeanDao allCourtCodeBeanDao = ActionDaoManager.getInstance(this).getDaoSession().getAllCourtCodeBeanDao();
                allCourtCodeBeanDao.detachAll();
                AllCourtCodeBean allCourtCodeBean = allCourtCodeBeanDao.load(courtCode);
                if (allCourtCodeBean == null) {
                    ToastUtils.showShort("场地代码不符合新标准代码，请点击\"场地类型\"或\"场地代码\"选择场地类型");
                    return;
                }
                //步骤4、场地类型
                if (mCdTypeOrImageSaveInfoType.equals("9")) {
                    // The toast treats type "9" as an unclear type that cannot be uploaded.
                    ToastUtils.showShort("场地类型不明确，请点击\"场地类型\"或\"场地代码\"选择场地类型");
                    return;
                }
                //步骤5、年度投资合计不超过固定资产总投资
                String valueTzhj = getValue("gdzctz_tzhj");
                String valueTzhj2018 = getValue("tzhj_2018");
                // Blank or non-numeric amounts count as 0. Example: overall 100 with annual 150 is
                // blocked; annual 100 passes.
                if (valueTzhj == null || valueTzhj.equals("") || !NumberFormatUtil.isNumeric(valueTzhj)) {
                    valueTzhj = "0";
                }
                if (valueTzhj2018 == null || valueTzhj2018.equals("") || !NumberFormatUtil.isNumeric(valueTzhj2018)) {
                    valueTzhj2018 = "0";
                }
                long longTzhj = Long.valueOf(valueTzhj);
                long longTzhj2018 = Long.valueOf(valueTzhj2018);
                if (longTzhj2018 > longTzhj) {
                    TableItem tableItem = getTableItemByField("tzhj_2018");
                    String label = tableItem != null && !TextUtils.isEmpty(tableItem.getLabel()) ? tableItem.getLabel() : "年度投资合计";
                    ToastUtils.showShort("\"" + label + "\"的值不应超过\"固定资产总投资\"，请重新核查数据");
                    return;
                }
                //步骤6、判断照片数量是否在范围内
                if (mPhotoCountMin != 0 || mPhotoCountMax != 0) {
                    if (mSelectPhotoPathList.size() < mPhotoCountMin || mSelectPhotoPathList.size() > mPhotoCountMax) {
                        ToastUtils.showShort("照片数量最小为" + mPhotoCountMin + "张,最大为" + mPhotoCountMax + "张");
                        return;
                    }
                }
                //所属调查单位未上传时，不能上传场地
                if (mCompanyDataId != null && !mCompanyDataId.equals("") && !NumberFormatUtil.isNumeric(mCompanyDataId)) {
                    // A non-empty, non-numeric company id is a local UUID, meaning the company is
                    // not on the server yet; an empty id passes.
                    ToastUtils.showShort("由于场地所属调查单位未上传，仅支持保存在本地；请在上传单位后再试");
                    return;
                }
                //获取所有必填项，然后判断是否有一个不满足
                String requiredContent = mTable.checkRequiredNotEmpty(mTableItemContainer);
                // checkRequiredNotEmpty returns the labels of empty required rows, or "" when all
                // are filled.
                if (!requiredContent.equals("")) {
                    ToastUtils.showShort(requiredContent + "不能为空");
                    return;
                }
                BasicCourtFscdBeanDao basicCourtFscdBeanDao = ActionDaoManager.getInstance(this).getDaoSession().getBasicCourtFscdBeanDao();
                //1、判断分项场地是否必填
                String isFxbt = allCourtCodeBean.getIs_fxbt();
                // When the code marks a kind required ("1"), at least one sub-venue row of that
                // TYPE must exist.
                if (isFxbt != null && isFxbt.equals("1")) {
                    basicCourtFscdBeanDao.detachAll();
                    List<BasicCourtFscdBean> fxList = basicCourtFscdBeanDao.queryRaw("WHERE SSCD_DATA_ID = ? AND TYPE = ?", mDataId, "1");
                    if (fxList.size() == 0) {
                        ToastUtils.showShort(allCourtCodeBean.getMc() + "是综合类型场地，分项场地是必填项");
                        return;
                    }
                }
                //2、判断附属场地是否必填
                String isFsbt = allCourtCodeBean.getIs_fsbt();
                if (isFsbt != null && isFsbt.equals("1")) {
                    basicCourtFscdBeanDao.detachAll();
                    List<BasicCourtFscdBean> fsList = basicCourtFscdBeanDao.queryRaw("WHERE SSCD_DATA_ID = ? AND TYPE = ?", mDataId, "2");
                    if (fsList.size() == 0) {
                        ToastUtils.showShort(allCourtCodeBean.getMc() + "是综合类型场地，附属场地是必填项");
                        return;
                    }
                }
                //3、判断是否指定分项场地种类
                String fxzl = allCourtCodeBean.getFxzl();
                // fxzl and fszl give the minimum number of distinct sub-venue codes; GROUP BY CDDM
                // returns one row per code. Example: codes A01, A01, B02 count as 2 kinds, so fxzl
                // "3" blocks. "0" turns the check off; a non-numeric value throws.
                if (fxzl != null) {
                    int fxzlInt = Integer.valueOf(fxzl);
                    if (fxzlInt != 0) {
                        basicCourtFscdBeanDao.detachAll();
                        List<BasicCourtFscdBean> fxList = basicCourtFscdBeanDao.queryRaw("WHERE SSCD_DATA_ID = ? AND TYPE = ? GROUP BY CDDM", mDataId, "1");
                        if (fxList.size() < fxzlInt) {
                            ToastUtils.showShort("当主场地为" + allCourtCodeBean.getMc() + "时候，分项场地种类至少填" + fxzlInt + "类" + "\n(提示：相同场地属于同一类)");
                            return;
                        }
                    }
                }
                //4、判断是否指定附属场地种类
                String fszl = allCourtCodeBean.getFszl();
                if (fszl != null) {
                    int fszlInt = Integer.valueOf(fszl);
                    if (fszlInt != 0) {
                        basicCourtFscdBeanDao.detachAll();
                        List<BasicCourtFscdBean> fsList = basicCourtFscdBeanDao.queryRaw("WHERE SSCD_DATA_ID = ? AND TYPE = ? GROUP BY CDDM", mDataId, "2");
                        if (fsList.size() < fszlInt) {
                            ToastUtils.showShort("当主场地为" + allCourtCodeBean.getMc() + "时候，附属场地种类至少填" + fszlInt + "类" + "\n(提示：相同场地属于同一类)");
                            return;
                        }
                    }
                }
                //5、填写了附属场地时，分项场地必填
                basicCourtFscdBeanDao.detachAll();
                List<BasicCourtFscdBean> fxList = basicCourtFscdBeanDao.queryRaw("WHERE SSCD_DATA_ID = ? AND TYPE = ?", mDataId, "1");
                basicCourtFscdBeanDao.detachAll();
                List<BasicCourtFscdBean> fsList = basicCourtFscdBeanDao.queryRaw("WHERE SSCD_DATA_ID = ? AND TYPE = ?", mDataId, "2");
                // Attached sub-venues require at least one itemised sub-venue.
                if (fsList.size() > 0 && fxList.size() == 0) {
                    ToastUtils.showShort("当您填写了附属场地的时候，此时分项场地是必填项，请检查后再试");
                    return;
                }
                //6、判断分项必填场地代码是否已填写
                String fxBt = allCourtCodeBean.getFxcd_bt();
                // fxcd_bt lists codes of which at least one must appear among itemised rows; one
                // "?" per code keeps values bound. Example: "A01,B02" gives "CDDM IN (?,?)" with
                // arguments [id, "1", "A01", "B02"].
                if (fxList.size() > 0 && fxBt != null && !fxBt.equals("")) {
                    ArrayList<String> whereList = new ArrayList<>();
                    whereList.add(mDataId);
                    whereList.add("1");
                    String[] cddms = fxBt.split(",");
                    StringBuilder pointBuilder = new StringBuilder();
                    for (String code : cddms) {
                        pointBuilder.append("?").append(",");
                        whereList.add(code);
                    }
                    if (pointBuilder.length() > 0) {
                        pointBuilder.deleteCharAt(pointBuilder.length() - 1);
                    }
                    String whereClause = "WHERE SSCD_DATA_ID = ? AND TYPE = ? AND CDDM IN (" + pointBuilder.toString() + ")";
                    String[] whereStringArray = whereList.toArray(new String[]{});
                    basicCourtFscdBeanDao.detachAll();
                    List<BasicCourtFscdBean> fxZeroList = basicCourtFscdBeanDao.queryRaw(whereClause, whereStringArray);
                    if (fxZeroList.size() == 0) {
                        ToastUtils.showShort("检测到分项场地未填写必填项，请重新检查分项场地必填项");
                        return;
                    }
                }
                //7、判断数量或面积是否填写了0
                basicCourtFscdBeanDao.detachAll();
                // Any sub-venue row whose count or area is stored as exactly "0" blocks upload.
                List<BasicCourtFscdBean> fsZeroList = basicCourtFscdBeanDao.queryRaw("WHERE SSCD_DATA_ID = ? AND (TYCDSL = '0' OR TYCDMJ = '0')", mDataId);
                if (fsZeroList.size() != 0) {
                    ToastUtils.showShort("检测到分项或附属场地中，数量或者面积填写了0，请检查后再试");
                    return;
                }
                basicCourtFscdBeanDao.detachAll();
                //8、判断分项和附属场地总和不大于最大值99
                int totalFscdTycdsl = getTotalFscdTycdsl();
                // A sum of counts over both types above 99 is rejected as a likely typing error.
                if (totalFscdTycdsl > 99) {
                    ToastUtils.showShort("检测到分项和附属场地数量之和大于最大值99，疑似误填，请检查后再试");
                    return;
                }
                basicCourtFscdBeanDao.detachAll();
                //9、判断足球场地信息是否填写完毕
                List<BasicCourtFscdBean> ballCourtsFscdList = basicCourtFscdBeanDao.queryRaw("WHERE SSCD_DATA_ID = ? AND CDTYPE = '2' AND (MCCL ISNULL OR MCCL = '')", mDataId);
                // Rows with CDTYPE "2" and an empty or null MCCL are the incomplete entries the
                // toast calls football venues.
                if (ballCourtsFscdList.size() > 0) {
                    ToastUtils.showShort("检测到分项或附属场地中，部分足球场地信息未填写完毕，请检查后再试");
                    return;
                }
                DialogUtils.createDialogForPortrait(this, "即将上传场地信息到服务器，是否确认?", new DialogUtils.OnOkOrCancelClickListener() {
                    @Override
                    public void clickRightOKButton() {
                        // Paths become File objects; with none the record is sent without photos,
                        // otherwise photos go first and their upload result is attached to the
                        // record.
                        ArrayList<File> files = new ArrayList<>();
                        for (String path : mSelectPhotoPathList) {
                            File file = new File(path);
                            files.add(file);
                        }
                        //弹窗
                        createOrShowProgressbar("上传记录中……");
                        if (files.size() > 0) {
                            if ("00".equals("00")) {
                                //Java接口上传图片
                                uploadPhotosWithJava(files);
                            } else {
                                //Node接口上传图片
                                uploadPhotosWithNodeNodeNode(files);
                            }
                        } else {
                            uploadCollectInfo(null);
                        }
                    }

                    @Override
                    public void clickLeftCancelButton() {

                    }
                });
                break;
        }
    }

    private int getTotalFscdTycdsl() {
        // Sums TYCDSL across both TYPE values of this venue with SQLite TOTAL, which returns one
        // row and 0.0 when there are no values; getInt drops any fraction.
        ArrayList<Integer> tycdslList = new ArrayList<>();
        SQLiteDatabase db = ActionDaoManager.getInstance(this).getDb();
        String sql = "SELECT TOTAL(TYCDSL) AS TOTAL FROM " + "BASIC_COURT_FSCD_BEAN" + " WHERE " + "SSCD_DATA_ID" + " = ? ";
        Cursor cursor = db.rawQuery(sql, new String[]{mDataId});
        while (cursor.moveToNext()) {
            int total = cursor.getInt(cursor.getColumnIndex("TOTAL"));
            tycdslList.add(total);
        }
        cursor.close();
        int totalFscdTycdsl = 0;
        if (tycdslList.size() > 0) {
            Integer integer = tycdslList.get(0);
            totalFscdTycdsl = integer.intValue();
        }
        return totalFscdTycdsl;
    }

    private boolean saveCDBeanInfo2DB() {
        // Writes the form as one INSERT OR REPLACE into the BasicCourtBean table, binding every
        // value through "?" placeholders. The DAO loads and deletes this venue by DATA_ID, so
        // repeated saves of the same venue replace its row. Any exception is logged and returns
        // false.
        try {
            StringBuilder fieldBuilder = new StringBuilder();
            StringBuilder valueBuilder = new StringBuilder();
            List<Object> bindArgs = new ArrayList<>();
            JSONObject zdyzbObject = new JSONObject();
            //拼接字段和值
            for (TableItem tableItem : mTableItemList) {
                String field = tableItem.getField();
                String bdlx_b = tableItem.bdlx_b;
                String area_code = tableItem.area_code;
                // Geometry and summary rows are skipped; the GeoJSON values are appended
                // separately below.
                if (field.toUpperCase().equals("GPS_GEOM") || field.toUpperCase().equals("GEOM") ||
                        field.toUpperCase().equals("GEOMA") || field.toUpperCase().equals("FSCD") || field.toUpperCase().equals("FXCD")) {
                    continue;
                }
                String value = getValue(field);
                if (value == null || value.equals("")) {
                    value = "";
                }
                //1、选项类型存储选项Key
                if (!value.equals("") && bdlx_b.equals("OPTION")) {
                    // Option rows store only the key before the first space, e.g. "3 Other"
                    // becomes "3".
                    value = getOptionKey(value);
                }
                //2、存储时候截取cddm值和cdtype值之前的代码部分作为添加的数据存储，确保数据库存的数都是符合新标准的代码
                if (!value.equals("") && field.toUpperCase().equals("CDDM")) {
                    // cddm and cdtype drop their display names, so "A01-Court" is stored as "A01".
                    if (value.contains("-")) {
                        value = value.substring(0, value.indexOf("-"));
                    }
                } else if (!value.equals("") && field.toUpperCase().equals("CDTYPE")) {
                    if (value.contains("-")) {
                        value = value.substring(0, value.indexOf("-"));
                    }
                }
                // Custom-indicator rows go into one JSON object saved as ZDYZB; other rows become
                // columns named by the upper-cased field.
                if (area_code != null && !area_code.equals("") && !area_code.equals("0")) {
                    zdyzbObject.put(field, value);
                } else {
                    fieldBuilder.append(field.toUpperCase()).append(",");
                    // Single quotes are removed from each value before binding.
                    value = value.replace("'", "");
                    valueBuilder.append("?,");//使用占位符绑定值，防止值中的逗号和引号导致拼接混乱
                    bindArgs.add(value);
                }
            }
            //添加自定义字段和场地地址坐标——拼接方式一样
            if (zdyzbObject.length() > 0) {
                String zdyzb = zdyzbObject.toString();
                fieldBuilder.append("ZDYZB").append(",");
                valueBuilder.append("?,");
                bindArgs.add(zdyzb);
            }
            //经纬度地理点位信息(采用geoJSON单点存储方式)
            fieldBuilder.append("GEOM").append(",");
            valueBuilder.append("?,");
            bindArgs.add(String.valueOf(mGeoJsonPoint));
            //用户位置信息(采用geoJSON单点存储方式)
            if (mCurrentLatlngGeoJson != null && !mCurrentLatlngGeoJson.equals("")) {
                fieldBuilder.append("GPS_GEOM").append(",");
                valueBuilder.append("?,");
                bindArgs.add(mCurrentLatlngGeoJson);
            }
            //经纬度地理界址多边形(采用geoJSON多边形存储方式)
            if (mGeoJsonArea != null && !mGeoJsonArea.equals("")) {
                fieldBuilder.append("GEOMA").append(",");
                valueBuilder.append("?,");
                bindArgs.add(mGeoJsonArea);
            }
            //添加SJLY字段——已有值时采用之前的值
            if (mFirstSjly != null && !mFirstSjly.equals("")) {
                // Existing source, creator and surveyor are kept; a new venue gets source "2" and
                // the current user. A known surveyor id without a name takes the current user's
                // real name.
                fieldBuilder.append("SJLY").append(",");
                valueBuilder.append("?,");
                bindArgs.add(mFirstSjly);
            } else {
                //默认数据来源为2
                fieldBuilder.append("SJLY").append(",");
                valueBuilder.append("?,");
                bindArgs.add("2");
            }
            //创建人ID
            if (mFirstCreateUser != null && !mFirstCreateUser.equals("")) {
                fieldBuilder.append("CREATED_USER").append(",");
                valueBuilder.append("?,");
                bindArgs.add(mFirstCreateUser);
            } else {
                fieldBuilder.append("CREATED_USER").append(",");
                valueBuilder.append("?,");
                bindArgs.add(String.valueOf(FieldCollectionApplication.getCurrentUser().getId()));
            }
            if (mFirstDcyId != null && !mFirstDcyId.equals("") && !mFirstDcyId.equals("null")) {
                fieldBuilder.append("DCY_ID").append(",");
                valueBuilder.append("?,");
                bindArgs.add(mFirstDcyId);
                if (mFirstDcyName != null && !mFirstDcyName.equals("")) {
                    fieldBuilder.append("DCY_NAME").append(",");
                    valueBuilder.append("?,");
                    bindArgs.add(mFirstDcyName);
                } else {
                    //没有调查员名称时使用当前用户
                    fieldBuilder.append("DCY_NAME").append(",");
                    valueBuilder.append("?,");
                    bindArgs.add(String.valueOf(FieldCollectionApplication.getCurrentUser().getRealname()));
                }
            } else {
                //添加调查员信息  DCY_ID  DCY_NAME
                fieldBuilder.append("DCY_ID").append(",");
                valueBuilder.append("?,");
                bindArgs.add(String.valueOf(FieldCollectionApplication.getCurrentUser().getId()));
                fieldBuilder.append("DCY_NAME").append(",");
                valueBuilder.append("?,");
                bindArgs.add(String.valueOf(FieldCollectionApplication.getCurrentUser().getRealname()));
            }
            //唯一ID
            fieldBuilder.append("DATA_ID").append(",");
            // DATA_ID, updater and update time are written on every save; the time text comes from
            // DateUtil.timeStamp2Date.
            valueBuilder.append("?,");
            bindArgs.add(String.valueOf(mDataId));
            //添加【更新人】这个UPDATED_USER字段
            fieldBuilder.append("UPDATED_USER").append(",");
            valueBuilder.append("?,");
            bindArgs.add(String.valueOf(FieldCollectionApplication.getCurrentUser().getId()));
            //添加【更新时间】这个UPDATED_AT字段
            String timeMillis = String.valueOf(System.currentTimeMillis());
            String timeFormat = DateUtil.timeStamp2Date(timeMillis, true);
            fieldBuilder.append("UPDATED_AT").append(",");
            valueBuilder.append("?,");
            bindArgs.add(String.valueOf(timeFormat));
            //拼接SHR_NAME
            if (mFirstShrName != null && !mFirstShrName.equals("")) {
                // Reviewer, attachment list and company link are written only when they are known.
                fieldBuilder.append("SHR_NAME").append(",");
                valueBuilder.append("?,");
                bindArgs.add(mFirstShrName);
            }
            if (mFirstFjlist != null && !mFirstFjlist.equals("")) {
                fieldBuilder.append("FJLIST").append(",");
                valueBuilder.append("?,");
                bindArgs.add(mFirstFjlist);
            }
            //关联所属调查单位的ID
            if (mCompanyDataId != null && !mCompanyDataId.equals("")) {
                fieldBuilder.append("DCDW_DATAID").append(",");
                valueBuilder.append("?,");
                bindArgs.add(mCompanyDataId);
            }

            //强制设置审核状态为 “0” ：一切初始设置为未上传，保存在本地
            fieldBuilder.append("SHZT");
            // SHZT goes last without a trailing comma; every earlier append ends in "," so columns
            // and placeholders stay aligned. State "0" marks a local unsent save, the value
            // initSelectedPhotoData checks.
            valueBuilder.append("?");
            bindArgs.add("0");

            String tablename = ActionDaoManager.getInstance(this).getDaoSession().getBasicCourtBeanDao().getTablename();
            String sql = "insert or replace into " + tablename +
                    "(" + fieldBuilder + ") values (" + valueBuilder + ")";
            SQLiteDatabase db = ActionDaoManager.getInstance(this).getDb();
            db.execSQL(sql, bindArgs.toArray());
            // The image record gets the current photo paths plus the bean's server attachment
            // list, null for a new venue; a local save writes no backup copy.
            String localImagePaths;
            if (mBaseCourtBean != null) {
                localImagePaths = mBaseCourtBean.getFjlist();
            } else {
                localImagePaths = null;
            }
            saveImageSaveInfo(mDataId, localImagePaths, false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void saveImageSaveInfo(String mDataId, String localImagePaths, boolean isSaveBackUp) {
        //保存照片地址
        StringBuilder builder = new StringBuilder();
        // Current paths are joined by commas ("a.jpg,b.jpg"; an empty list gives "") and stored
        // under "userId_dataId" with the type and the given server list. The backup used by
        // rollback is written only when isSaveBackUp is true, as after a successful upload.
        for (String str : mSelectPhotoPathList) {
            builder.append(str).append(",");
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        String thisTimeImagePaths = builder.toString();
        //保存本地照片地址
        String imageSaveInfoKey = FieldCollectionApplication.getCurrentUser().getId() + "_" + mDataId;
        ImageSaveInfoBean imageSaveInfoBean = new ImageSaveInfoBean(imageSaveInfoKey, mCdTypeOrImageSaveInfoType, thisTimeImagePaths, localImagePaths);
        ImageSaveInfoBeanDao imageSaveInfoBeanDao = ActionDaoManager.getInstance(this).getDaoSession().getImageSaveInfoBeanDao();
        imageSaveInfoBeanDao.detachAll();
        imageSaveInfoBeanDao.insertOrReplace(imageSaveInfoBean);
        if (isSaveBackUp) {
            ImageRestoreLocalPathBeanDao imageRestoreLocalPathBeanDao = ActionDaoManager.getInstance(this).getDaoSession().getImageRestoreLocalPathBeanDao();
            ImageRestoreLocalPathBean imageRestoreLocalPathBean = new ImageRestoreLocalPathBean(imageSaveInfoKey, thisTimeImagePaths);
            imageRestoreLocalPathBeanDao.detachAll();
            imageRestoreLocalPathBeanDao.insertOrReplace(imageRestoreLocalPathBean);
        }
    }

    private void uploadCollectInfo(List<ImageUploadBean> resultData) {
        // The venue is saved locally first and the upload reads that saved row back, so the server
        // receives exactly what was stored.
        boolean isSucess = saveCDBeanInfo2DB();
        if (isSucess) {
            //上传场地属性数据，并关联分项场地、附属场地和已上传的附件
            uploadCDBeanInfo(resultData);
        } else {
            dismissProgressbar();
            ToastUtils.showShort("上传记录失败——场地信息保存本地出现异常\n此外，如果app有新版本，请务必升级后再试");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键时，有编辑权限且数据改变则自动保存
        if (keyCode == KeyEvent.KEYCODE_BACK && mIsTaskEdit && mIsCourtEdit && checkShouldBeAutoSave() && saveCDBeanInfo2DB()) {
            // The conditions short-circuit: saving runs only with both permissions and a detected
            // change, and the toast appears only when saving succeeds. The key is still passed on,
            // so back closes the screen either way.
            EventBus.getDefault().post(new EventBusMessageBean("BUS_REFRESH_LOCAL_COURT_LIST", null));
            ToastUtils.showShort("场地信息已自动保存在本地");
        }
        return super.onKeyDown(keyCode, event);
    }

    private void uploadCDBeanInfo(List<ImageUploadBean> resultData) {
        //从本地数据库中取场地数据
        BasicCourtBeanDao basicCourtBeanDao = ActionDaoManager.getInstance(this).getDaoSession().getBasicCourtBeanDao();
        // Loads the saved row; nothing is sent when it is missing. A non-numeric id goes out as
        // null and a numeric company id is linked. New venues and those without a reviewer go as
        // state "1", others as "2". Timestamps and the attachment list are cleared, so the newly
        // uploaded photos travel as the list.
        basicCourtBeanDao.detachAll();
        BasicCourtBean basicCourtBean = basicCourtBeanDao.load(mDataId);
        if (basicCourtBean != null) {
            //非数字ID置空，由服务器创建
            if (NumberFormatUtil.isNumeric(mDataId)) {
                basicCourtBean.setData_id(mDataId);
            } else {
                basicCourtBean.setData_id(null);
            }
            if (mCompanyDataId != null && !mCompanyDataId.equals("") && NumberFormatUtil.isNumeric(mCompanyDataId)) {
                basicCourtBean.setDcdw_dataid(mCompanyDataId);
            }

            if (mIsCourtAddMode) {
                //该Bean作为新增bean上传，设置状态为1
                basicCourtBean.setShzt("1");
            } else {
                //该Bean作为编辑Bean上传
                if (mFirstShrName != null && !mFirstShrName.equals("")) {
                    //设置待提交状态 2
                    basicCourtBean.setShzt("2");
                } else {
                    //没有审核人时设置为1
                    basicCourtBean.setShzt("1");
                }
            }
            basicCourtBean.setUpdated_at(null);
            basicCourtBean.setCreated_at(null);
            //清空之前的即可，建立本次的新的上传列表
            basicCourtBean.setFjlist(null);
            String json = courtAndImage2json(resultData, basicCourtBean);
            OkGoHelper.getInstance().createOrUpdateCdDynamic(json, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    ResultNode singleDataFromJson = ResultNodeUtils.getSingleDataFromJson(response.body(), BasicCourtBean.class);
                    // On success the server's copy replaces the local one: the row, its sub-venue
                    // rows and the image records under the old id are deleted, then the returned
                    // bean and its images are saved under the returned id with a backup. Returned
                    // sub-venues are stored only when local ones existed before.
                    if (singleDataFromJson != null && singleDataFromJson.getCode() == 1) {
                        BasicCourtBean dataBasicCourtBean = (BasicCourtBean) singleDataFromJson.getData();
                        //先删除，再插入新的dataBasicCourtBean
                        basicCourtBeanDao.deleteByKey(mDataId);
                        BasicCourtFscdBeanDao basicCourtFscdBeanDao = ActionDaoManager.getInstance(CollectCourtInfoActivity.this).getDaoSession().getBasicCourtFscdBeanDao();
                        basicCourtFscdBeanDao.detachAll();
                        List<BasicCourtFscdBean> preBasicCourtFscdList = basicCourtFscdBeanDao.queryRaw("WHERE SSCD_DATA_ID = ?", mDataId);
                        basicCourtFscdBeanDao.deleteInTx(preBasicCourtFscdList);
                        //删除原有的记录
                        String imageSaveInfoKey = FieldCollectionApplication.getCurrentUser().getId() + "_" + mDataId;
                        ImageSaveInfoBeanDao imageSaveInfoBeanDao = ActionDaoManager.getInstance(CollectCourtInfoActivity.this).getDaoSession().getImageSaveInfoBeanDao();
                        ImageRestoreLocalPathBeanDao imageRestoreLocalPathBeanDao = ActionDaoManager.getInstance(CollectCourtInfoActivity.this).getDaoSession().getImageRestoreLocalPathBeanDao();
                        imageSaveInfoBeanDao.detachAll();
                        imageSaveInfoBeanDao.deleteByKey(imageSaveInfoKey);
                        imageRestoreLocalPathBeanDao.detachAll();
                        imageRestoreLocalPathBeanDao.deleteByKey(imageSaveInfoKey);
                        //然后保存新的数据
                        basicCourtBeanDao.insertOrReplace(dataBasicCourtBean);
                        //保存场地图片（本地和服务器地址，并保存备份）
                        saveImageSaveInfo(dataBasicCourtBean.getData_id(), dataBasicCourtBean.getFjlist(), true);
                        //保存分项和附属场地
                        basicCourtFscdBeanDao.detachAll();
                        List<BasicCourtFscdBean> fscdlist = dataBasicCourtBean.getFscdlist();
                        if (fscdlist != null && preBasicCourtFscdList.size() > 0) {
                            basicCourtFscdBeanDao.insertOrReplaceInTx(fscdlist);
                        }
                        ToastUtils.showShort("上传该记录成功");
                        EventBus.getDefault().post(new EventBusMessageBean("BUS_REFRESH_LOCAL_COURT_LIST", null));
                        dismissProgressbar();
                        finish();
                    } else {
                        // On failure the server message is shown when given; the row saved before
                        // the upload stays locally with state "0".
                        if (singleDataFromJson != null) {
                            String errorMsg = singleDataFromJson.getMsg();
                            if (errorMsg != null && !errorMsg.equals("")) {
                                ToastUtils.showShort("上传记录失败——" + errorMsg);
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
    }

    private String courtAndImage2json(List<ImageUploadBean> resultData, BasicCourtBean cdBean) {
        // Sub-venue rows are sent with parent links and non-numeric ids cleared. After
        // serializing, the zdyzb JSON string is removed from CDINFO and its keys are written
        // straight into CDINFO, e.g. zdyzb {"x1":"5"} gives CDINFO.x1 = "5". A JSON error leaves
        // the plain Gson output.
        BasicCourtFscdBeanDao basicCourtFscdBeanDao = ActionDaoManager.getInstance(this).getDaoSession().getBasicCourtFscdBeanDao();
        basicCourtFscdBeanDao.detachAll();
        List<BasicCourtFscdBean> fscdList = basicCourtFscdBeanDao.queryRaw("WHERE SSCD_DATA_ID = ?", mDataId);
        for (BasicCourtFscdBean basicCourtFscdBean : fscdList) {
            //清空非数字的数据ID和所属场地信息，让服务器重新创建
            if (!NumberFormatUtil.isNumeric(basicCourtFscdBean.getData_id())) {
                basicCourtFscdBean.setData_id(null);
            }
            basicCourtFscdBean.setSscd_data_id(null);
            basicCourtFscdBean.setSscd_cdtype(null);
        }
        //组合场地、分项附属场地和图片列表
        UploadCdJsonBean uploadCdJsonBean = new UploadCdJsonBean(cdBean, fscdList, resultData);
        //将自定义字段展开到CDINFO中
        String json = mGson.toJson(uploadCdJsonBean);
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject jsonObject2 = jsonObject.getJSONObject("CDINFO");
            if (!jsonObject2.isNull("zdyzb")) {
                jsonObject2.remove("zdyzb");
            }
            String zdyzb = cdBean.getZdyzb();
            if (zdyzb != null && !zdyzb.equals("")) {
                JSONObject jsonObject1 = new JSONObject(zdyzb);
                Iterator<String> keys = jsonObject1.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    jsonObject2.put(key, jsonObject1.optString(key));
                }
            }
            jsonObject.putOpt("CDINFO", jsonObject2);
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private String getOptionKey(String value) {
        // Returns the text before the first space of the trimmed value ("3 Other" gives "3"), or
        // null when there is no space.
        if (value != null && value.contains(" ")) {
            value = value.trim();
            String substring = value.substring(0, value.indexOf(" "));
            return substring;
        }
        return null;
    }

    private void uploadPhotosWithNodeNodeNode(List<File> resultData) {
        // Sends the photo files with area code and company id; each returned record is stamped
        // with file type "2", the current user as submitter, creator and updater, and the user's
        // department, then passed to uploadCollectInfo. Failures close progress with a toast.
        OkGoHelper.getInstance().uploadFilesWithNodeForJiangSu(mTaskAreaCodeMust12, mCompanyDataId, resultData, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    String body = response.body();
                    Log.e("mainmainNode", body);
                    ResultNode resultNode = ResultNodeUtils.getListDataFromJson(body, ImageUploadBean.class);
                    if (resultNode != null && resultNode.getCode() == 1) {
                        List<ImageUploadBean> data1 = (List<ImageUploadBean>) resultNode.getData();
                        String userId = FieldCollectionApplication.getCurrentUser().getId();
                        String departmentid = FieldCollectionApplication.getCurrentUser().getDepartmentid();
                        for (ImageUploadBean imageUploadBean : data1) {
                            imageUploadBean.setWjlxid("2");
                            imageUploadBean.setWjtjr(userId);
                            imageUploadBean.setCreated_user(userId);
                            imageUploadBean.setUpdated_user(userId);
                            imageUploadBean.setCjrdwid(departmentid);
                        }
                        uploadCollectInfo(data1);
                    } else {
                        String massage = "上传图片失败，请联系管理员处理";
                        if (resultNode != null) {
                            massage = "上传图片失败——" + resultNode.getMsg();
                        }
                        ToastUtils.showShort(massage);
                        dismissProgressbar();
                    }
                } catch (Exception e) {
                    dismissProgressbar();
                    ToastUtils.showShort("上传图片失败，请联系管理员处理");
                }
            }

            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showShort("上传图片失败，网络异常，请稍后再试");
                dismissProgressbar();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void uploadPhotosWithJava(List<File> resultData) {
        // Same flow as the other photo path, but success is status 200 of the Java-style result;
        // on failure a string result in the body is shown as the message.
        OkGoHelper.getInstance().uploadFilesWithJava(resultData, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    String body = response.body();
                    Log.e("mainmainJava", body);
                    Result result = ResultJavaUtils.getListResultFromJson(body, ImageUploadBean.class);
                    if (result != null && result.getStatus() == 200) {
                        List<ImageUploadBean> resultData = (List<ImageUploadBean>) result.getResult();
                        String userId = FieldCollectionApplication.getCurrentUser().getId();
                        String departmentid = FieldCollectionApplication.getCurrentUser().getDepartmentid();
                        for (ImageUploadBean imageUploadBean : resultData) {
                            imageUploadBean.setWjlxid("2");
                            imageUploadBean.setWjtjr(userId);
                            imageUploadBean.setCreated_user(userId);
                            imageUploadBean.setUpdated_user(userId);
                            imageUploadBean.setCjrdwid(departmentid);
                        }
                        uploadCollectInfo(resultData);
                    } else {
                        Gson gson = new Gson();
                        Result errorResult = gson.fromJson(body, Result.class);
                        String massage = "上传图片失败，请联系管理员处理";
                        if (errorResult != null && errorResult.getResult() != null) {
                            Object result1 = errorResult.getResult();
                            if (result1 instanceof String) {
                                massage = (String) result1;
                            }
                        }
                        ToastUtils.showShort(massage);
                        dismissProgressbar();
                    }
                } catch (Exception e) {
                    dismissProgressbar();
                    ToastUtils.showShort("上传图片失败，请联系管理员处理");
                }
            }

            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showShort("上传图片失败，网络异常，请稍后再试");
                dismissProgressbar();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    public void applyOptionValue(TableItem tableItem, String[] split, int clickIndexTag, String currentValue) {
        // Shows the options in a pop-up over a dimmed background that is hidden again on dismiss;
        // the chosen text is written both to mTable and to the row.
        List<String> mOptionsList = Arrays.asList(split);
        mActTablePopBackground.setVisibility(View.VISIBLE);
        OptionPop optionPop = new OptionPop(CollectCourtInfoActivity.this, mOptionsList, clickIndexTag);
        optionPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mActTablePopBackground.setVisibility(View.GONE);
            }
        });
        optionPop.setOnItemClickListener((object, position) -> {
            //将选中的数据保存到tableItem中
            mTable.setValue(tableItem.getField(), mOptionsList.get(position));
            setValue(tableItem.getField(), mOptionsList.get(position));
            optionPop.dismiss();
        });
        optionPop.setPopupAnimaStyle(R.style.pop_anim_style);
        optionPop.showPopupWindow();
    }

    @Override
    public void applyDateValue(TableItem tableItem) {
        // The picker shows only year and month, from January of year gjgxq to December 31 of year
        // gjgxz, opening at the end; the choice is stored as "yyyy-MM".
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        //月份参数按照0-11来算
        startDate.set(tableItem.gjgxq, 0, 1);
        endDate.set(tableItem.gjgxz, 11, 31);
        TimePickerView pvTime = new TimePickerBuilder(CollectCourtInfoActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String yyyy_MM = TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM", Locale.getDefault()));
                setValue(tableItem.getField(), yyyy_MM);
            }
        })
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, false, false, false, false})
                .setRangDate(startDate, endDate)
                .setDate(endDate)
                .build();
        pvTime.show();
    }

    @Override
    public void applyMapGetPointOrArea(TableItem tableItem, String bdlx_b) {
        // A stored point that is GeoJSON (starts with "{") is passed to the map as
        // "latitude,longitude" from coordinates [1] and [0]; otherwise "" is passed. Polygon
        // drawing is refused when the row has a default for the current code.
        String geomJsonPoint = "";
        //地点坐标转换
        if (mGeoJsonPoint != null && !mGeoJsonPoint.equals("") && mGeoJsonPoint.trim().startsWith("{")) {
            GeoPointBean geoPointBean = mGson.fromJson(mGeoJsonPoint, GeoPointBean.class);
            List<Double> coordinates = geoPointBean.getCoordinates();
            if (coordinates != null && coordinates.size() > 0) {
                //拼接为 纬度,经度
                geomJsonPoint = coordinates.get(1) + "," + coordinates.get(0);
            }
        }
        String latlngNameCompany = SpUtil.getString(this, "SP_FLAG_COMPANY_LATLNG", "");
        switch (bdlx_b) {
            case "MAP_POINT":
                MapBoxForPointActivity.startActivityForResultFromCourt(this, FOR_MAP_POINT_RESULT_CODE_TABLE, mTaskAreaCodeMust12,
                        latlngNameCompany, mCompanyName, geomJsonPoint);
                break;
            case "MAP_POLYGON":
                String filedCddm = tableItem.getField();
                if (isCourtCodeFieldHasMrz(filedCddm, mIntentCourtCode)) {
                    ToastUtils.showShort("该场地下的建筑面积有默认值，无需绘制");
                } else {
                    MapBoxForPolygonActivity.startActivityForResultFromCourt(this, FOR_MAP_AREA_RESULT_CODE_TABLE, mTaskAreaCodeMust12,
                            latlngNameCompany, mCompanyName, geomJsonPoint, mGeoJsonArea);
                }
                break;
        }
    }

    /**
     * 输入变化时联动计算合计值
     *
     * @param tableItem
     */
    @Override
    public void applyInputTextChange(TableItem tableItem, String currentInputValue) {
        // Recomputes totals when one of their parts changes: gdzctz_tzhj = gdzctz_czzjxj +
        // gdzctz_shzbtz and tzhj_2018 = czzj_2018 + mjtz_2018, with blanks or non-numbers as 0. A
        // non-zero gjgxz on the edited row caps the total: 60 + 50 with gjgxz 100 shows a toast
        // and sets "100".
        if (tableItem.getField().equals("gdzctz_czzjxj") || tableItem.getField().equals("gdzctz_shzbtz")) {
            //重新计算
            String value1 = getValue("gdzctz_czzjxj");
            String value2 = getValue("gdzctz_shzbtz");
            if (value1 == null || value1.equals("") || !NumberFormatUtil.isNumeric(value1)) {
                value1 = "0";
            }
            if (value2 == null || value2.equals("") || !NumberFormatUtil.isNumeric(value2)) {
                value2 = "0";
            }
            int sum = Integer.valueOf(value1) + Integer.valueOf(value2);
            int gjgxz = tableItem.gjgxz;
            if (gjgxz != 0) {
                if (sum > gjgxz) {
                    ToastUtils.showShort(tableItem.getLabel() + "超出最大输入范围，请重新核查输入");
                    setValue("gdzctz_tzhj", String.valueOf(gjgxz));
                } else {
                    setValue("gdzctz_tzhj", String.valueOf(sum));
                }
            } else {
                setValue("gdzctz_tzhj", String.valueOf(sum));
            }
        }
        if (tableItem.getField().equals("czzj_2018") || tableItem.getField().equals("mjtz_2018")) {
            //重新计算
            String value1 = getValue("czzj_2018");
            String value2 = getValue("mjtz_2018");
            if (value1 == null || value1.equals("") || !NumberFormatUtil.isNumeric(value1)) {
                value1 = "0";
            }
            if (value2 == null || value2.equals("") || !NumberFormatUtil.isNumeric(value2)) {
                value2 = "0";
            }
            int sum = Integer.valueOf(value1) + Integer.valueOf(value2);
            int gjgxz = tableItem.gjgxz;
            if (gjgxz != 0) {
                if (sum > gjgxz) {
                    ToastUtils.showShort(tableItem.getLabel() + "超出最大输入范围，请重新核查输入");
                    setValue("tzhj_2018", String.valueOf(gjgxz));
                } else {
                    setValue("tzhj_2018", String.valueOf(sum));
                }
            } else {
                setValue("tzhj_2018", String.valueOf(sum));
            }
        }
        if (!"00".equals("32")) {
            // Keeps tycdmj at five times qcjs while it is typed, as initForceReplaceData does on
            // opening.
            if (tableItem.getField().equals("qcjs")) {
                //重新计算，设置投用场地面积
                String value = getValue("qcjs");
                if (value == null || value.equals("") || !NumberFormatUtil.isNumeric(value)) {
                    value = "0";
                }
                int tycdmj = Integer.valueOf(value) * 5;
                setValue("tycdmj", String.valueOf(tycdmj));
            }
        }
    }

    /**
     * 获取tableItem的逻辑
     *
     * @param field
     * @return
     */
    private TableItem getTableItemByField(String field) {
        // The field must be on the form, since its render is read directly.
        TableItemRender tableItemRender = (TableItemRender) mTableItemContainer.findViewWithTag(field);
        return tableItemRender.getTableItem();
    }

    @Override
    public void applyJumpToSubsidiaryCourtActivity(TableItem tableItem) {
        //1、判断基础场地代码是否填写
        AllCourtCodeBeanDao allCourtCodeBeanDao = ActionDaoManager.getInstance(this).getDaoSession().getAllCourtCodeBeanDao();
        // Needs the current code in the code table. fxcd opens the itemised list as TYPE "1" and
        // any other field the attached list as "2", the TYPE values the sub-venue queries use.
        allCourtCodeBeanDao.detachAll();
        AllCourtCodeBean allCourtCodeBean = allCourtCodeBeanDao.load(mIntentCourtCode);
        if (allCourtCodeBean == null) {
            ToastUtils.showShort("基础场地代码为空或不属于标准代码，请先选择基础场地代码后再试");
            return;
        }
        //2、跳转并且传值
        String field = tableItem.getField();
        String cdTypeFlag = "1";
        if (field.equals(FIELD_TYPE_FXTYCD)) {
            cdTypeFlag = "1";
        } else {
            cdTypeFlag = "2";
        }
        TableItem tableItemByField = getTableItemByField(field);
        String id = tableItemByField.id;
        CollectSubsidiaryCourtActivity.startSubsidiaryCourtActivity(CollectCourtInfoActivity.this,
                mCdTypeOrImageSaveInfoType, mDataId, mTaskAreaCodeMust12, cdTypeFlag, id, mIntentCourtCode);
    }

    /**
     * After confirmation the current WGS-84 position is checked, shown as "lat,lng" with six
     * decimals and kept as a GeoJSON point [longitude, latitude], which the distance header then
     * uses.
     */
    @Override
    public void applyGetUserCurrentLatlng(TableItem tableItem) {
        //提示用户仅在采集现场更新坐标
        DialogUtils.createDialogForPortrait(this,
                "注意：非采集现场请勿更新坐标！\n将获取您的坐标作为现场采集凭证，是否确认?",
                new DialogUtils.OnOkOrCancelClickListener() {
                    @Override
                    public void clickRightOKButton() {
                        //确定事件
                        PositionUtil.PositionBean positionBean = MyLocationManager.getInstance().getCurrentLatlng(true);
                        double wgLat = positionBean.getWgLat();
                        double wgLon = positionBean.getWgLon();
                        if (!MyLocationManager.checkGpsCoordinates(wgLat, wgLon)) {
                            ToastUtils.showShort("获取您当前坐标失败，请确保开启了定位权限和网络");
                        } else {
                            String latitude = NumberFormatUtil.formatDecimal6(wgLat);
                            String longitude = NumberFormatUtil.formatDecimal6(wgLon);
                            setValue("gps_geom", latitude + "," + longitude);
                            List<Double> point = new ArrayList<>();
                            point.add(wgLon);
                            point.add(wgLat);
                            GeoPointBean geoPointBean = new GeoPointBean("Point", point);
                            mCurrentLatlngGeoJson = mGson.toJson(geoPointBean);
                            showDistanceWarning();
                        }
                    }

                    @Override
                    public void clickLeftCancelButton() {

                    }
                });
    }

    @Override
    public void applyShowFieldIntroductionPop(TextView textView, String zbjs) {
        // Fills and centres the explanation pop-up and shows the tapped label white on dark until
        // the dismiss listener restores it.
        View contentView = mPopTips.getPopupWindow().getContentView();
        TextView tvZbjs = (TextView) contentView.findViewById(R.id.tv_zbjs);
        tvZbjs.setText(zbjs);
        mPopTips.showAtLocation(mRlParentLayout, Gravity.CENTER, 0, 0);
        mShowTipTextView = textView;
        mShowTipTextView.setBackgroundColor(getResources().getColor(R.color.transparent_black));
        mShowTipTextView.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void applyChangeCdType(TableItem tableItem) {
        // Only opens the type picker after confirmation; the switch itself happens when a
        // BUS_CHANGE_COURT_TYPE_NEW_TYPE_BEAN event carrying the chosen AllCourtCodeBean reaches
        // getRefreshCourtMessage.
        DialogUtils.createDialogForPortrait(this,
                "更换场地，部分数据会重置\n" +
                        "请先手动记录“分项”和“附属”场地后再更换，或直接新建场地并移植数据\n\n" +
                        "是否确认更换?",
                new DialogUtils.OnOkOrCancelClickListener() {
                    @Override
                    public void clickRightOKButton() {
                        //确认更换
                        SelectCourtTypeActivity.startActivityWithSearchMode(CollectCourtInfoActivity.this, 1, null, null);
                    }

                    @Override
                    public void clickLeftCancelButton() {

                    }
                });
    }

    //region 场地拍照相关功能实现自SelectPhotoAdapter.OnSelectPhotoItemClickListener的方法

    @Override
    public void onFooterClick() {
        // Allows picking only up to the remaining room: with a maximum of 6 and 4 photos, 2 more.
        // No room, including a maximum of 0, blocks picking; the result returns to
        // onActivityResult as PictureConfig.CHOOSE_REQUEST.
        if (mIsTaskEdit && mIsCourtEdit) {
            //关联系统相册
            int selectNumber = mSelectPhotoPathList.size();
            int maxSelectNum = mPhotoCountMax - selectNumber;
            if (maxSelectNum <= 0) {
                ToastUtils.showShort("已选择最大照片数量，请删除后再试");
                return;
            }
            PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).
                    maxSelectNum(maxSelectNum).imageSpanCount(4).selectionMode(PictureConfig.MULTIPLE).
                    imageFormat(PictureMimeType.PNG).previewImage(true).isCamera(true).enableCrop(false).
                    compress(false).minimumCompressSize(100).forResult(PictureConfig.CHOOSE_REQUEST);
        } else {
            ToastUtils.showShort("禁止编辑");
        }
    }

    @Override
    public void onItemClick(int postion) {
        // Wraps each path in a LocalMedia so the picker library can preview the whole list
        // starting at the tapped position.
        List<LocalMedia> list = new ArrayList<>();
        for (String path : mSelectPhotoPathList) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(path);
            list.add(localMedia);
        }
        PictureSelector.create(this).themeStyle(R.style.picture_default_style).
                openExternalPreview(postion, list);
    }

    @Override
    public void onRemovePhoto(int position) {
        // Removing a path and refreshing the grid marks photos as changed, so leaving the screen
        // saves the new list.
        if (mIsTaskEdit && mIsCourtEdit) {
            mSelectPhotoPathList.remove(position);
            mSelectPhotoAdapter.replaceSelectPhotoList(mSelectPhotoPathList);
            mIsPhotoChanged = true;
        } else {
            ToastUtils.showShort("禁止编辑");
        }
    }
    //endregion
}
