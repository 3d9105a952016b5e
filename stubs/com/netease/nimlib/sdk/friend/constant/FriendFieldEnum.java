// In-process stand-in for the NetEase IM SDK (com.netease.nimlib): only the members this app calls.
package com.netease.nimlib.sdk.friend.constant;

/** Friend fields that can be updated. */
public enum FriendFieldEnum {
    ALIAS
}
