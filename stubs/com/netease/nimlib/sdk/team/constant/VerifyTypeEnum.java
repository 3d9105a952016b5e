// In-process stand-in for the NetEase IM SDK (com.netease.nimlib), written from this app's calls.
package com.netease.nimlib.sdk.team.constant;

/** How an account joins an Advanced team: at once, by an application the owner passes, or only by invitation. */
public enum VerifyTypeEnum {
    Free, Apply, Private
}
