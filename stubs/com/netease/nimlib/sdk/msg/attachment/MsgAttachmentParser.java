// In-process stand-in for the NetEase IM SDK (com.netease.nimlib), written from this app's calls.
package com.netease.nimlib.sdk.msg.attachment;

/** Turns a custom message's JSON back into the app's attachment object. */
public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}
