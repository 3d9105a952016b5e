// In-process stand-in for the NetEase IM SDK (com.netease.nimlib): only the members this app calls.
package com.netease.nimlib.sdk.msg.attachment;

/** Attachment of a custom message, carried as JSON. */
public interface MsgAttachment {
    String toJson(boolean send);
}
