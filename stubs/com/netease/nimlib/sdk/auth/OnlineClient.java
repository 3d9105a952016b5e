// In-process stand-in for the NetEase IM SDK (com.netease.nimlib): only the members this app calls.
package com.netease.nimlib.sdk.auth;

/** Another device logged in with the same account. */
public interface OnlineClient {
    int getClientType();
}
