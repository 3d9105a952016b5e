// In-process stand-in for the NetEase IM SDK (com.netease.nimlib), written from this app's calls.
package com.netease.nimlib.sdk.team.constant;

/** Normal: a group anyone in it may invite to; Advanced: a club with an owner and join rules. */
public enum TeamTypeEnum {
    Normal, Advanced
}
