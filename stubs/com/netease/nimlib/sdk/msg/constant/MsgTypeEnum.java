// In-process stand-in for the NetEase IM SDK (com.netease.nimlib): only the members this app calls.
package com.netease.nimlib.sdk.msg.constant;

/** Kind of a message. */
public enum MsgTypeEnum {
    text, audio, tip, notification, custom
}
