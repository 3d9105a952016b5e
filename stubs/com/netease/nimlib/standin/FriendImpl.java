// In-process stand-in for the NetEase IM SDK (com.netease.nimlib): the stand-in's own machinery.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.friend.model.Friend;

/** A friend as one account holds it: alias and notify switch are that account's own. */
final class FriendImpl implements Friend {
    final String account;
    String alias;
    boolean notify = true;

    FriendImpl(String account) {
        this.account = account;
    }

    @Override public String getAccount() { return account; }
    @Override public String getAlias() { return alias; }
}
