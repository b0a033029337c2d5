/*
 * Binds each task record to a row for the investigator's task list. The end date is shown without
 * its time part and coloured by how near it is: red within three days or already past, yellow
 * within seven days, normal beyond that. The survey area comes from the task-name prefix before a
 * marker. The zxzt code is mapped first to an index and then to a status label and colour.
 */
package mdc.gxsn.com.sortfielddatacollection.app.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.RWXXBean;
import mdc.gxsn.com.sortfielddatacollection.app.utils.DateUtil;

public class TaskListForInvestigatorAdapter extends BaseQuickAdapter<RWXXBean, BaseViewHolder> {

    /**
     * 3 × 86,400,000 ms per day = 259,200,000 ms. The seven-day constant is 7 × 86,400,000 =
     * 604,800,000 ms.
     */
    private static final long THREE_DAY_TIME_MILLS =  259200000L;
    private static final long SEVEN_DAY_TIME_MILLS =  604800000L;

    public TaskListForInvestigatorAdapter(int layoutResId, @Nullable List<RWXXBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RWXXBean item) {
        String taskName = item.getRwmc();
        String taskEndDate = item.getJzsj();
        if (taskEndDate != null) {
            // A value holding both a space and a colon is treated as date plus time and cut at the
            // first space. The cut value is used for both the colour and the display.
            if (taskEndDate.contains(" ") && taskEndDate.contains(":")) {
                taskEndDate = taskEndDate.substring(0, taskEndDate.indexOf(" "));
            }
            long endTimeMills = DateUtil.date2TimeStamp(taskEndDate);
            long currentTimeMills = System.currentTimeMillis();
            // Checks run nearest first. For example, an end five days away fails the three-day
            // test but passes the seven-day test, so it is shown yellow. A past end date is shown
            // red.
            if (currentTimeMills + THREE_DAY_TIME_MILLS >= endTimeMills) {
                helper.setTextColor(R.id.tv_task_end_date, mContext.getResources().getColor(R.color.color_main_red));
            } else if (currentTimeMills + THREE_DAY_TIME_MILLS < endTimeMills && currentTimeMills + SEVEN_DAY_TIME_MILLS >= endTimeMills) {
                helper.setTextColor(R.id.tv_task_end_date, mContext.getResources().getColor(R.color.color_main_yellow));
            } else {
                helper.setTextColor(R.id.tv_task_end_date, mContext.getResources().getColor(R.color.text_color_normal));
            }
        }
        helper.setText(R.id.item_task_name, taskName != null && !taskName.equals("") ? taskName : "暂无任务名称");
        // A null end date is displayed as a placeholder.
        helper.setText(R.id.tv_task_end_date, "截至 : " + (taskEndDate != null ? taskEndDate : "未知"));
        // The marker here is shorter than the manager list's marker, so any name containing it
        // gets an area. The area is the prefix before the marker's first occurrence.
        if (taskName != null && !taskName.equals("") && taskName.contains("体育场地统计任务")) {
            helper.setText(R.id.item_task_address, "调查区 : " + taskName.substring(0, taskName.indexOf("体育场地统计任务")));
        } else {
            helper.setText(R.id.item_task_address, "调查区 : 未知");
        }

        String runningStatic = "(待执行)";
        // -1 means no status matched. It hits no case below, so the label stays at its default and
        // no colour is set.
        int count = -1;
        String zxzt = item.getZxzt();
        // Switching on a null String throws, so null is replaced with "". Any code other than "1"
        // to "5" leaves count at -1.
        switch (zxzt != null ? zxzt : "") {
            case "1":
                count = 0;
                break;
            case "2":
                count = 1;
                break;
            case "3":
                count = 2;
                break;
            case "4":
                count = 3;
                break;
            case "5":
                count = 4;
                break;
        }
        switch (count) {
            case 0:
                runningStatic = "(待执行)";
                helper.setTextColor(R.id.tv_task_running_status, mContext.getResources().getColor(R.color.task_status_first_get));
                break;
            case 1:
                runningStatic = "(执行中)";
                helper.setTextColor(R.id.tv_task_running_status, mContext.getResources().getColor(R.color.task_status_executing));
                break;
            case 2:
                runningStatic = "(上报待审核)";
                helper.setTextColor(R.id.tv_task_running_status, mContext.getResources().getColor(R.color.task_status_commit));
                break;
            case 3:
                runningStatic = "(需核查)";
                helper.setTextColor(R.id.tv_task_running_status, mContext.getResources().getColor(R.color.task_status_server_check));
                break;
            case 4:
                runningStatic = "(已完成)";
                helper.setTextColor(R.id.tv_task_running_status, mContext.getResources().getColor(R.color.task_status_finish));
                break;
        }
        // The label is always written, either the one chosen above or the default, because views
        // are recycled.
        helper.setText(R.id.tv_task_running_status, runningStatic);
        // Taps on the card go to the adapter's item-child click listener.
        helper.addOnClickListener(R.id.item_task_cv_item);
    }
}
