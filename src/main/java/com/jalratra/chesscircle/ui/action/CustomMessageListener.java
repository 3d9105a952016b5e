/*
 * Counts the club's custom messages that came from the creator's account, and logs the count
 * together with the creator type.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;

import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * 查询群会话中的自定义消息（牌局消息）：记录其中由创建者发出的条数
 */
class CustomMessageListener extends RequestCallbackWrapper<List<IMMessage>> {
    final GameAction gameAction;
    final String creatorAccid;
    final int creatorType;

    CustomMessageListener(GameAction gameAction, String creatorAccid, int creatorType) {
        this.gameAction = gameAction;
        this.creatorAccid = creatorAccid;
        this.creatorType = creatorType;
    }

    @Override
    public void onResult(int code, List<IMMessage> messages, Throwable exception) {
        // Stays 0 when the query gives no list.
        int count = 0;
        if (messages != null) {
            for (IMMessage message : messages) {
                // With a null creatorAccid nothing matches, so the count is 0.
                if (creatorAccid != null && creatorAccid.equals(message.getFromAccount())) {
                    count++;
                }
            }
        }
        // The count is only logged; the result code and the exception are not read, and gameAction
        // is left alone.
        Log.d("GameAction", "custom messages from " + creatorAccid + " (type " + creatorType + "): " + count);
    }
}
