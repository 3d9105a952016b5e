/*
 * Receives the user's team list, caches it in TeamDataCache, replaces the contents of the
 * activity's teams list and asks the activity to redraw. Failure and exception are ignored and
 * leave the current list as it is.
 */
package com.jalratra.chesscircle.chat.team.activity;

import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

class LoadTeamsCallback implements RequestCallback<List<Team>> {
    private final GroupListActivity activity;

    LoadTeamsCallback(GroupListActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(List<Team> result) {
        handleTeamsLoaded(result);
    }

    public void onFailed(int code) {
    }

    public void onException(Throwable exception) {
    }

    public void handleTeamsLoaded(List<Team> result) {
        TeamDataCache.getInstance().addOrUpdateTeam(result);
        // Clearing before addAll replaces the list instead of appending to it, so a reload never
        // duplicates teams.
        this.activity.teams.clear();
        this.activity.teams.addAll((ArrayList) result);
        this.activity.updateTeamList();
    }
}
