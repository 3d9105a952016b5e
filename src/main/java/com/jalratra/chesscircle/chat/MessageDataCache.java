/*
 * Fans out system messages from the NIM SDK to app listeners. observeSystemMessages(true)
 * registers a MessageObserver with the SDK, and observeSystemMessages(false) removes it. For each
 * incoming message, the observer calls dispatchMessage, which hands the message to every
 * registered listener in the order the listeners were added.
 */
package com.jalratra.chesscircle.chat;

import android.util.Log;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 系统消息数据缓存
 *收到新系统消息后会调用dispatchMessage方法
 */
public class MessageDataCache {
    private static final String LOG_TAG = "MessageDataCache";
    /**
     * Holds the registered listeners in registration order.
     */
    private List<MessageListener> messages = new ArrayList<>();

    private ReadWriteLock lock = new ReentrantReadWriteLock();

    public interface MessageListener {
        void onMessage(SystemMessage systemMessage);
    }


    private static MessageDataCache instance;
    public static synchronized MessageDataCache getInstance() {
        Log.d(LOG_TAG,"MessageDataCache getInstance");
        if (null == instance) {
            Log.d(LOG_TAG,"MessageDataCache instance == null");
            instance = new MessageDataCache();
        }
        return instance;
    }


    public void observeSystemMessages(boolean register) {
        NIMClient.getService(SystemMessageObserver.class).observeReceiveSystemMsg(systemMessageObserver, register);
    }

    private Observer<SystemMessage> systemMessageObserver = new MessageObserver(this);


    void dispatchMessage(SystemMessage systemMessage) {
        // A listener that adds or removes listeners inside onMessage changes this list mid-loop,
        // which makes the ArrayList iterator throw ConcurrentModificationException.
        for (MessageListener listener : messages) {

            listener.onMessage(systemMessage);

        }
    }
    public void addListener(MessageListener listener) {
        // Duplicates, judged by equals, are ignored, so a listener is called once per message
        // however often it is added.
        if (!messages.contains(listener)) {
            messages.add(listener);
        }
    }

    public void removeListener(MessageListener listener) {
        messages.remove(listener);
    }
}
