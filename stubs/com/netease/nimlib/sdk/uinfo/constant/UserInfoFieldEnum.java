// In-process stand-in for the NetEase IM SDK (com.netease.nimlib), written from this app's calls.
package com.netease.nimlib.sdk.uinfo.constant;

/** User info fields that can be updated. */
public enum UserInfoFieldEnum {
    Name, AVATAR, Signature, Gender, EXTEND
}
