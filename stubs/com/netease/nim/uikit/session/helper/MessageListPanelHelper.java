// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): only the members this app calls.
package com.netease.nim.uikit.session.helper;

import java.util.ArrayList;
import java.util.List;

/** Tells open message lists that a session's history was cleared elsewhere. */
public class MessageListPanelHelper {

    public interface LocalMessageObserver {
        void onClearMessages(String sessionId);
    }

    private static final MessageListPanelHelper instance = new MessageListPanelHelper();

    private final List<LocalMessageObserver> observers = new ArrayList<>();

    public static MessageListPanelHelper getInstance() {
        return instance;
    }

    public void registerObserver(LocalMessageObserver observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    public void notifyClearMessages(String sessionId) {
        for (LocalMessageObserver observer : new ArrayList<>(observers)) {
            observer.onClearMessages(sessionId);
        }
    }
}
