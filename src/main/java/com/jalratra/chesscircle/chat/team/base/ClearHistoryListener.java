/*
 * Confirm handler for the clear-history dialog: confirming clears the team session's messages
 * through the activity and then notifies the message list panel.
 */
package com.jalratra.chesscircle.chat.team.base;

import com.jalratra.chesscircle.view.dialog.DialogFactory;
import com.netease.nim.uikit.session.helper.MessageListPanelHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

class ClearHistoryListener implements DialogFactory.ConfirmDialogListener {
    final BaseTeamActivity activity;
    final String sessionId;

    ClearHistoryListener(BaseTeamActivity baseTeamActivity, String str) {
        this.activity = baseTeamActivity;
        this.sessionId = str;
    }

    @Override
    public void onConfirm() {
        this.activity.clearChatHistory(this.sessionId, SessionTypeEnum.Team);
        // Clearing storage alone would leave messages already on screen; this tells open message
        // lists for the session to drop them.
        MessageListPanelHelper.getInstance().notifyClearMessages(this.sessionId);
    }

    @Override
    public void onCancel() {
    }
}
