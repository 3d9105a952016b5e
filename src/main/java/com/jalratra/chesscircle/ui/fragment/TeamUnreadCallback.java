/*
 * Handles a recent-contacts query for a GameFragment. On result code 200 with a non-null list, the
 * contacts are passed to collectTeamUnread and refreshRecentGames is called; any other result is
 * dropped.
 */
package com.jalratra.chesscircle.ui.fragment;

import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

class TeamUnreadCallback extends RequestCallbackWrapper<List<RecentContact>> {
    final GameFragment owner;

    TeamUnreadCallback(GameFragment gameFragment) {
        this.owner = gameFragment;
    }

    @Override
    public void onResult(int code, List<RecentContact> recentContacts, Throwable throwable) {
        handleResult(code, recentContacts, throwable);
    }

    public void handleResult(int resultCode, List<RecentContact> contacts, Throwable throwable) {
        if (resultCode == 200 && contacts != null) {
            owner.collectTeamUnread(contacts);
            owner.refreshRecentGames();
        }
    }
}
