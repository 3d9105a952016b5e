// In-process stand-in for the NetEase IM SDK (com.netease.nimlib), written from this app's calls.
package com.netease.nimlib.sdk.msg.constant;

/** How a system message that asks for an answer was answered. */
public enum SystemMessageStatus {
    init, passed, declined, ignored, expired
}
