/*
 * Keeps the recent contacts list in step with friend data: added or updated friends trigger a
 * redraw of contactAdapter. Deletions and blacklist changes are received but do nothing.
 */
package com.jalratra.chesscircle.ui.fragment;

import com.netease.nim.uikit.cache.FriendDataCache;

import java.util.List;

class FriendChangeListener implements FriendDataCache.FriendDataChangedObserver {

    final RecentContactsFragment owner;

    FriendChangeListener(RecentContactsFragment recentcontactsfragment) {
        owner = recentcontactsfragment;
    }

    @Override
    public void onAddedOrUpdatedFriends(List<String> accounts) {
        owner.contactAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeletedFriends(List<String> accounts) {
    }

    @Override
    public void onAddUserToBlackList(List<String> account) {
    }

    @Override
    public void onRemoveUserFromBlackList(List<String> account) {
    }
}
