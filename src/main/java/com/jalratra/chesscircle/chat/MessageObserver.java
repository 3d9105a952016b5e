/*
 * Receives each system message from the NIM SDK. NewMessageChecker first inspects the message
 * against the app context; then the message goes on to the owning MessageDataCache's listeners.
 */
package com.jalratra.chesscircle.chat;

import android.util.Log;

import com.jalratra.chesscircle.chat.msg.helper.NewMessageChecker;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

class MessageObserver implements Observer<SystemMessage>
{
    final MessageDataCache cache;
    MessageObserver(MessageDataCache cache) {
        this.cache = cache;
    }
    @Override
    public void onEvent(SystemMessage message) {
        handleMessage(message);
    }
    public void handleMessage(SystemMessage message)
    {
        Log.d("MessageDataCache", "有新消息");


        //检查新消息的类型
        NewMessageChecker.checkNewMessage(ChatCache.getContext(), NewMessageChecker.parseSystemMessage(message));



        // This runs after the checker, so listeners see the message only once that check has
        // returned.
        cache.dispatchMessage(message);

    }
}
