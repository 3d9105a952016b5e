// In-process stand-in for the NetEase IM SDK (com.netease.nimlib): only the members this app calls.
package com.netease.nimlib.sdk.uinfo.constant;

/** Gender of a user. */
public enum GenderEnum {
    UNKNOWN, MALE, FEMALE
}
