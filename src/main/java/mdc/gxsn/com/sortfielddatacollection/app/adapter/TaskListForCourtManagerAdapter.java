/*
 * Binds each task record to a row for the manager's task list. It shows the task name or a
 * placeholder, a fixed end-date text and a fixed running-status text. The survey area is taken
 * from the part of the task name before a fixed marker.
 */
package mdc.gxsn.com.sortfielddatacollection.app.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.RWXXBean;

public class TaskListForCourtManagerAdapter extends BaseQuickAdapter<RWXXBean, BaseViewHolder> {

    public TaskListForCourtManagerAdapter(int layoutResId, @Nullable List<RWXXBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RWXXBean item) {
        String taskName = item.getRwmc();
        // A null or empty task name shows a placeholder.
        helper.setText(R.id.item_task_name, taskName != null && !taskName.equals("") ? taskName : "暂无任务名称");
        helper.setText(R.id.tv_task_end_date, "截至 : 长期存在");
        // The area is the text before the first occurrence of the marker. For example, "XY"
        // followed by the marker gives "XY", and a name that starts with the marker gives an empty
        // area.
        if (taskName != null && !taskName.equals("") && taskName.contains("(专有)体育场地统计任务")) {
            helper.setText(R.id.item_task_address, "调查区 : " + taskName.substring(0, taskName.indexOf("(专有)体育场地统计任务")));
        } else {
            helper.setText(R.id.item_task_address, "调查区 : 未知");
        }

        String runningStatic = "(本地任务，长期执行)";
        // The colour is set on every bind so a recycled row does not keep another colour.
        helper.setTextColor(R.id.tv_task_running_status, mContext.getResources().getColor(R.color.text_color_normal));
        helper.setText(R.id.tv_task_running_status, runningStatic);
        helper.addOnClickListener(R.id.item_task_cv_item);
    }
}
