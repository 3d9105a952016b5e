/*
 * Confirm-dialog handler for clearing a chat. On confirm it clears the stored history through the
 * activity, tells the shared message list panel helper to drop its messages for the same session,
 * then shows a success toast. Cancel does nothing.
 */
package com.jalratra.chesscircle.chat.session.activity;

import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.view.dialog.DialogFactory;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nim.uikit.session.helper.MessageListPanelHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

class ClearHistoryDialogListener implements DialogFactory.ConfirmDialogListener {

    final MessageInfoActivity activity;
    final String sessionId;

    ClearHistoryDialogListener(MessageInfoActivity activity, String sessionId) {
        this.activity = activity;
        this.sessionId = sessionId;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        // The session type is always P2P here, so this listener fits only one-to-one sessions.
        activity.clearChattingHistory(sessionId, SessionTypeEnum.P2P);
        MessageListPanelHelper.getInstance().notifyClearMessages(sessionId);
        ToastUtils.show(activity.getApplicationContext(), R.string.session_clear_success, Toast.LENGTH_SHORT).show();
    }
}
