// In-process stand-in for the NetEase IM SDK (com.netease.nimlib), written from this app's calls.
package com.netease.nimlib.sdk;

import com.netease.nimlib.standin.ImStandIn;

/** Entry point: the services and the online status. */
public class NIMClient {
    public static <T> T getService(Class<T> clazz) {
        return ImStandIn.service(clazz);
    }

    public static StatusCode getStatus() {
        return ImStandIn.status();
    }
}
