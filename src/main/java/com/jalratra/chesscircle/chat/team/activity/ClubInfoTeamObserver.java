package com.jalratra.chesscircle.chat.team.activity;

import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.Iterator;
import java.util.List;

/**
 * Applies team changes to this screen.
 */
class ClubInfoTeamObserver implements TeamDataCache.TeamDataChangedObserver {
    final ClubInfoActivity activity;

    ClubInfoTeamObserver(ClubInfoActivity clubinfoActivity) {
        activity = clubinfoActivity;
    }

    public void onUpdateTeams(List<Team> teams) {
        // Only the first entry matching teamId is applied. Later entries in the list are ignored.
        for (Iterator iterator = teams.iterator(); iterator.hasNext(); ) {
            Team team = (Team) iterator.next();
            if (team.getId().equals(activity.teamId)) {
                activity.updateTeamInfo(team);
                return;
            }
        }

    }

    /**
     * The screen finishes only when the removed team is this one. team is replaced only when the
     * removed team is this one.
     */
    public void onRemoveTeam(Team team) {
        if (team.getId().equals(activity.teamId)) {
            activity.team = team;
            activity.finish();
        }
    }
}
