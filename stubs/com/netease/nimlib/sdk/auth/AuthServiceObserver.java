// In-process stand-in for the NetEase IM SDK (com.netease.nimlib), written from this app's calls.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

import java.util.List;

/** Online status (LOGINED, UNLOGIN, KICKOUT ...) and other logged-in devices. */
public interface AuthServiceObserver {
    void observeOnlineStatus(Observer<StatusCode> observer, boolean register);

    /** No other device logs in here, so this never fires. */
    void observeOtherClients(Observer<List<OnlineClient>> observer, boolean register);
}
