// In-process stand-in for the NetEase IM SDK (com.netease.nimlib): the stand-in's own machinery.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/** An account of the store: its token and profile, and what it holds (messages, friends, ...). */
final class UserImpl implements NimUserInfo {
    final String account;
    String token;
    String name;
    String avatar;
    String signature;
    GenderEnum gender = GenderEnum.UNKNOWN;
    String extension;
    final Mailbox box = new Mailbox();

    UserImpl(String account) {
        this.account = account;
    }

    @Override public String getAccount() { return account; }
    @Override public String getName() { return name; }
    @Override public String getAvatar() { return avatar; }
    @Override public String getSignature() { return signature; }
    @Override public GenderEnum getGenderEnum() { return gender; }
    @Override public String getExtension() { return extension; }
}
