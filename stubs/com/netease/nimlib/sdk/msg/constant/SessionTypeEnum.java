// In-process stand-in for the NetEase IM SDK (com.netease.nimlib), written from this app's calls.
package com.netease.nimlib.sdk.msg.constant;

/** Kind of a conversation: one other account, or a team. */
public enum SessionTypeEnum {
    P2P, Team
}
