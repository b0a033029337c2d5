/*
 * Handles the reply to a task-area map request. It reads data.geojson from the JSON body, saves it
 * through the DAO under the activity's area code, and draws it on the UI thread. A null body,
 * missing JSON keys and network errors each dismiss the map progress bar and show a toast that
 * explains the failure.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.TaskMapAreaBean;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.TaskMapAreaBeanDao;

import org.json.JSONException;
import org.json.JSONObject;

class TaskMapAreaCallback extends StringCallback {
  final CompanyListActivity activity;
  final TaskMapAreaBeanDao taskMapAreaBeanDao;

  TaskMapAreaCallback(CompanyListActivity activity, TaskMapAreaBeanDao taskMapAreaBeanDao) {
    this.activity = activity;
    this.taskMapAreaBeanDao = taskMapAreaBeanDao;
  }

  @Override
  public void onSuccess(Response<String> response) {
    // A null body is reported as "no map data" and returns before any parsing.
    if (response.body() == null) {
      activity.dismissMapLoadProgressbar();
      ToastUtils.showShort("未查询到地图数据，请联系管理员");
      return;
    }
    String jsonStr = response.body();
    try {
      JSONObject jsonObject = new JSONObject(jsonStr);
      JSONObject dataResult = jsonObject.getJSONObject("data");
      // If data or geojson is missing or is not an object, getJSONObject throws a JSONException,
      // which the catch below handles.
      String geojson = dataResult.getJSONObject("geojson").toString();
      if (!geojson.equals("")) {
        TaskMapAreaBean taskMapAreaBean = new TaskMapAreaBean(activity.mTaskAreaCode6or9or12, geojson);
        // The geometry is saved before it is drawn; insertOrReplace overwrites an existing row
        // with the same key instead of failing on a duplicate.
        taskMapAreaBeanDao.insertOrReplace(taskMapAreaBean);
        activity.runOnUiThread(() ->
                activity.drawGeoJson(geojson));
      }
    } catch (JSONException e) {
      e.printStackTrace();
      activity.dismissMapLoadProgressbar();
      // The message depends on the area code's length: a code such as "4501" has four characters
      // and gets the message about a code shorter than six digits, while a longer code gets the
      // "no map data" message.
      if (activity.mTaskAreaCode6or9or12.length() < 6) {
        ToastUtils.showShort("任务区加载失败——区划代码小于6位，请联系管理员");
      } else {
        ToastUtils.showShort("任务区加载失败——暂无地图数据，请联系管理员");
      }
    }
  }

  @Override
  public void onError(Response<String> response) {
    // Both the toast and the dismissal run on the UI thread.
    activity.runOnUiThread(() -> {
      ToastUtils.showShort("任务区加载失败——网络异常，请稍后再试");
      activity.dismissMapLoadProgressbar();
    });
  }
}
