/*
 * Keeps the group list in step with removals from the cache. A removed team is found by id,
 * dropped from the activity's list, and the adapter is refreshed. Team updates are ignored.
 */
package com.jalratra.chesscircle.chat.team.activity;

import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

class GroupListTeamObserver implements TeamDataCache.TeamDataChangedObserver {
    private final GroupListActivity activity;

    GroupListTeamObserver(GroupListActivity activity) {
        this.activity = activity;
    }

    public void onUpdateTeams(List<Team> teams) {
    }

    public void onRemoveTeam(Team team) {
        if (this.activity.teams != null) {
            for (Team t : this.activity.teams) {
                if (team.getId().equals(t.getId())) {
                    this.activity.teams.remove(t);
                    this.activity.adapter.notifyDataSetChanged();
                    // Returning right after the remove stops the for-each iterator from advancing
                    // over the list it just changed.
                    return;
                }
            }
        }
    }
}
