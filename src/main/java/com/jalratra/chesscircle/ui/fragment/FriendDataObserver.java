/*
 * Routes all four friend data events into ContactsFragment.onContactsChanged, passing the affected
 * accounts, the event name as a label and true. LoginSyncTask calls the same method with false
 * instead.
 */
package com.jalratra.chesscircle.ui.fragment;

import com.netease.nim.uikit.cache.FriendDataCache;

import java.util.List;

class FriendDataObserver implements FriendDataCache.FriendDataChangedObserver {

    final ContactsFragment contacts;

    FriendDataObserver(ContactsFragment contactsfragment) {
        contacts = contactsfragment;
    }

    @Override
    public void onAddedOrUpdatedFriends(List<String> accounts) {
        ContactsFragment.onContactsChanged(contacts, accounts, "onAddedOrUpdatedFriends", true);
    }

    @Override
    public void onDeletedFriends(List<String> accounts) {
        ContactsFragment.onContactsChanged(contacts, accounts, "onDeletedFriends", true);
    }

    @Override
    public void onAddUserToBlackList(List<String> accounts) {
        ContactsFragment.onContactsChanged(contacts, accounts, "onAddUserToBlackList", true);
    }

    @Override
    public void onRemoveUserFromBlackList(List<String> accounts) {
        ContactsFragment.onContactsChanged(contacts, accounts, "onRemoveUserFromBlackList", true);
    }

}
