/*
 * A lazily created singleton that fans out SDK custom notifications to registered listeners. Its
 * single SDK observer is switched on while at least one listener is registered and off when the
 * list empties.
 */
package com.jalratra.chesscircle.chat.notification;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义通知（服务器发来的牌局创建、群消息等）分发给注册的监听者
 */
public class CustomNotificationCenter {

    public interface NotificationListener {
        void onNotification(CustomNotification notification);
    }

    private static CustomNotificationCenter instance;

    public static synchronized CustomNotificationCenter getInstance() {
        if (instance == null) {
            instance = new CustomNotificationCenter();
        }
        return instance;
    }

    private final List<NotificationListener> listeners = new ArrayList<>();

    private final Observer<CustomNotification> observer = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            // Iterating over a copy lets a listener register or unregister during dispatch without
            // a ConcurrentModificationException.
            for (NotificationListener listener : new ArrayList<>(listeners)) {
                listener.onNotification(notification);
            }
        }
    };

    /**
     * Registering the same listener twice is ignored; unregistering one that is absent changes
     * nothing.
     */
    public void registerListener(NotificationListener listener, boolean register) {
        if (register && !listeners.contains(listener)) {
            listeners.add(listener);
        } else if (!register) {
            listeners.remove(listener);
        }
        // Re-issued on every call so the SDK subscription matches whether any listener remains.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(observer, !listeners.isEmpty());
    }
}
