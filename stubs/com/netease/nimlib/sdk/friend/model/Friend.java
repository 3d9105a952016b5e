// In-process stand-in for the NetEase IM SDK (com.netease.nimlib), written from this app's calls.
package com.netease.nimlib.sdk.friend.model;

/** A friend of the logged-in account. */
public interface Friend {
    String getAccount();

    String getAlias();
}
