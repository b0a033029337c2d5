// Stand-in for MPAndroidChart (not served): an axis's range, label step, label formatter and line style.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    /**
     * Starts at 0 in this stub, unlike MPAndroidChart's 1, and setGranularity does not also switch
     * granularity on as the library does.
     */
    private float mGranularity = 0f;
    private boolean mCustomAxisMin = false;
    private float mAxisMinimum = 0f;
    private IAxisValueFormatter mValueFormatter;
    private float[] mAxisLineDash;

    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    public boolean isAxisMinCustom() {
        return mCustomAxisMin;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /** 未设置时整数显示为整数，其余保留一位小数。 */
    public IAxisValueFormatter getValueFormatter() {
        if (mValueFormatter != null) {
            return mValueFormatter;
        }
        return (value, axis) -> value == (long) value ? String.valueOf((long) value) : String.format("%.1f", value);
    }

    /** dp: dash length, gap length, phase */
    public void enableAxisLineDashedLine(float lineLength, float spaceLength, float phase) {
        mAxisLineDash = new float[]{lineLength, spaceLength, phase};
    }

    /** null when the axis line is solid */
    public float[] getAxisLineDash() {
        return mAxisLineDash;
    }
}
