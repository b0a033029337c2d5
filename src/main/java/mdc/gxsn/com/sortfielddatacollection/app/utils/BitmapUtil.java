/*
 * Renders text into exact-size ARGB_8888 bitmaps for map labels and input-unit icons. Both public
 * methods size the text from sp and dp and pass their paints to drawText, which fits the bitmap to
 * the measured text plus padding.
 */
package mdc.gxsn.com.sortfielddatacollection.app.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * 文字转图片
 */
public class BitmapUtil {
    // 地图标注文字：黑字白边，在地图和卫星图上都能看清
    private static final float MAP_TEXT_SIZE_SP = 14;
    /**
     * This width is also passed as padding, so the outline is not clipped at the bitmap edges.
     */
    private static final float MAP_TEXT_STROKE_DP = 3;
    // 输入框右侧的单位文字
    private static final float UNIT_TEXT_SIZE_SP = 14;
    private static final int UNIT_TEXT_COLOR = Color.parseColor("#666666");

    /**
     * 地图上显示的文字标注（如测距长度）
     */
    public static Bitmap text2BitmapForMap(String text) {
        // Uses the system display metrics, so no Context is needed.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MAP_TEXT_SIZE_SP, dm);
        float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MAP_TEXT_STROKE_DP, dm);

        Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setTextSize(textSize);
        strokePaint.setFakeBoldText(true);
        strokePaint.setColor(Color.WHITE);
        // The white outline is drawn first and the black fill over it, which gives black text with
        // a white edge.
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setFakeBoldText(true);
        textPaint.setColor(Color.BLACK);

        return drawText(text, textPaint, strokePaint, strokeWidth);
    }

    /**
     * 输入框右侧的单位图标
     */
    public static Bitmap text2BitmapForUnit(Context context, String unit) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, UNIT_TEXT_SIZE_SP, dm));
        textPaint.setColor(UNIT_TEXT_COLOR);
        // No outline and zero padding, so the bitmap is exactly the text's measured size.
        return drawText(unit, textPaint, null, 0);
    }

    private static Bitmap drawText(String text, Paint textPaint, Paint strokePaint, float padding) {
        if (text == null) {
            text = "";
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // For example, text measuring 40.2 px with 6 px padding gives ceil(52.2) = 53 px; empty
        // text still gives at least a 1x1 bitmap.
        int width = (int) Math.ceil(textPaint.measureText(text) + padding * 2);
        int height = (int) Math.ceil(fm.descent - fm.ascent + padding * 2);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Ascent is negative, so the top of the glyphs lands exactly at padding.
        float baseline = padding - fm.ascent;
        if (strokePaint != null) {
            canvas.drawText(text, padding, baseline, strokePaint);
        }
        canvas.drawText(text, padding, baseline, textPaint);
        return bitmap;
    }
}
