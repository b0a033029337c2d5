// Stand-in for MPAndroidChart (not served): a plain View that draws its PieData as coloured slices with value texts and a legend.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends Chart<PieData> {
    private boolean mUsePercentValues = false;
    private boolean mDrawHole = true;
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** true：数值按占总数的百分比显示。 */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    /** 饼图半径的百分比 */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    /** 饼图半径的百分比 */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        PieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            String label = set.getEntryForIndex(i).getLabel();
            labels.add(label == null ? "" : label);
            colors.add(set.getColor(i));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSet().getEntryCount() == 0) {
            return;
        }
        PieDataSet set = mData.getDataSet();
        float legendHeight = drawLegend(canvas);
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getValue());
        }
        if (total <= 0f) {
            return;
        }
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        RectF content = mViewPortHandler.getContentRect();
        content.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom() - legendHeight);
        float radius = Math.min(content.width(), content.height()) / 2f * (outside ? 0.6f : 0.9f);
        if (radius <= 0f) {
            return;
        }
        float cx = content.centerX();
        float cy = content.centerY();
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);

        // 扇区，从正上方顺时针
        mPaint.setStyle(Paint.Style.FILL);
        float angle = 270f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, mPaint);
            angle += sweep;
        }
        // 扇区间隔
        if (set.getSliceSpace() > 0f && set.getEntryCount() > 1) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getSliceSpace()));
            mPaint.setColor(Color.WHITE);
            angle = 270f;
            for (int i = 0; i < set.getEntryCount(); i++) {
                double rad = Math.toRadians(angle);
                canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(rad)), cy + (float) (radius * Math.sin(rad)), mPaint);
                angle += Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f;
            }
        }
        // 中心孔
        if (mDrawHole) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.WHITE);
            mPaint.setAlpha(100);
            canvas.drawCircle(cx, cy, radius * mTransparentCircleRadius / 100f, mPaint);
            mPaint.setAlpha(255);
            canvas.drawCircle(cx, cy, radius * mHoleRadius / 100f, mPaint);
        }
        // Only values are drawn; MPAndroidChart by default also writes each entry's label on its
        // slice.
        if (!set.isDrawValuesEnabled()) {
            return;
        }
        // 数值：在扇区内，或在扇区外用两段引线引出
        mPaint.setTextSize(dp(set.getValueTextSize()));
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        angle = 270f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = Math.abs(entry.getValue()) / total * 360f;
            double mid = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            float value = mUsePercentValues ? Math.abs(entry.getValue()) / total * 100f : entry.getValue();
            String text = set.getValueFormatter().getFormattedValue(value, entry, 0, mViewPortHandler);
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            mPaint.setStyle(Paint.Style.FILL);
            if (outside) {
                float r1 = radius * set.getValueLinePart1OffsetPercentage() / 100f;
                float r2 = radius * (1f + 0.2f * set.getValueLinePart1Length());
                float x3 = cx + r2 * cos + (cos >= 0 ? 1 : -1) * radius * 0.2f * set.getValueLinePart2Length();
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(dp(1));
                // Value lines take the slice colour; MPAndroidChart draws them in the data set's
                // value line colour, black by default.
                mPaint.setColor(set.getColor(i));
                canvas.drawLine(cx + r1 * cos, cy + r1 * sin, cx + r2 * cos, cy + r2 * sin, mPaint);
                canvas.drawLine(cx + r2 * cos, cy + r2 * sin, x3, cy + r2 * sin, mPaint);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getValueTextColor());
                mPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(text, x3 + (cos >= 0 ? dp(2) : -dp(2)), cy + r2 * sin - (fm.ascent + fm.descent) / 2f, mPaint);
            } else {
                float inner = mDrawHole ? radius * mHoleRadius / 100f : 0f;
                float r = inner + (radius - inner) * 0.6f;
                mPaint.setColor(set.getValueTextColor());
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, cx + r * cos, cy + r * sin - (fm.ascent + fm.descent) / 2f, mPaint);
            }
        }
    }
}
