/*
 * Watches TeamDataCache for updates to the team shown on the member-limit screen. When the updated
 * list contains teamId, it swaps in the new Team, resets the selected limit and months to 0, and
 * redraws team info, limit info and the progress marker. Removals are ignored.
 */
package com.jalratra.chesscircle.chat.team.activity;

import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.Iterator;
import java.util.List;

class ClubMemberLimitTeamObserver implements TeamDataCache.TeamDataChangedObserver {
    final ClubMemberLimitActivity activity;

    ClubMemberLimitTeamObserver(ClubMemberLimitActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onRemoveTeam(Team team) {
    }

    @Override
    public void onUpdateTeams(List teams) {
        Iterator iterator = ((List<Team>)teams).iterator();
        while(true) {
            if(!iterator.hasNext()) {
                break;
            }

            Object next = iterator.next();
            Team team = (Team)next;
            // Only the first matching team is applied, and the loop then stops.
            if(!team.getId().equals(this.activity.teamId)) {
                continue;
            }

            this.activity.team = team;
            // The selection is reset before the refresh calls, so they draw the new team with no
            // pending choice.
            this.activity.selectedMemberLimit = 0;
            this.activity.selectedMonths = 0;
            this.activity.refreshTeamInfo();
            this.activity.refreshLimitInfo();
            this.activity.refreshExpectProgress();
            break;
        }
    }
}
