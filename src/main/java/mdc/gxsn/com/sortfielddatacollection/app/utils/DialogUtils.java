/*
 * Builds and shows confirmation dialogs titled "提示", with a negative left button and a positive
 * right button. The three public methods differ only in button texts and whether an outside touch
 * cancels, and all of them delegate to showDialog, which returns the dialog already shown.
 */
package mdc.gxsn.com.sortfielddatacollection.app.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * 确认对话框：左边为取消按钮，右边为确定按钮
 */
public class DialogUtils {
    private static final String DEFAULT_TITLE = "提示";
    private static final String DEFAULT_LEFT_TEXT = "取消";
    private static final String DEFAULT_RIGHT_TEXT = "确定";

    /**
     * 点击左边（取消）或右边（确定）按钮的回调
     */
    public interface OnOkOrCancelClickListener {
        /**
         * Called after the dialog is dismissed; closing it by an outside touch or the back key
         * calls neither method.
         */
        void clickLeftCancelButton();

        void clickRightOKButton();
    }

    /**
     * 普通确认对话框，可点击外部或返回键取消
     */
    public static AlertDialog createDialogForPortrait(Context context, String message,
                                                      OnOkOrCancelClickListener listener) {
        return showDialog(context, DEFAULT_LEFT_TEXT, DEFAULT_RIGHT_TEXT, message, listener, true);
    }

    /**
     * 点击对话框外部不会取消的确认对话框
     */
    public static AlertDialog createDialogForPortraitOutSideNotCancel(Context context, String message,
                                                                      OnOkOrCancelClickListener listener) {
        // Only outside touches are blocked here; the back key can still cancel.
        return showDialog(context, DEFAULT_LEFT_TEXT, DEFAULT_RIGHT_TEXT, message, listener, false);
    }

    /**
     * 自定义按钮文字的确认对话框
     *
     * @param buttonTexts {左边按钮文字, 右边按钮文字}
     */
    public static AlertDialog createCustomButtonDialogForPortrait(Context context, String[] buttonTexts, String message,
                                                                  OnOkOrCancelClickListener listener) {
        // Missing entries fall back to the defaults; for example, {"否"} gives a left button of "否"
        // and a right button of "确定".
        String leftText = buttonTexts != null && buttonTexts.length > 0 ? buttonTexts[0] : DEFAULT_LEFT_TEXT;
        String rightText = buttonTexts != null && buttonTexts.length > 1 ? buttonTexts[1] : DEFAULT_RIGHT_TEXT;
        return showDialog(context, leftText, rightText, message, listener, true);
    }

    private static AlertDialog showDialog(Context context, String leftText, String rightText, String message,
                                          OnOkOrCancelClickListener listener, boolean canceledOnTouchOutside) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(DEFAULT_TITLE)
                .setMessage(message)
                .setNegativeButton(leftText, (d, which) -> {
                    // The dialog is dismissed before the listener runs; a null listener just
                    // closes it.
                    d.dismiss();
                    if (listener != null) {
                        listener.clickLeftCancelButton();
                    }
                })
                .setPositiveButton(rightText, (d, which) -> {
                    d.dismiss();
                    if (listener != null) {
                        listener.clickRightOKButton();
                    }
                })
                .create();
        // Set after create() on the built dialog, so each call can choose its own behaviour.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
        return dialog;
    }
}
