/*
 * Converts between millisecond timestamps and date text in China-locale formats. Each call builds
 * its own SimpleDateFormat, and bad input gives "" or 0 instead of throwing.
 */
package mdc.gxsn.com.sortfielddatacollection.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与时间戳转换
 */
public class DateUtil {
    private static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String PATTERN_DATE = "yyyy-MM-dd";

    /**
     * 毫秒时间戳转日期字符串
     *
     * @param millis   毫秒时间戳
     * @param withTime true 为 yyyy-MM-dd HH:mm:ss，false 为 yyyy-MM-dd
     * @return 格式化后的日期，millis 不是数字时返回 ""
     */
    public static String timeStamp2Date(String millis, boolean withTime) {
        // Null, blank or non-numeric input gives "", so callers never receive an exception.
        if (millis == null || millis.trim().isEmpty()) {
            return "";
        }
        long time;
        try {
            time = Long.parseLong(millis.trim());
        } catch (NumberFormatException e) {
            return "";
        }
        // The text is in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat(withTime ? PATTERN_DATE_TIME : PATTERN_DATE, Locale.CHINA);
        return format.format(new Date(time));
    }

    /**
     * 日期字符串（yyyy-MM-dd）转毫秒时间戳
     *
     * @return 当天 0 点的毫秒数，解析失败返回 0
     */
    public static long date2TimeStamp(String date) {
        if (date == null) {
            return 0;
        }
        try {
            // Gives midnight in the default time zone; text after a valid date is ignored by
            // parse, and any failure returns 0.
            return new SimpleDateFormat(PATTERN_DATE, Locale.CHINA).parse(date.trim()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
