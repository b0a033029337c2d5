/*
 * Sends an area code and a QR string as a form-encoded POST through OkGo and passes the raw string
 * response to the caller's StringCallback. Every call goes through one helper instance that is
 * created lazily on first use.
 */
package mdc.gxsn.com.sortfielddatacollection.app.net;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

/**
 * 单独的网络请求工具类
 */

public class CreditQrOkGoHelper {
    private static CreditQrOkGoHelper mOkGoHelper;

    /**
     * 单例
     */
    public static CreditQrOkGoHelper getInstance() {
        return HttpInnerClass.getIntance();
    }

    /**
     * 解析二维码
     */
    public void credit_qr_parse(String areaCode, String qr, StringCallback callback) {
        String url = "http://tycdpctest-credit.fieldsurvey.example/credit_qr_parse";
        // Tagging the request with the helper lets OkGo cancel all of this helper's pending
        // requests together by that tag.
        OkGo.<String>post(url)
                .headers("Content-Type", "application/x-www-form-urlencoded")
                .params("area_code", areaCode)
                .params("qr", qr)
                .tag(this)
                .execute(callback);
    }

    /**
     * 持有单例的内部类
     */
    private static class HttpInnerClass {
        private static CreditQrOkGoHelper getIntance() {
            // Created on the first call and reused afterwards; the nested class only wraps this
            // null check.
            if (mOkGoHelper == null) {
                mOkGoHelper = new CreditQrOkGoHelper();
            }
            return mOkGoHelper;
        }
    }
}
