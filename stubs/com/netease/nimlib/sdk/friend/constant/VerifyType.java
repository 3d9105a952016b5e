// In-process stand-in for the NetEase IM SDK (com.netease.nimlib): only the members this app calls.
package com.netease.nimlib.sdk.friend.constant;

/** How a friend is added: at once, or by a request the other side accepts. */
public enum VerifyType {
    DIRECT_ADD, VERIFY_REQUEST
}
