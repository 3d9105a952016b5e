/*
 * Passes user info changes for the given accounts to the friends list's reloadOnChange, labeled
 * onUserInfoChanged and with true as the third argument, the same way the friend cache observer
 * does.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import com.netease.nim.uikit.uinfo.UserInfoObservable;

import java.util.List;

/**
 * Observer for user info changes
 */
class FriendsListUserInfoObserver implements UserInfoObservable.UserInfoObserver {

    final FriendsListActivity activity;

    FriendsListUserInfoObserver(FriendsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserInfoChanged(List<String> accounts) {
        activity.reloadOnChange(accounts, "onUserInfoChanged", true);
    }
}
