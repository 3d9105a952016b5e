/*
 * One dialog class serves two modes: confirm, with OK and Cancel going to a ConfirmDialogListener,
 * and tip, with one OK button going to a View.OnClickListener. DialogFactory sets whichever
 * listener field applies after construction. Every button tap closes the dialog first and then
 * dispatches by which button was pressed.
 */
package com.jalratra.chesscircle.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalratra.chesscircle.R;

/**
 * 确认对话框：标题、内容，确定与取消两个按钮，或只有一个按钮的提示
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    TextView titleView;
    TextView messageView;
    TextView okButton;
    TextView cancelButton;
    /**
     * When both listeners are set, this one wins for the OK button.
     */
    DialogFactory.ConfirmDialogListener confirmListener;
    View.OnClickListener tipListener;

    public ConfirmDialog(Context context, String title, String message, String ok, String cancel, boolean cancelable) {
        super(context, R.style.dialog_default_style);
        setContentView(R.layout.base_dialog_confirm);
        setCancelable(cancelable);
        titleView = (TextView) findViewById(R.id.tv_base_dialog_title);
        messageView = (TextView) findViewById(R.id.tv_base_dialog_message);
        okButton = (TextView) findViewById(R.id.btn_base_dialog_ok);
        cancelButton = (TextView) findViewById(R.id.btn_base_dialog_cancel);
        titleView.setText(title);
        // A null or empty title hides the title row.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        messageView.setText(message);
        // A null ok label falls back to the default OK string.
        okButton.setText(ok != null ? ok : context.getString(R.string.base_dialog_ok));
        // A null cancel label hides the Cancel button, which is how tip dialogs get a single
        // button. An empty string instead keeps a blank, visible button.
        if (cancel != null) {
            cancelButton.setText(cancel);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons close the dialog first. Closing with the back key does not come through
        // here, so onCancel is not called then.
        dismiss();
        if (v == okButton) {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            } else if (tipListener != null) {
                tipListener.onClick(v);
            }
        } else if (confirmListener != null) {
            confirmListener.onCancel();
        }
    }
}
