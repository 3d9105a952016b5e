/*
 * Friend-cache observer that makes the P2P chat screen refresh its friend state on every kind of
 * change: additions, updates, deletions and blacklist changes alike.
 */
package com.jalratra.chesscircle.chat.session.activity;

import com.netease.nim.uikit.cache.FriendDataCache;

import java.util.List;

/**
 * Friend change observer.
 */

class FriendChangeObserver implements FriendDataCache.FriendDataChangedObserver {

	final P2PMessageActivity activity;

	FriendChangeObserver(P2PMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAddedOrUpdatedFriends(List<String> accounts) {
		// The account list is not inspected, so any change triggers updateFriendState, even for
		// accounts unrelated to this session.
		activity.updateFriendState();
	}

	@Override
	public void onDeletedFriends(List<String> accounts) {
		activity.updateFriendState();
	}

	@Override
	public void onAddUserToBlackList(List<String> account) {
		activity.updateFriendState();
	}

	@Override
	public void onRemoveUserFromBlackList(List<String> account) {
		activity.updateFriendState();
	}
}
