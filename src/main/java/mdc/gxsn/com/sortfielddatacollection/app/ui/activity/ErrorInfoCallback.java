/*
 * Handles the network reply to a request for error details for CollectCourtInfoActivity. It parses
 * the body into a ResultNode, and when the code is 1 it reads the data as a JSON object, lists
 * each key with its values on indented lines, and shows the text in the activity's alert dialog on
 * the UI thread. Any other outcome shows a short toast.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Iterator;

import mdc.gxsn.com.sortfielddatacollection.app.net.http.ResultNode;
import mdc.gxsn.com.sortfielddatacollection.app.net.http.ResultNodeUtils;

import org.json.JSONObject;

class ErrorInfoCallback extends StringCallback {
  private final CollectCourtInfoActivity activity;

  ErrorInfoCallback(CollectCourtInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(Response<String> response) {
    // A null here means the body could not be read as a ResultNode, which is handled like a failed
    // request.
    ResultNode rawSringDataFromJson = ResultNodeUtils.getRawSringDataFromJson(response.body());
    if (rawSringDataFromJson != null) {
      if (rawSringDataFromJson.getCode() == 1) {
        String errorInfo = (String) rawSringDataFromJson.getData();
        StringBuilder sb = new StringBuilder();
        // Starts as the parse-failure text and is replaced only if the whole loop finishes, so an
        // exception partway through discards any partial output.
        String result = "解析错误详情失败";
        try {
          JSONObject jsonObject = new JSONObject(errorInfo);
          Iterator keys = jsonObject.keys();
          while (keys.hasNext()) {
            String k = (String) keys.next();
            // For a value ["a","b"], stripping the brackets and quotes and splitting on "," gives
            // "a", a newline and indent, then "b", so each value lands on its own indented line
            // under its key.
            String v = jsonObject.optString(k).replace("[\"", "").replace("\"]", "").replace("\",\"", "\n　　");
            sb.append(k).append("\n　　").append(v).append("\n\n");
          }
          result = sb.toString();
        } catch (Exception e) {
        }

        // An object with no keys leaves the builder empty, and the code shows a "no error info"
        // message in that case.
        if (result.equals("")) {
          result = "暂无错误信息";
        }

        // The lambda needs an effectively final copy of result.
        String finalResult = result;
        activity.runOnUiThread(() -> {
          // The flag is set even when no dialog exists to show, but not when the details failed to
          // parse, so a later tap asks again.
          activity.mIsGetErrorInfo = !finalResult.equals("解析错误详情失败");
          if (activity.mAlertDialog != null) {
            activity.mAlertDialog.setMessage(finalResult);
            activity.mAlertDialog.show();
          }
        });
      } else {
        ToastUtils.showShort("获取错误详情失败");
      }
    } else {
      ToastUtils.showShort("获取错误详情失败");
    }
  }

  @Override
  public void onError(Response<String> response) {
    // Calls the parent's error handling first, then tells the user that the network check failed.
    super.onError(response);
    ToastUtils.showShort("网络异常，检查错误失败");
  }
}
