// In-process stand-in for the NetEase IM SDK (com.netease.nimlib), written from this app's calls.
package com.netease.nimlib.sdk.uinfo.constant;

/** Gender of a user. */
public enum GenderEnum {
    UNKNOWN, MALE, FEMALE
}
