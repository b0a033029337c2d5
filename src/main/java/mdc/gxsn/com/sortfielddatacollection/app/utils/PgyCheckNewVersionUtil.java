/*
 * Asks the Pgyer update service for a newer build, lets the user choose to upgrade, then downloads
 * and installs the APK. checkNewVersion returns early when offline; otherwise it registers a
 * listener whose update callback opens showUpdateDialog. Choosing to upgrade sets mDownloadFile,
 * creates its folder and calls downloadApp. The OkGo callbacks in downloadApp drive one shared
 * progress dialog, install the file on success and delete it on error. The host activity is held
 * for the dialogs, UI-thread posting, the browser intent and reading the app label.
 */
package mdc.gxsn.com.sortfielddatacollection.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.pgyersdk.update.javabean.AppBean;

import java.io.File;

import mdc.gxsn.com.sortfielddatacollection.app.net.http.OkGoHelper;

/**
 * 蒲公英版本更新
 */

public class PgyCheckNewVersionUtil {

    private static final int FILE_ERROR_MIN_LENGTH = 4 * 1024 * 1024;
    /**
     * 宿主上下文
     */
    Activity mActivity;

    private String mDonwloadFileDir;
    /**
     * app名称
     */
    private String mAppName;

    /**
     * 官网下载地址
     */
    private String mAppDownloadOfficialWebUrl;
    /**
     * 下载对话框
     */
    ProgressDialog mDownloadProgressDialog;
    /**
     * apk文件
     */
    File mDownloadFile;

    /**
     * 构造函数
     *
     * @param activity        宿主上下文
     * @param downloadFileDir 下载路径
     */
    public PgyCheckNewVersionUtil(Activity activity, String downloadFileDir) {
        // With this constructor the official URL stays null, so the update dialog never offers the
        // browser button.
        this.mActivity = activity;
        this.mDonwloadFileDir = downloadFileDir;
        mAppName = getAppName(activity);
    }


    /**
     * The URL adds the neutral button only when it is non-empty and starts with "http".
     */
    public PgyCheckNewVersionUtil(Activity activity, String downloadFileDir, String appDownloadOfficialWebUrl) {
        this.mActivity = activity;
        this.mDonwloadFileDir = downloadFileDir;
        this.mAppDownloadOfficialWebUrl = appDownloadOfficialWebUrl;
        mAppName = getAppName(activity);
    }

    /**
     * 检查新版本更新
     */
    public void checkNewVersion() {
        // Offline, the check is skipped with no message.
        if (!isNetConnected(mActivity)) {
            return;
        }
        // The listener toasts when no update exists or the check fails. It only shows the dialog
        // when the service reports a newer build.
        new PgyUpdateManager.Builder()
                .setForced(true)                //强制提示更新
                .setUserCanRetry(true)         //失败后允许重新下载
                .setDeleteHistroyApk(false)     // 检查更新前不删除本地历史 Apk
                .setUpdateManagerListener(new UpdateManagerListener() {
                    @Override
                    public void onNoUpdateAvailable() {
                        //没有更新是回调此方法
                        ToastUtils.showShort("当前为最新版本");
                    }

                    @Override
                    public void onUpdateAvailable(AppBean appBean) {
                        //有新版本，app回调此方法
                        Log.e("pgyer", "检测到有新版本了——" + appBean.getVersionCode());
                        showUpdateDialog(appBean);
                    }

                    @Override
                    public void checkUpdateFailed(Exception e) {
                        //检查更新失败回调此方法
                        ToastUtils.showShort("检查版本更新失败，请稍后再试");
                    }
                })
                .register();
    }

    private void showUpdateDialog(AppBean appBean) {
        final String lastVersionName = appBean.getVersionName();
        // The name joins the app label, "v" and the version name. For example, label "Collector"
        // and version "1.2.0" give "Collectorv1.2.0.apk".
        final String downloadFileName = mAppName + "v" + lastVersionName + ".apk";
        final String downloadUrl = appBean.getDownloadURL();
        String releaseNote = appBean.getReleaseNote();
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        // Because it is not cancelable, the dialog closes only through one of its buttons.
        builder.setCancelable(false);
        builder.setTitle("检测app更新");
        builder.setMessage("检测到有最新版本v" + lastVersionName + "\n\n" + releaseNote);
        builder.setPositiveButton("立刻升级", (dialog, which) -> {
            // This field must be set before downloadApp runs, because the error callback deletes
            // this same file.
            mDownloadFile = new File(mDonwloadFileDir, downloadFileName);
            //创建文件夹
            if (!mDownloadFile.getParentFile().exists()) {
                mDownloadFile.getParentFile().mkdirs();
            }
            downloadApp(downloadUrl, mDonwloadFileDir, downloadFileName);
            dialog.dismiss();
        });
        if (!TextUtils.isEmpty(mAppDownloadOfficialWebUrl) && mAppDownloadOfficialWebUrl.startsWith("http")) {
            builder.setNeutralButton("官网下载", (dialog, which) -> {
                openBrowser(mAppDownloadOfficialWebUrl);
            });
        }
        builder.setNegativeButton("下次再说", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.create().show();
    }

    private void openBrowser(String downloadOfficialWebUrl) {
        Uri uri = Uri.parse(downloadOfficialWebUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        mActivity.startActivity(intent);
    }

    /**
     * 下载
     *
     * @param url              下载地址
     * @param saveRootDir      保存目录
     * @param downloadFileName 保存文件名
     */
    private void downloadApp(String url, String saveRootDir, String downloadFileName) {
        // onStart shows the progress dialog and onFinish dismisses it. onSuccess hands the saved
        // file to the Pgyer installer. onError removes the partial file and shows a toast.
        OkGoHelper.getInstance().downloadNewApp(url, new FileCallback(saveRootDir, downloadFileName) {
            @Override
            public void onSuccess(Response<File> response) {
                PgyUpdateManager.installApk(response.body());
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                if (mDownloadFile.exists()) {
                    mDownloadFile.delete();
                }
                ToastUtils.showShort("apk下载失败，请稍后再试");
            }

            @Override
            public void onStart(Request<File, ? extends Request> request) {
                super.onStart(request);
                createOrShowProgressbar();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissDownloadProgressbar();
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                mActivity.runOnUiThread(() -> {
                    // The fraction runs from 0 to 1 and is scaled to the dialog's maximum of 100,
                    // so 0.375 becomes 37. The update is posted to the UI thread because the
                    // dialog is a view.
                    int a = (int) (progress.fraction * 100);
                    mDownloadProgressDialog.setProgress(a);
                });
            }
        });
    }

    /**
     * The dialog is built once and reused. Later downloads only reset its progress and message,
     * then show it again.
     */
    final void createOrShowProgressbar() {
        if (mDownloadProgressDialog == null) {
            mDownloadProgressDialog = new ProgressDialog(mActivity);
            mDownloadProgressDialog.setCanceledOnTouchOutside(false);
            mDownloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mDownloadProgressDialog.setMessage("文件下载中，请稍候");
            mDownloadProgressDialog.setCancelable(false);
            mDownloadProgressDialog.setMax(100);
            mDownloadProgressDialog.setProgress(0);
            mDownloadProgressDialog.show();
        } else {
            mDownloadProgressDialog.setProgress(0);
            mDownloadProgressDialog.setMessage("文件下载中，请稍候");
            mDownloadProgressDialog.show();
        }
    }

    /**
     * 关闭下载对话框
     */
    final void dismissDownloadProgressbar() {
        // The guard lets onFinish call this even when no dialog exists or it is already closed.
        if (mDownloadProgressDialog != null && mDownloadProgressDialog.isShowing()) {
            mDownloadProgressDialog.dismiss();
        }
    }

    /**
     * 监测网络是否连接
     *
     * @param activity 宿主上下文
     * @return 是否已连接
     */
    private boolean isNetConnected(Activity activity) {
        // Only the active network is checked. A missing ConnectivityManager or no active network
        // counts as offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            boolean result = activeNetworkInfo != null && activeNetworkInfo.isConnected();
            return result;
        }
        return false;
    }

    /**
     * 获取app名称
     *
     * @return app名称，获取失败时返回默认名称
     */
    private String getAppName(Activity activity) {
        // The label comes from the application's label resource id. Any exception while resolving
        // it falls back to a fixed default name.
        try {
            PackageManager packageManager = activity.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    activity.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return activity.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return "我的应用";
        }
    }
}
