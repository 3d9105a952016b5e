// In-process stand-in for the NetEase IM SDK (com.netease.nimlib), written from this app's calls.
package com.netease.nimlib.sdk.msg.constant;

/** Sent by the logged-in account, or received. */
public enum MsgDirectionEnum {
    Out, In
}
