// In-process stand-in for the NetEase IM SDK (com.netease.nimlib), written from this app's calls.
package com.netease.nimlib.sdk.friend.constant;

/** How a friend is added: at once, or by a request the other side accepts. */
public enum VerifyType {
    DIRECT_ADD, VERIFY_REQUEST
}
