// In-process stand-in for the NetEase IM SDK (com.netease.nimlib), written from this app's calls.
package com.netease.nimlib.sdk.team.constant;

/** Team fields that can be set. */
public enum TeamFieldEnum {
    Name, Introduce, VerifyType, Extension, ExtServer
}
