/*
 * Request callback that deletes the held message from local chatting history through the message
 * service once an earlier request finishes. Success, failure and exception all end in the same
 * deletion, so the result of that earlier request never stops the message being removed.
 */
package com.jalratra.chesscircle.chat.session.activity;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

class DeleteHistoryCallback implements RequestCallback<Void> {

    final GameMessageActivity activity;
    final IMMessage message;

    DeleteHistoryCallback(GameMessageActivity activity, IMMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onSuccess(Void param) {
        onHistoryDeleted(param);
    }

    /**
     * Reached from onSuccess and does the same deletion as the failure paths.
     */
    public void onHistoryDeleted(Void param) {
        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
    }

    @Override
    public void onFailed(int code) {
        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
    }

    @Override
    public void onException(Throwable exception) {
        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
    }
}
