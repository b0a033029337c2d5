/*
 * Shows a QR image file in a popup that slides in from the bottom and lets the user share that
 * file through the system chooser. The constructor loads the image into a view found in
 * onCreatePopupView and attaches the share handler, so those views must exist by then. Showing the
 * popup dims the host activity to half alpha, and dismissing it restores full alpha; both casts
 * require the context to be an Activity.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.pop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bratanix.threelevelpickertool.utils.BgUtils;

import java.io.File;

import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.constant.GlideApp;
import mdc.gxsn.com.sortfielddatacollection.app.utils.FileHeaderUtil;

import razerdp.basepopup.BasePopupWindow;

public class ShareApkFilePop extends BasePopupWindow {
    private Context mContext;
    private File mShareApkQrFile;
    /**
     * Assigned in onCreatePopupView during super(context); because the field has no initializer,
     * that assignment is not reset once the superclass constructor returns.
     */
    private ImageView mIvQrShareApk;
    private TextView mTvShareApkPngFile;

    public ShareApkFilePop(Context context,File file) {
        super(context);

        mContext = context;
        mShareApkQrFile = file;
        GlideApp.with(mContext).load(mShareApkQrFile)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true).into(mIvQrShareApk);
        mTvShareApkPngFile.setOnClickListener(view -> shareApkPngFile());

        setPopupAnimaStyle(R.style.pop_bottom_push_anim);


    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        BgUtils.setBackgroundAlpha((Activity) mContext,1f);
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        BgUtils.setBackgroundAlpha((Activity) mContext,0.5f);

    }

    private void shareApkPngFile() {
        // A missing file only shows a toast, and nothing is sent.
        if(!mShareApkQrFile.exists()) {
            ToastUtils.showShort("文件不存在，请尝试重启软件后再分享");
            return;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        // FileHeaderUtil derives the type from the file path, so receivers can tell what kind of
        // file arrives.
        String MIMEType = FileHeaderUtil.getMIMEType(mShareApkQrFile.getAbsolutePath());

        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(mShareApkQrFile));
        shareIntent.setType(MIMEType);//分享图片
        mContext.startActivity(Intent.createChooser(shareIntent, "分享至"));
    }

    @Override
    public View getClickToDismissView() {
        return findViewById(R.id.click_to_dismiss);
    }

    @Override
    public View onCreatePopupView() {
        View inflate = createPopupById(R.layout.pop_share_apk);
        mIvQrShareApk = inflate.findViewById(R.id.iv_download_apk_qr_code);
        mTvShareApkPngFile = inflate.findViewById(R.id.tv_share_apk_png);
        return inflate;
    }

    @Override
    public View initAnimaView() {
        return null;
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }
}
