// In-process stand-in for the NetEase IM SDK (com.netease.nimlib), written from this app's calls.
package com.netease.nimlib.sdk.auth;

/** Another device logged in with the same account. */
public interface OnlineClient {
    int getClientType();
}
