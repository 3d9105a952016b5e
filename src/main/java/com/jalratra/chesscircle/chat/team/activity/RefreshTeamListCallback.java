/*
 * Redraws the group list adapter after a member fetch succeeds, if the adapter exists. The fetched
 * members are not read, and a failure does nothing.
 */
package com.jalratra.chesscircle.chat.team.activity;

import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

class RefreshTeamListCallback implements SimpleCallback<List<TeamMember>> {
    private final GroupListActivity activity;

    RefreshTeamListCallback(GroupListActivity activity) {
        this.activity = activity;
    }

    public void onResult(boolean success, List<TeamMember> result) {
        if (success && this.activity.adapter != null) {
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
