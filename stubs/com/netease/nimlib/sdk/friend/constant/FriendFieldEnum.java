// In-process stand-in for the NetEase IM SDK (com.netease.nimlib), written from this app's calls.
package com.netease.nimlib.sdk.friend.constant;

/** Friend fields that can be updated. */
public enum FriendFieldEnum {
    ALIAS
}
