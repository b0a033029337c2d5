/*
 * Startup screen that shows branding and version, checks permissions, then prepares storage and
 * data before routing the user onward. onCreate binds views, fills the texts and background, hides
 * the navigation bar when the device has one, and calls checkPermission. When storage and coarse
 * location are both granted, or the SDK is below 23, it runs initData and location setup right
 * away; otherwise onRequestPermissionsResult does so once every permission is granted, or else
 * shows a blocking exit dialog. initData works on a background thread: it creates directories,
 * copies the QR image, rebuilds the DCDW table rows, waits two seconds and opens the guide, main
 * or login screen.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

import mdc.gxsn.com.sortfielddatacollection.FieldCollectionApplication;
import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.TableItem;
import mdc.gxsn.com.sortfielddatacollection.app.constant.FieldCollectionConstant;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.ActionDaoManager;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.TableItemDao;
import mdc.gxsn.com.sortfielddatacollection.app.location.MyLocationManager;
import mdc.gxsn.com.sortfielddatacollection.app.utils.AssetsUtil;
import mdc.gxsn.com.sortfielddatacollection.app.utils.SpUtil;

/**
 * @Description: 启动页，带背景和版本信息
 */
public class SplashActivity extends BaseActivity {

    /**
     * 应用类型和版本名称文本
     */
    @BindView(R.id.tv_app_type_version_name)
    TextView mTvTypeVersionName;
    /**
     * 应用宣传语文本
     */
    @BindView(R.id.tv_app_powered_by)
    TextView mTvAppPoweredBy;
    /**
     * 根布局的启动背景布局
     */
    @BindView(R.id.rl_parent_layout)
    RelativeLayout mRlParentLayout;

    /**
     * Height-to-width ratio of a 1920x1080 screen, about 1.778; taller screens get the 2160
     * background.
     */
    private static final float SCREEN_RADIO_1920_1080 = (float) 1920 / (float) 1080;

    /**
     * Separator between the SQL statements in the init_dcdw_table_sql.txt asset.
     */
    private static final String DB_INIT_INSERT_DCDW_TABLE_SPLIT = "--分割--";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        initAppInfo();
        //隐藏虚拟按键
        if (hasNavBar(this)) {
            hideBottomUIMenu();
        }
        checkPermission();

    }

    /**
     * 初始化应用类型、应用名和版本名
     */
    private void initAppInfo() {
        if ("00".equals("32")) {
            // 江苏版本的宣传语
            mTvAppPoweredBy.setText(getResources().getText(R.string.app_powered_by_for_jiangsu));
            mTvTypeVersionName.setText(AppUtils.getAppName() + " : v" + AppUtils.getAppVersionName());
            // 根布局背景

            if ((float) ScreenUtils.getScreenHeight() / (float) ScreenUtils.getScreenWidth() > SCREEN_RADIO_1920_1080) {
                // 屏幕高宽比大于16:9时使用2160P的背景图
                mRlParentLayout.setBackgroundResource(R.drawable.bg_splash_for_jiangsu2160);
            } else {
                mRlParentLayout.setBackgroundResource(R.drawable.bg_splash_for_jiangsu1920);
            }
        } else {
            // 宣传语
            mTvAppPoweredBy.setText(getResources().getText(R.string.app_powered_by_for_all_province));
            // 应用类型和版本名
            String currentTabType = SpUtil.getString(this, "SP_FLAG_APP_CURRENT_VERSION_NAME", "培训版");
            mTvTypeVersionName.setText(currentTabType + " : v" + AppUtils.getAppVersionName());

            // 根布局背景
            if ((float) ScreenUtils.getScreenHeight() / (float) ScreenUtils.getScreenWidth() > SCREEN_RADIO_1920_1080) {
                // 屏幕高宽比大于16:9时使用2160P的背景图
                mRlParentLayout.setBackgroundResource(R.drawable.bg_splash2160);
            } else {
                mRlParentLayout.setBackgroundResource(R.drawable.bg_splash1920);
            }
        }

    }

    /**
     * 移除之前默认加入到目录表的字段，现在使用本文件加入，以处理不同版本不同的字段
     */
    private void initInsertDcdwTableField() {
        // Runs on every launch: every DCDW row is deleted first and then reinserted from the
        // asset, so repeated launches do not pile up duplicate rows.
        TableItemDao tableItemDao = ActionDaoManager.getInstance(this).getDaoSession().getTableItemDao();
        List<TableItem> tableItems = tableItemDao.queryRaw("WHERE CDTYPE = 'DCDW'");
        // detachAll empties the DAO's identity scope so that no cached entities remain for the
        // rows about to be deleted.
        tableItemDao.detachAll();
        tableItemDao.deleteInTx(tableItems);

        // 读asset里的sql用于加入需要初始化的字段
        String sql = AssetsUtil.readTxtFromAsset(this, "init_dcdw_table_sql.txt");
        // When the asset cannot be read, the method returns after the delete, leaving no DCDW rows
        // in the table.
        if (sql == null) {
            Log.e("###错误###", "执行读取init_dcdw_table_sql.txt文件错了，快改");
            return;
        }
        String[] split = sql.split(DB_INIT_INSERT_DCDW_TABLE_SPLIT);
        SQLiteDatabase db = ActionDaoManager.getInstance(this).getDb();
        // Each chunk between separators goes to execSQL as one statement, in file order; a failing
        // statement throws and skips the chunks after it.
        for (String insertSql : split) {
            db.execSQL(insertSql);
        }

    }

    public void initData() {
        // Runs off the UI thread because it does file copying, database writes and a two-second
        // sleep; startActivity and finish are called from this thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    initFileDir();
                    // Directories are created before the table work and before routing, so later
                    // screens can rely on the save paths existing.
                    initInsertDcdwTableField();
                    Thread.sleep(2000); // 睡眠2秒
                    // 查看是否是初次启动
                    boolean isFirstStart = SpUtil.getBoolean(SplashActivity.this, "SP_IS_FIRST_TIME_START", true);
                    // The first-start flag defaults to true, so a fresh install with no stored
                    // value goes to the guide screen.
                    if (isFirstStart) { // 初次启动，进入引导页
                        startActivity(new Intent(SplashActivity.this, GuideActivity.class));
                        finish();
                    } else { // 不是初次启动，查看是否已经登录
                        if (FieldCollectionApplication.getCurrentUser() != null) { // 已经登录
                            startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        } else { // 未登录
                            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                            // NEW_TASK with CLEAR_TASK starts the login screen in a fresh task and
                            // removes the existing activities in it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                        finish();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * mkdirs also creates missing parent directories; its result is not checked, so a failed
     * creation goes unnoticed here.
     */
    private void initFileDir() {
        // 图片文件夹
        File imageFile = new File(FieldCollectionConstant.SavePath.IMAGE_DIR);
        if (!imageFile.exists()) { // 没有，则创建文件夹,创建多级目录
            imageFile.mkdirs();
        }
        // Apk文件夹
        File apkFile = new File(FieldCollectionConstant.SavePath.APK_DIR);
        if (!apkFile.exists()) { // 没有，则创建文件夹,创建多级目录
            apkFile.mkdirs();
        }
        // 文件文件夹
        File file = new File(FieldCollectionConstant.SavePath.FILE_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        // 用户头像的根文件夹
        File userAvatar = new File(FieldCollectionConstant.SavePath.USER_AVATAR_DIR);
        if (!userAvatar.exists()) {
            userAvatar.mkdirs();
        }

        copyAssetApkQrPng2sd();
    }

    /**
     * 拷贝asset中的二维码图片到sd中用于分享
     */
    private void copyAssetApkQrPng2sd() {
        // Defaults to the shared file directory, used only when the app-specific documents
        // directory is unavailable.
        String externalDirPath = FieldCollectionConstant.SavePath.FILE_DIR;
        final File externalDocumentsDir = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if (externalDocumentsDir != null) {
            if (!externalDocumentsDir.exists()) {
                externalDocumentsDir.mkdirs();
            }
            // With the app-specific directory available, the copy goes there, and earlier copies
            // in the shared directory are removed.
            externalDirPath = externalDocumentsDir.getAbsolutePath() + File.separator;

            // 删除FileDir下之前拷贝的二维码图片
            File filesDir = new File(FieldCollectionConstant.SavePath.FILE_DIR);
            if (filesDir.exists()) {
                // Only files named ic_qr_apk_*.png are deleted, leaving the directory's other
                // files in place.
                FileUtils.deleteFilesInDirWithFilter(filesDir, pathname -> {
                    String name = pathname.getName();
                    return !TextUtils.isEmpty(name) && (name.startsWith("ic_qr_apk_") && name.endsWith(".png"));
                });
            }
        }
        // assets文件夹下面的文件名
        String assetsFileName = "ic_qr_apk_" + "00" + ".png";
        // 要复制到的文件
        File pkgQrPngFile = new File(externalDirPath, assetsFileName);

        AssetsUtil.copySingleFile2SD(this, assetsFileName, pkgQrPngFile);
    }

    /**
     * Any single denial makes this return false; an empty results array counts as all granted, so
     * initData would run.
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
        // Startup continues only for this screen's request code with every permission granted; any
        // other code also lands in the warning branch.
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
            initData();
            initLocationManager(); // 初始化高德地图定位
        } else {
            String unGrantedName = "";
            // PERMISSION_NAMES is indexed by the result position, so its order must match
            // REQUIRED_PERMISSION_LIST: index 0 is storage and index 1 is location.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    unGrantedName = unGrantedName.concat(PERMISSION_NAMES[i] + "、");
                }
            }
            //截取字符串，去掉末尾的分隔符
            int lastSeparatorIndex = unGrantedName.lastIndexOf("、");
            if (lastSeparatorIndex >= 0) {
                unGrantedName = unGrantedName.substring(0, lastSeparatorIndex);
            }
            unGrantedName = unGrantedName.concat("未开启，请到应用管理中手动开启!");
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle("警告")
                    .setMessage(unGrantedName)
                    .setNegativeButton("退出", (dialog, which) -> System.exit(0)).create();
            alertDialog.show();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);
        }
    }

    /**
     * 隐藏底部虚拟按键
     */
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // IMMERSIVE keeps the bar hidden while the user interacts, and the LAYOUT flags let
            // content sit behind the system bars without the layout jumping.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            decorView.setSystemUiVisibility(uiOptions);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * 判断设备是否有虚拟按键
     *
     * @param context use to READ configs
     * @return 是否有
     */
    public static boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        // The resource id is 0 when the platform lacks config_showNavigationBar, which selects the
        // fallback branch.
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            // check override flag
            String navBarOverride = getNavBarOverride();
            // The qemu.hw.mainkeys property overrides the resource: "1" forces false and "0"
            // forces true, while any other value or null keeps the resource value.
            if ("1".equals(navBarOverride)) {
                hasNav = false;
            } else if ("0".equals(navBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else { // fallback
            // Without the resource, a device is assumed to have a navigation bar when it has no
            // permanent menu key.
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    private static String getNavBarOverride() {
        String override = null;
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                // SystemProperties is not public API, so it is reached by reflection; any failure
                // yields null, which leaves the resource value in force.
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                override = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
                override = null;
            }
        }

        return override;
    }

    /**
     * Identifies this screen's permission request in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 123;

    private static final String[] PERMISSION_NAMES = {"存储卡权限", "定位权限"};

    private static final String[] REQUIRED_PERMISSION_LIST = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE, // 存储卡
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private void checkPermission() {
        int permissionCheckStorage = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        int permissionCheckCoarseLocation = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION);

        //检查是否有相关权限
        if (Build.VERSION.SDK_INT >= 23 && (permissionCheckStorage != PackageManager.PERMISSION_GRANTED || permissionCheckCoarseLocation != PackageManager.PERMISSION_GRANTED)) {
            //没有相关权限，申请权限
            ActivityCompat.requestPermissions(this, REQUIRED_PERMISSION_LIST, PERMISSION_REQUEST_CODE);
        } else {
            initData();
            initLocationManager(); // 初始化高德地图定位
        }
    }

    /**
     * 初始化高德地图定位
     */
    private void initLocationManager() {
        MyLocationManager.getInstance().initAMapLocation();
    }
}
