// In-process stand-in for the NetEase IM SDK (com.netease.nimlib): only the members this app calls.
package com.netease.nimlib.sdk.msg.attachment;

/** Turns a custom message's JSON back into the app's attachment object. */
public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}
