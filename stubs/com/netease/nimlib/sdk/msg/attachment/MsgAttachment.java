// In-process stand-in for the NetEase IM SDK (com.netease.nimlib), written from this app's calls.
package com.netease.nimlib.sdk.msg.attachment;

/** Attachment of a custom message, carried as JSON. */
public interface MsgAttachment {
    String toJson(boolean send);
}
