/*
 * Keeps the profile's buttons in step with the friend cache: adding, updating or deleting friends
 * calls updateButtons.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import com.netease.nim.uikit.cache.FriendDataCache;

import java.util.List;

/**
 * Observer that updates the activity when friends data changes.
 */
class UserProfileFriendObserver implements FriendDataCache.FriendDataChangedObserver {

    final UserProfileActivity activity;

    UserProfileFriendObserver(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddedOrUpdatedFriends(List<String> accounts) {
        activity.updateButtons();
    }

    @Override
    public void onDeletedFriends(List<String> accounts) {
        activity.updateButtons();
    }

    /**
     * Blacklist changes are ignored, so they do not refresh the buttons here.
     */
    @Override
    public void onAddUserToBlackList(List<String> account) {
    }

    @Override
    public void onRemoveUserFromBlackList(List<String> account) {
    }
}
