/*
 * Computes where on screen to place a popup anchored to a view and sets the popup's animation
 * style to match. The popup is pinned to the right edge of the screen and placed just below the
 * view, or just above it when there is too little room below. The result is returned as an {x, y}
 * array.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.pop;

import android.view.View;

import com.blankj.utilcode.util.ScreenUtils;
import com.example.zhouwei.library.CustomPopWindow;

import mdc.gxsn.com.sortfielddatacollection.R;

public class PopupWindowUtil {
    public static int[] calculatePopLocationAndAnimation(CustomPopWindow mPopWindow, View view,View contentView){
        int[] loc = new int[2];
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int viewHeight = view.getHeight();
        int screenHeight = ScreenUtils.getScreenHeight();
        int screenWidth = ScreenUtils.getScreenWidth();

        // Passing UNSPECIFIED for both specs lets the content report its natural size before it is
        // shown.
        contentView.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
        int contentHeight = contentView.getMeasuredHeight();
        int contentWidth = contentView.getMeasuredWidth();
        // Example: screen height 1920, view top 1700 and view height 100 leave 120 pixels below;
        // content 300 pixels high does not fit, so y becomes 1700 - 300 = 1400.
        boolean isNeedShowUp = screenHeight - location[1] - viewHeight < contentHeight;

        if (isNeedShowUp) {//弹在上面
            // x is the same in both branches, so the popup's right edge meets the screen's right
            // edge.
            loc[0] = screenWidth - contentWidth;
            loc[1] = location[1] - contentHeight;
            mPopWindow.getPopupWindow().setAnimationStyle(R.style.styles_pop_scale_right_bottom_in_scale_right_top_out);
        } else {//弹在下面
            loc[0] = screenWidth - contentWidth;
            loc[1] = location[1] + viewHeight;
            mPopWindow.getPopupWindow().setAnimationStyle(R.style.styles_pop_scale_right_top_in_scale_right_top_out);
        }
        return loc;
    }
}
