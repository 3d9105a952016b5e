/*
 * Forwards each of the four friend cache events (added or updated, deleted, blacklisted, removed
 * from blacklist) to the friends list's reloadOnChange. Each call passes the affected accounts, a
 * label naming the event and true as the third argument.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import com.netease.nim.uikit.cache.FriendDataCache;

import java.util.List;

/**
 * Observer for friend data changes
 */
class FriendsListObserver implements FriendDataCache.FriendDataChangedObserver {

    final FriendsListActivity activity;

    FriendsListObserver(FriendsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddedOrUpdatedFriends(List<String> accounts) {
        // All four handlers share this call shape; only the label string differs.
        activity.reloadOnChange(accounts, "onAddedOrUpdatedFriends", true);
    }

    @Override
    public void onDeletedFriends(List<String> accounts) {
        activity.reloadOnChange(accounts, "onDeletedFriends", true);
    }

    @Override
    public void onAddUserToBlackList(List<String> account) {
        activity.reloadOnChange(account, "onAddUserToBlackList", true);
    }

    @Override
    public void onRemoveUserFromBlackList(List<String> account) {
        activity.reloadOnChange(account, "onRemoveUserFromBlackList", true);
    }
}
