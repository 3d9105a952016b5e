// In-process stand-in for the NetEase IM SDK (com.netease.nimlib), written from this app's calls.
package com.netease.nimlib.sdk;

import com.netease.nimlib.standin.ImStandIn;
import com.netease.nimlib.standin.Notifier;

/** Entry point: the services, the online status and the status bar notifications of messages. */
public class NIMClient {
    public static <T> T getService(Class<T> clazz) {
        return ImStandIn.service(clazz);
    }

    public static StatusCode getStatus() {
        return ImStandIn.status();
    }

    /** Whether arriving messages raise status bar notifications. */
    public static void toggleNotification(boolean on) {
        Notifier.toggle(on);
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        Notifier.update(config);
    }
}
