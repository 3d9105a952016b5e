/*
 * Tells the phone contact screen about friend cache changes by passing the affected accounts to
 * onFriendsChanged.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import com.netease.nim.uikit.cache.FriendDataCache;

import java.util.List;

/**
 * Contact data cache changed callback
 */
class PhoneContactObserver implements FriendDataCache.FriendDataChangedObserver {

    final PhoneContactActivity activity;

    PhoneContactObserver(PhoneContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddedOrUpdatedFriends(List<String> accounts) {
        activity.onFriendsChanged(accounts);
    }

    @Override
    public void onDeletedFriends(List<String> accounts) {
        activity.onFriendsChanged(accounts);
    }

    @Override
    public void onAddUserToBlackList(List<String> account) {
        activity.onFriendsChanged(account);
    }

    /**
     * Removal from the blacklist is ignored, unlike the other three events, so an unblocked
     * account does not trigger onFriendsChanged.
     */
    @Override
    public void onRemoveUserFromBlackList(List<String> account) {}
}
