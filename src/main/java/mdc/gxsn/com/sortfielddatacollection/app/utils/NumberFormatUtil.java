/*
 * Number formatting, rounding and digit checks. Both formatDecimal methods share one static
 * NumberFormat, so each call resets its digits and rounding before formatting.
 */
package mdc.gxsn.com.sortfielddatacollection.app.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.regex.Pattern;

public class NumberFormatUtil {
    private static NumberFormat mNumberFormat = NumberFormat.getNumberInstance();

    public static String formatDecimal6(double value) {
        mNumberFormat.setMaximumFractionDigits(6);
        mNumberFormat.setRoundingMode(RoundingMode.HALF_UP);
        return mNumberFormat.format(value);
    }

    public static String formatDecimal2(double value) {
        mNumberFormat.setMaximumFractionDigits(2);
        mNumberFormat.setRoundingMode(RoundingMode.HALF_UP);
        return mNumberFormat.format(value);
    }

    public static boolean isNumeric(String num) {
        // Because the pattern allows zero digits, an empty string counts as numeric.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(num).matches();
    }

    // 四舍五入
    public static float format(int scale, double v) {
        // valueOf uses the double's shortest decimal string, so format(2, 2.675) rounds "2.675" up
        // to 2.68 before narrowing to float.
        BigDecimal b = BigDecimal.valueOf(v);
        return b.setScale(scale, RoundingMode.HALF_UP).floatValue();
    }
}
