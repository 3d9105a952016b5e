/*
 * Refreshes the recent contacts list when user info changes for any accounts, passing false to
 * refreshRecentContacts; the accounts list itself is not inspected.
 */
package com.jalratra.chesscircle.ui.fragment;

import com.netease.nim.uikit.uinfo.UserInfoObservable;

import java.util.List;

class UserInfoChangedListener implements UserInfoObservable.UserInfoObserver {
    final RecentContactsFragment fragment;

    UserInfoChangedListener(RecentContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUserInfoChanged(List<String> accounts) {
        RecentContactsFragment.refreshRecentContacts(fragment, false);
    }
}
