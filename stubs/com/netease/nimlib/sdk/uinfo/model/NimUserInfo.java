// In-process stand-in for the NetEase IM SDK (com.netease.nimlib), written from this app's calls.
package com.netease.nimlib.sdk.uinfo.model;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;

/** A user's profile in the account store. */
public interface NimUserInfo extends UserInfoProvider.UserInfo {
    String getSignature();

    GenderEnum getGenderEnum();

    String getExtension();
}
