/*
 * Draws a filled bar under one of two tabs and slides it as the pager scrolls. The view width is
 * split into TAB_COUNT equal slots, and the bar is half a slot wide and centred in it. scroll
 * stores the page position and offset, then redraws.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import mdc.gxsn.com.sortfielddatacollection.R;

/**
 * 标签下的指示线：随ViewPager滑动在各标签下平移。宽度按标签数均分，线宽为一个标签宽度的一半并居中。
 */
public class CrossIndicator extends View {

    /**
     * 标签数，与fragment_notice的两个标签(我的消息、通告通知)一致
     */
    private static final int TAB_COUNT = 2;

    private Paint mPaint;
    /**
     * Both values are written only by scroll and read in onDraw.
     */
    private int mPosition = 0;
    private float mPositionOffset = 0f;

    public CrossIndicator(Context context) {
        this(context, null);
    }

    public CrossIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrossIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        // The paint is built once here and reused on every draw.
        mPaint.setColor(getResources().getColor(R.color.text_color_blue));
    }

    /**
     * 由ViewPager.onPageScrolled调用：当前页position，向下一页滑过的比例positionOffset(0~1)
     */
    public void scroll(int position, float positionOffset) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float tabWidth = (float) getWidth() / TAB_COUNT;
        float lineWidth = tabWidth / 2;
        // For example, a width of 1080 gives a slot of 540 and a bar of 270; at position 0 with
        // offset 0.5, left = 270 + 135 = 405 and the bar spans 405 to 675.
        float left = (mPosition + mPositionOffset) * tabWidth + (tabWidth - lineWidth) / 2;
        canvas.drawRect(left, 0, left + lineWidth, getHeight(), mPaint);
    }
}
