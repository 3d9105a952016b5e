/*
 * Shows a dialog with an optional title over a vertical list of text actions. The constructor sets
 * the content and finds the views. Each addAction call inflates one row and appends it, so rows
 * appear in the order they were added. Tapping a row closes the dialog and then runs that row's
 * listener.
 */
package com.jalratra.chesscircle.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalratra.chesscircle.R;

/**
 * 操作列表对话框：标题加一列操作
 */
public class ActionDialog extends Dialog {

    public interface ActionDialogClickListener {
        void onClick();
    }

    TextView titleView;
    LinearLayout actionLayout;

    public ActionDialog(Context context) {
        super(context, R.style.dialog_default_style);
        setContentView(R.layout.base_dialog_action);
        // Touching outside the dialog closes it without calling any action.
        setCanceledOnTouchOutside(true);
        titleView = (TextView) findViewById(R.id.tv_base_dialog_title);
        actionLayout = (LinearLayout) findViewById(R.id.ll_base_dialog_actions);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        // The title is made visible only when setTitle is called; before that, its visibility
        // comes from the layout.
        titleView.setVisibility(View.VISIBLE);
    }

    public void addAction(String name, final ActionDialogClickListener listener) {
        // attachToRoot is false, so the row takes its layout params from actionLayout but is only
        // attached by the addView below.
        TextView action = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.base_item_dialog_action, actionLayout, false);
        action.setText(name);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback, so any action, even one with a null
                // listener, ends the dialog.
                dismiss();
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        actionLayout.addView(action);
    }
}
