// Stand-in for MPAndroidChart (not served): base of the plain chart views; keeps the data it is given and draws the legend below it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    protected T mData;
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** 数据改变后重画。 */
    public void notifyDataSetChanged() {
        invalidate();
    }

    /** 不做动画，直接画出全部数据。 */
    public void animateX(int durationMillis) {
        invalidate();
    }

    /** 不做动画，直接画出全部数据。 */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    /**
     * Only hands out the held object: this stub never draws the description, while MPAndroidChart
     * draws an enabled description's text in the lower right corner.
     */
    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /**
     * Empty in this stub, so tap highlighting never changes; in MPAndroidChart this turns
     * tap-to-highlight on or off.
     */
    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** 图例的文字和颜色，按顺序加入两个列表。 */
    protected abstract void collectLegend(List<String> labels, List<Integer> colors);

    /** 在底部画图例，返回它占去的高度（画在图表内时为 0）。 */
    protected float drawLegend(Canvas canvas) {
        // The legend always goes along the bottom, left-aligned or centred, with dark grey labels.
        // MPAndroidChart also honours the legend's vertical alignment, orientation and text
        // colour.
        if (!mLegend.isEnabled() || mData == null) {
            return 0f;
        }
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        collectLegend(labels, colors);
        if (labels.isEmpty()) {
            return 0f;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setTextSize(dp(mLegend.getTextSize()));
        float formSize = dp(mLegend.getFormSize());
        float formToText = dp(mLegend.getFormToTextSpace());
        float gap = dp(8);
        float maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // 分行：允许换行时超出宽度就换到下一行
        List<List<Integer>> rows = new ArrayList<>();
        List<Float> rowWidths = new ArrayList<>();
        List<Integer> row = new ArrayList<>();
        float rowWidth = 0f;
        for (int i = 0; i < labels.size(); i++) {
            float itemWidth = formSize + formToText + mPaint.measureText(labels.get(i));
            float needed = row.isEmpty() ? itemWidth : rowWidth + gap + itemWidth;
            if (!row.isEmpty() && mLegend.isWordWrapEnabled() && needed > maxWidth) {
                rows.add(row);
                rowWidths.add(rowWidth);
                row = new ArrayList<>();
                needed = itemWidth;
            }
            row.add(i);
            rowWidth = needed;
        }
        rows.add(row);
        rowWidths.add(rowWidth);

        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float rowHeight = Math.max(formSize, fm.descent - fm.ascent) + dp(4);
        float totalHeight = rows.size() * rowHeight;
        float top = getHeight() - getPaddingBottom() - totalHeight;
        for (int r = 0; r < rows.size(); r++) {
            float x = getPaddingLeft();
            if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.CENTER) {
                x += (maxWidth - rowWidths.get(r)) / 2f;
            }
            float centerY = top + rowHeight * r + rowHeight / 2f;
            for (int i : rows.get(r)) {
                mPaint.setColor(colors.get(i));
                if (mLegend.getForm() == Legend.LegendForm.CIRCLE) {
                    canvas.drawCircle(x + formSize / 2f, centerY, formSize / 2f, mPaint);
                } else {
                    canvas.drawRect(x, centerY - formSize / 2f, x + formSize, centerY + formSize / 2f, mPaint);
                }
                mPaint.setColor(Color.DKGRAY);
                String label = labels.get(i);
                canvas.drawText(label, x + formSize + formToText, centerY - (fm.ascent + fm.descent) / 2f, mPaint);
                x += formSize + formToText + mPaint.measureText(label) + gap;
            }
        }
        return mLegend.isDrawInsideEnabled() ? 0f : totalHeight;
    }
}
