/*
 * Keeps at most one loading dialog in a static field. show closes any earlier dialog before making
 * a new one, and dismiss closes it and clears the field.
 */
package com.jalratra.chesscircle.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalratra.chesscircle.R;

/**
 * 加载中对话框：同一时间只显示一个
 */
public class LoadingDialog {

    /**
     * The static field holds the dialog, and with it the context it was built with, until dismiss
     * is called.
     */
    private static Dialog dialog;

    /**
     * Shows the loading dialog with the message (none when empty), replacing one still showing.
     */
    public static Dialog show(Context context, String message, boolean cancelable) {
        // The old dialog is closed first, so two loading dialogs never stack.
        dismiss();
        dialog = new Dialog(context, R.style.dialog_default_style);
        dialog.setContentView(R.layout.base_dialog_loading);
        TextView messageView = (TextView) dialog.findViewById(R.id.tv_base_loading_message);
        messageView.setText(message);
        // A null or empty message hides the text line, leaving only the layout's loading view.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    public static boolean isShowing() {
        // When a cancelable dialog is closed with the back key, the field stays set but this
        // returns false.
        return dialog != null && dialog.isShowing();
    }

    public static void dismiss() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its window went with its activity
            }
            // The field is cleared even when dismiss threw, so the next show starts fresh.
            dialog = null;
        }
    }
}
