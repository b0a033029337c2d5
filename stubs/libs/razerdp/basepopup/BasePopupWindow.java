// Stand-in for BasePopup (not served): a full-screen real android.widget.PopupWindow over the activity, built from the subclass's popup view.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;

public abstract class BasePopupWindow implements PopupWindow.OnDismissListener {

    private final Context mContext;
    private final View mPopupView;
    private final PopupWindow mPopupWindow;
    private OnDismissListener mOnDismissListener;

    /**
     * 构造时即创建弹窗视图（onCreatePopupView），子类构造方法里可直接 findViewById
     */
    public BasePopupWindow(Context context) {
        mContext = context;
        mPopupView = onCreatePopupView();
        mPopupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 可获焦点并带透明背景：返回键和外部点击可关闭
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOnDismissListener(this);
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(v -> dismiss());
        }
    }

    public abstract View onCreatePopupView();

    /**
     * 执行显示动画的视图，返回 null 表示不做动画
     */
    public abstract View initAnimaView();

    protected abstract Animation initShowAnimation();

    /**
     * 点击即关闭弹窗的视图，可为 null
     */
    public abstract View getClickToDismissView();

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, null);
    }

    public View findViewById(int id) {
        return mPopupView == null ? null : mPopupView.findViewById(id);
    }

    public void setPopupAnimaStyle(int animaStyle) {
        mPopupWindow.setAnimationStyle(animaStyle);
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    /**
     * 在所属 Activity 的窗口中央全屏显示
     */
    public void showPopupWindow() {
        Activity activity = findActivity(mContext);
        if (activity == null) {
            throw new IllegalStateException("BasePopupWindow needs an Activity context to show");
        }
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        View animaView = initAnimaView();
        Animation showAnimation = initShowAnimation();
        if (animaView != null && showAnimation != null) {
            animaView.startAnimation(showAnimation);
        }
    }

    public void dismiss() {
        // Closes at once with no exit animation, unlike BasePopup, which can play an exit
        // animation before the window is dismissed.
        mPopupWindow.dismiss();
    }

    /**
     * 弹窗关闭后回调（PopupWindow 的关闭监听），子类覆写时需调用 super
     */
    @Override
    public void onDismiss() {
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
