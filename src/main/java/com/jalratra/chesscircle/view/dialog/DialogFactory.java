/*
 * Builds ConfirmDialog instances and stores the listener in the dialog's package-visible field.
 * The returned dialog is not shown, so the caller must call show().
 */
package com.jalratra.chesscircle.view.dialog;

import android.content.Context;
import android.view.View;

import com.jalratra.chesscircle.R;

/**
 * 对话框工厂
 */
public class DialogFactory {

    public interface ConfirmDialogListener {
        void onConfirm();

        void onCancel();
    }

    public static ConfirmDialog createConfirmDialog(Context context, String title, String message, boolean cancelable, ConfirmDialogListener listener) {
        // Passes the default OK and Cancel strings, so both buttons are visible.
        return createConfirmDialog(context, title, message, context.getString(R.string.base_dialog_ok),
                context.getString(R.string.base_dialog_cancel), cancelable, listener);
    }

    public static ConfirmDialog createConfirmDialog(Context context, String title, String message, String ok, String cancel, boolean cancelable, ConfirmDialogListener listener) {
        ConfirmDialog dialog = new ConfirmDialog(context, title, message, ok, cancel, cancelable);
        // A null listener is allowed; both buttons then just close the dialog.
        dialog.confirmListener = listener;
        return dialog;
    }

    /**
     * A dialog with one button; the listener, if any, runs after it closes.
     */
    public static ConfirmDialog createTipDialog(Context context, String title, String message, String ok, boolean cancelable, View.OnClickListener listener) {
        // Passing null as cancel is what hides the second button.
        ConfirmDialog dialog = new ConfirmDialog(context, title, message, ok, null, cancelable);
        dialog.tipListener = listener;
        return dialog;
    }
}
