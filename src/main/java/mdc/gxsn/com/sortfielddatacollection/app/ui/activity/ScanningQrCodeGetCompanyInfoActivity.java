/*
 * Hosts a QR scanning fragment and hands its decoded text back to the caller through setResult,
 * closing on the first success or failure.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import mdc.gxsn.com.sortfielddatacollection.R;

/**
 * 描述：【相机扫描二维码】
 * 扫码结果以 RESULT_OK 返回，Intent 的 extras 为 {"result_type": 1 成功 / 2 失败, "result_string": 解析出的文字}。
 * 调用方在打开本界面前已检查相机权限。
 */
public class ScanningQrCodeGetCompanyInfoActivity extends BaseActivity {

    /**
     * 扫码回调：成功或失败都返回结果并关闭界面
     */
    private final CodeUtils.AnalyzeCallback mAnalyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            // The scanned image is ignored; only the decoded text is returned.
            returnScanResult(CodeUtils.RESULT_SUCCESS, result);
        }

        @Override
        public void onAnalyzeFailed() {
            // Failure returns an empty string, so callers must check the result type rather than
            // the text.
            returnScanResult(CodeUtils.RESULT_FAILED, "");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanning_qr_code_get_company_info);
        ButterKnife.bind(this);
        //每次创建都换上新的扫码界面，回调不会因界面重建而丢失
        CaptureFragment captureFragment = new CaptureFragment();
        // The callback is attached before the fragment is committed, so it is in place before the
        // fragment can report any result.
        captureFragment.setAnalyzeCallback(mAnalyzeCallback);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_qr_code_scan_container, captureFragment)
                .commit();
    }

    /**
     * Both outcomes use RESULT_OK; the type extra, not the result code, tells success from
     * failure.
     */
    private void returnScanResult(int resultType, String resultString) {
        Bundle bundle = new Bundle();
        bundle.putInt(CodeUtils.RESULT_TYPE, resultType);
        bundle.putString(CodeUtils.RESULT_STRING, resultString);
        Intent resultIntent = new Intent();
        resultIntent.putExtras(bundle);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Back closes without setResult, so the caller receives RESULT_CANCELED and no data.
        finish();
    }
}
