/*
 * Completion callback for GameMessageBuilder.sendTeamTip, identical in behaviour to
 * SessionTipCallback. When removeAfterSend is true, the team tip is deleted from local chat
 * history after success, failure or exception. When it is false, nothing happens.
 */
package com.jalratra.chesscircle.chat.message;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

final class TeamTipCallback implements RequestCallback<Void> {
    /**
     * Carries sendTeamTip's isLocalTip flag.
     */
    final boolean removeAfterSend;

    final IMMessage message;

    TeamTipCallback(boolean removeAfterSend, IMMessage message) {
        this.removeAfterSend = removeAfterSend;
        this.message = message;
    }

    @Override
    public void onSuccess(Void aVoid) {
        if (removeAfterSend) {
            NIMClient.getService(MsgService.class)
                    .deleteChattingHistory(message);
        }
    }

    @Override
    public void onFailed(int code) {
        if (removeAfterSend) {
            NIMClient.getService(MsgService.class)
                    .deleteChattingHistory(message);
        }
    }

    @Override
    public void onException(Throwable throwable) {
        // An exception during the send is handled the same way as success.
        if (removeAfterSend) {
            NIMClient.getService(MsgService.class)
                    .deleteChattingHistory(message);
        }
    }
}
