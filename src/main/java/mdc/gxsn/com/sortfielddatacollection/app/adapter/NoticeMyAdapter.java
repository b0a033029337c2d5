/*
 * Binds NoticeMyBean rows the same way as the broadcast list: it parses cjsj into a two-line date
 * and a time and shows placeholders for a missing title, content, sender or date. Two things
 * differ: content is shown as raw text with no HTML conversion, and the isread field controls an
 * unread marker.
 */
package mdc.gxsn.com.sortfielddatacollection.app.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.NoticeMyBean;

public class NoticeMyAdapter extends BaseQuickAdapter<NoticeMyBean, BaseViewHolder> {
    public NoticeMyAdapter(int layoutResId, @Nullable List<NoticeMyBean> data) {
        super(layoutResId, data);
    }

    //公告时间转换
    private static Date ConverToDate(String strDate) throws Exception {
        // Throws when strDate does not match "yyyy-MM-dd HH:mm:ss"; the caller catches this and
        // leaves the date fields null.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strDate);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeMyBean item) {
        String title = item.getTitle();
        String name = item.getSendername();
        String cjsj = item.getCjsj();
        String noticeContent = item.getContent();
        String dateStr = null;
        String timeStr = null;
        // On any failure dateStr and timeStr stay null and end up shown as "未知" and "".
        try {
            Date date = ConverToDate(cjsj);
            Calendar instance = Calendar.getInstance();
            instance.setTime(date);
            int year = instance.get(Calendar.YEAR);
            // Calendar.MONTH starts at 0, hence the +1; hour and minute are not zero-padded, so 9
            // and 5 become "9:5".
            int month = instance.get(Calendar.MONTH) + 1;
            int day = instance.get(Calendar.DAY_OF_MONTH);
            int hour = instance.get(Calendar.HOUR_OF_DAY);
            int minute = instance.get(Calendar.MINUTE);
            dateStr = year + "\n" + month + "/" + day;
            timeStr = hour + ":" + minute;
        } catch (Exception e) {
            e.printStackTrace();
        }

        helper.setText(R.id.pop_notice_name, title==null||title.equals("")?"暂无标题":title);
        // Unlike the broadcast adapter, content is shown exactly as stored, so any markup stays
        // visible.
        helper.setText(R.id.pop_notice_nr, noticeContent == null || noticeContent.equals("")? "暂无内容": noticeContent);
        helper.setText(R.id.pop_notice_fjr,name==null||name.equals("")?"管理员":name);
        helper.setText(R.id.tv_notice_date, dateStr==null||dateStr.equals("")?"未知":dateStr);
        helper.setText(R.id.tv_notice_time, timeStr==null||timeStr.equals("")?"": timeStr);

        String isread = item.getIsread();
        // Only the exact string "1" counts as read; null or any other value shows the marker. Both
        // branches set visibility so a recycled view never keeps the previous row's marker.
        if (isread != null && isread.equals("1")) {
            //已读
            helper.setVisible(R.id.item_notice_new, false);
        } else {
            //未读
            helper.setVisible(R.id.item_notice_new, true);
        }
        // Row clicks are delivered through the adapter's child-click listener.
        helper.addOnClickListener(R.id.item_notice);
    }
}
