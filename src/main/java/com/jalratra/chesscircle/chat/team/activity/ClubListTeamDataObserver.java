/*
 * Keeps ClubListActivity's clubs in step with TeamDataCache. A removed team is dropped from clubs,
 * and if the current account created it, ownClubCount drops by one. Updated teams are passed to
 * addTeams.
 */
package com.jalratra.chesscircle.chat.team.activity;

import com.jalratra.chesscircle.chat.ChatCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.Iterator;
import java.util.List;

class ClubListTeamDataObserver implements TeamDataCache.TeamDataChangedObserver {
    final ClubListActivity activity;

    ClubListTeamDataObserver(ClubListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onRemoveTeam(Team team) {
        if(this.activity.clubs != null) {
            Iterator iterator = this.activity.clubs.iterator();
            while(true) {
                if(!iterator.hasNext()) {
                    break;
                }

                Object club = iterator.next();
                // Teams match by id. Only the first match is removed, and the loop breaks right
                // after remove, so the iterator is never advanced over the changed list.
                if(((Team)club).getId().equals(team.getId())) {
                    this.activity.clubs.remove(club);
                    // The creator is read from the notified team, not from the list entry.
                    if(team.getCreator().equals(ChatCache.getAccount())) {
                        activity.ownClubCount--;
                    }

                    break;
                }
            }
        }

        // updateList runs even when clubs is null or no team matched.
        activity.updateList();
    }

    @Override
    public void onUpdateTeams(List teams) {
        this.activity.addTeams(((List<Team>)teams));
    }
}

/**
 * 群信息变化监听
 *
 */
