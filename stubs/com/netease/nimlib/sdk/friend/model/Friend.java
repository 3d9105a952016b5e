// In-process stand-in for the NetEase IM SDK (com.netease.nimlib): only the members this app calls.
package com.netease.nimlib.sdk.friend.model;

/** A friend of the logged-in account. */
public interface Friend {
    String getAccount();

    String getAlias();
}
