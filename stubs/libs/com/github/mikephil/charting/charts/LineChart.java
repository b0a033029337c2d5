// Stand-in for MPAndroidChart (not served): a plain View that draws its LineData as lines with points, value texts and axis labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends Chart<LineData> {
    private static final int Y_LABEL_COUNT = 5;

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mDrawGridBackground = false;
    private boolean mDrawBorders = false;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /**
     * Empty, as is setScaleEnabled below: this view takes no touch input, whereas MPAndroidChart
     * uses these to allow dragging and pinch zoom.
     */
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        for (LineDataSet set : mData.getDataSets()) {
            labels.add(set.getLabel() == null ? "" : set.getLabel());
            colors.add(set.getColor());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        float xMin = Float.MAX_VALUE;
        float xMax = -Float.MAX_VALUE;
        float yMin = Float.MAX_VALUE;
        float yMax = -Float.MAX_VALUE;
        for (LineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            xMin = Math.min(xMin, set.getXMin());
            xMax = Math.max(xMax, set.getXMax());
            yMin = Math.min(yMin, set.getYMin());
            yMax = Math.max(yMax, set.getYMax());
        }
        float legendHeight = drawLegend(canvas);
        if (xMin > xMax) {
            return;
        }
        // Only a custom axis minimum is applied here; MPAndroidChart also fixes the top of the
        // range when an axis maximum is set.
        if (mXAxis.isAxisMinCustom()) {
            xMin = mXAxis.getAxisMinimum();
        }
        if (mAxisLeft.isAxisMinCustom()) {
            yMin = mAxisLeft.getAxisMinimum();
        }
        if (xMax <= xMin) {
            xMax = xMin + 1f;
        }
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
        // 顶部留出画数值文字的位置
        yMax += (yMax - yMin) * 0.1f;

        // y 轴标签
        float[] yTicks = new float[Y_LABEL_COUNT + 1];
        String[] yLabels = new String[Y_LABEL_COUNT + 1];
        mPaint.setTextSize(dp(mAxisLeft.getTextSize()));
        float yLabelWidth = 0f;
        for (int i = 0; i <= Y_LABEL_COUNT; i++) {
            yTicks[i] = yMin + (yMax - yMin) * i / Y_LABEL_COUNT;
            yLabels[i] = mAxisLeft.getValueFormatter().getFormattedValue(yTicks[i], mAxisLeft);
            yLabelWidth = Math.max(yLabelWidth, mPaint.measureText(yLabels[i]));
        }
        if (!mAxisLeft.isEnabled()) {
            yLabelWidth = 0f;
        }

        // x 轴标签：按 granularity 的整数倍取刻度，最多约 10 个
        float granularity = mXAxis.getGranularity();
        float step = (xMax - xMin) / 10f;
        if (granularity > 0f) {
            step = Math.max(granularity, (float) Math.ceil(step / granularity) * granularity);
        }
        List<Float> xTicks = new ArrayList<>();
        List<String> xLabels = new ArrayList<>();
        mPaint.setTextSize(dp(mXAxis.getTextSize()));
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        double angle = Math.toRadians(mXAxis.getLabelRotationAngle());
        float xLabelHeight = 0f;
        if (mXAxis.isEnabled()) {
            for (float x = xMin; x <= xMax + step * 0.001f; x += step) {
                String label = mXAxis.getValueFormatter().getFormattedValue(x, mXAxis);
                xTicks.add(x);
                xLabels.add(label);
                float w = mPaint.measureText(label);
                xLabelHeight = Math.max(xLabelHeight,
                        (float) (Math.abs(w * Math.sin(angle)) + Math.abs(textHeight * Math.cos(angle))));
            }
            xLabelHeight += dp(4);
        }

        RectF content = mViewPortHandler.getContentRect();
        content.set(getPaddingLeft() + yLabelWidth + dp(mAxisLeft.getXOffset()),
                getPaddingTop() + dp(8),
                getWidth() - getPaddingRight() - dp(16),
                getHeight() - getPaddingBottom() - legendHeight - dp(4));
        if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) {
            content.top += xLabelHeight;
        } else {
            content.bottom -= xLabelHeight;
        }
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, mPaint);
        }
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(1));
            mPaint.setColor(Color.BLACK);
            canvas.drawRect(content, mPaint);
        }

        // 轴线
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1));
        mPaint.setColor(Color.GRAY);
        if (mXAxis.isEnabled()) {
            float axisY = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? content.top : content.bottom;
            drawAxisLine(canvas, content.left, axisY, content.right, axisY, mXAxis.getAxisLineDash());
        }
        if (mAxisLeft.isEnabled()) {
            drawAxisLine(canvas, content.left, content.top, content.left, content.bottom, mAxisLeft.getAxisLineDash());
        }
        // The right axis gets only its line and no labels, and every set is scaled on the left
        // axis; MPAndroidChart labels the right axis too.
        if (mAxisRight.isEnabled()) {
            drawAxisLine(canvas, content.right, content.top, content.right, content.bottom, mAxisRight.getAxisLineDash());
        }

        // 轴标签
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.DKGRAY);
        if (mAxisLeft.isEnabled()) {
            mPaint.setTextSize(dp(mAxisLeft.getTextSize()));
            mPaint.setTextAlign(Paint.Align.RIGHT);
            Paint.FontMetrics yfm = mPaint.getFontMetrics();
            for (int i = 0; i <= Y_LABEL_COUNT; i++) {
                canvas.drawText(yLabels[i], content.left - dp(mAxisLeft.getXOffset()),
                        toPixelY(yTicks[i], yMin, yMax, content) - (yfm.ascent + yfm.descent) / 2f, mPaint);
            }
        }
        mPaint.setTextSize(dp(mXAxis.getTextSize()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < xTicks.size(); i++) {
            float px = toPixelX(xTicks.get(i), xMin, xMax, content);
            float py = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? content.top - xLabelHeight : content.bottom + dp(4);
            canvas.save();
            canvas.translate(px, py);
            canvas.rotate(mXAxis.getLabelRotationAngle());
            canvas.drawText(xLabels.get(i), 0, -fm.ascent, mPaint);
            canvas.restore();
        }

        // 折线、数据点和数值
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            LineDataSet set = mData.getDataSetByIndex(s);
            if (set.getEntryCount() == 0) {
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float px = toPixelX(e.getX(), xMin, xMax, content);
                float py = toPixelY(e.getY(), yMin, yMax, content);
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(path);
                fill.lineTo(toPixelX(set.getEntryForIndex(set.getEntryCount() - 1).getX(), xMin, xMax, content), content.bottom);
                fill.lineTo(toPixelX(set.getEntryForIndex(0).getX(), xMin, xMax, content), content.bottom);
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                // The fill takes the line colour; MPAndroidChart fills with the data set's
                // separate fill colour.
                mPaint.setColor(set.getColor());
                mPaint.setAlpha(85);
                canvas.drawPath(fill, mPaint);
                mPaint.setAlpha(255);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setColor(set.getColor());
            canvas.drawPath(path, mPaint);

            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(dp(set.getValueTextSize()));
            float radius = set.isDrawCirclesEnabled() ? dp(set.getCircleRadius()) : 0f;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float px = toPixelX(e.getX(), xMin, xMax, content);
                float py = toPixelY(e.getY(), yMin, yMax, content);
                if (set.isDrawCirclesEnabled()) {
                    // A solid dot; MPAndroidChart by default also draws a hole in the hole colour
                    // inside each point's circle.
                    mPaint.setColor(set.getCircleColor());
                    canvas.drawCircle(px, py, radius, mPaint);
                }
                if (set.isDrawValuesEnabled()) {
                    mPaint.setColor(set.getValueTextColor());
                    String text = set.getValueFormatter().getFormattedValue(e.getY(), e, s, mViewPortHandler);
                    canvas.drawText(text, px, py - radius - dp(4), mPaint);
                }
            }
        }
    }

    private void drawAxisLine(Canvas canvas, float x1, float y1, float x2, float y2, float[] dash) {
        if (dash != null) {
            mPaint.setPathEffect(new DashPathEffect(new float[]{dp(dash[0]), dp(dash[1])}, dp(dash[2])));
        }
        canvas.drawLine(x1, y1, x2, y2, mPaint);
        mPaint.setPathEffect(null);
    }

    private static float toPixelX(float x, float xMin, float xMax, RectF content) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private static float toPixelY(float y, float yMin, float yMax, RectF content) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }
}
