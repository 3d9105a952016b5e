// In-process stand-in for the NetEase IM SDK (com.netease.nimlib), written from this app's calls.
package com.netease.nimlib.sdk.msg.model;

/** Per-message switches; a message without a config counts as unread on the receiving side. */
public class CustomMessageConfig {
    /** false: the message does not raise the receiver's unread count. */
    public boolean enableUnreadCount = true;
}
