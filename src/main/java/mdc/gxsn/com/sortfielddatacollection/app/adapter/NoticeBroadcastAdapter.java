/*
 * Binds NoticeBroadcastBean rows. It parses the cjsj timestamp into a two-line date and a time,
 * turns HTML content into plain text, and shows fixed placeholders when the title, content, sender
 * or date is missing. A timestamp that cannot be parsed is not fatal: the date shows "未知" and the
 * time shows blank.
 */
package mdc.gxsn.com.sortfielddatacollection.app.adapter;

import android.support.annotation.Nullable;
import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.NoticeBroadcastBean;

public class NoticeBroadcastAdapter extends BaseQuickAdapter<NoticeBroadcastBean, BaseViewHolder> {

    public NoticeBroadcastAdapter(int layoutResId, @Nullable List<NoticeBroadcastBean> data) {
        super(layoutResId, data);
    }

    //公告时间转换
    private static Date ConverToDate(String strDate) throws Exception {
        // A new formatter is built on every call using the default locale and time zone; parse
        // throws when the text does not match the pattern.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strDate);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeBroadcastBean item) {
        String title = item.getTitle();
        String name = item.getSendername();
        String noticeContent = item.getContent();
        String cjsj = item.getCjsj();
        String dateStr = null;
        String timeStr = null;
        // Any failure in this block leaves dateStr and timeStr null, and the null checks below
        // turn them into "未知" and "".
        try {
            Date date = ConverToDate(cjsj);
            Calendar instance = Calendar.getInstance();
            instance.setTime(date);
            int year = instance.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so 1 is added to give 1–12.
            int month = instance.get(Calendar.MONTH) + 1;
            int day = instance.get(Calendar.DAY_OF_MONTH);
            int hour = instance.get(Calendar.HOUR_OF_DAY);
            int minute = instance.get(Calendar.MINUTE);
            dateStr = year + "\n" + month + "/" + day;
            // Fields are not zero-padded: hour 9 and minute 5 give "9:5", and the date puts the
            // year on its own line above "month/day".
            timeStr = hour + ":" + minute;
        } catch (Exception e) {
            e.printStackTrace();
        }

        helper.setText(R.id.pop_notice_name, title==null||title.equals("")?"暂无标题":title);
        // Html.fromHtml parses the markup and toString keeps only the text, so tags are not shown.
        helper.setText(R.id.pop_notice_nr, noticeContent != null && !noticeContent.equals("") ? Html.fromHtml(noticeContent).toString() : "暂无内容");
        // A missing sender is displayed as "管理员".
        helper.setText(R.id.pop_notice_fjr,name == null || name .equals("")?"管理员": name );
        helper.setText(R.id.tv_notice_date, dateStr==null||dateStr.equals("")?"未知":dateStr);
        helper.setText(R.id.tv_notice_time, timeStr==null||timeStr.equals("")?"": timeStr);
        helper.addOnClickListener(R.id.item_notice);
    }
}
