// In-process stand-in for the NetEase IM SDK (com.netease.nimlib): only the members this app calls.
package com.netease.nimlib.sdk.uinfo.constant;

/** User info fields that can be updated. */
public enum UserInfoFieldEnum {
    Name, AVATAR, Signature, Gender, EXTEND
}
