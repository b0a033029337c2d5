// Stand-in for AndroidUtilCode 1.x (not served for android.support): formats a Date with a given DateFormat.
package com.blankj.utilcode.util;

import java.text.DateFormat;
import java.util.Date;

public final class TimeUtils {

    private TimeUtils() {
    }

    public static String date2String(Date date, DateFormat format) {
        return format.format(date);
    }
}
