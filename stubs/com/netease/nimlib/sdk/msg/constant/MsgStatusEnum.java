// In-process stand-in for the NetEase IM SDK (com.netease.nimlib), written from this app's calls.
package com.netease.nimlib.sdk.msg.constant;

/** Sending state of an outgoing message, read state of an incoming one. */
public enum MsgStatusEnum {
    sending, success, fail, unread, read
}
