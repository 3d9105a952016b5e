/*
 * Passes user info changes to ContactsFragment.onContactsChanged with the changed accounts, the
 * label onUserInfoChanged and true, as FriendDataObserver does for friend events.
 */
package com.jalratra.chesscircle.ui.fragment;

import com.netease.nim.uikit.uinfo.UserInfoObservable;

import java.util.List;

class UserInfoChangeObserver implements UserInfoObservable.UserInfoObserver {

    final ContactsFragment contacts;

    UserInfoChangeObserver(ContactsFragment contactsfragment) {
        contacts = contactsfragment;
    }

    @Override
    public void onUserInfoChanged(List<String> accounts) {
        ContactsFragment.onContactsChanged(contacts, accounts, "onUserInfoChanged", true);
    }

}
