/*
 * Redraws every row of the recent list whenever TeamDataCache reports updated teams. A removed
 * team is only logged and leaves the list as it is.
 */
package com.jalratra.chesscircle.ui.fragment;

import android.util.Log;

import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

class TeamDataChangedListener implements TeamDataCache.TeamDataChangedObserver {
    final RecentContactsFragment fragment;

    TeamDataChangedListener(RecentContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdateTeams(List<Team> teams) {
        fragment.adapter.notifyDataSetChanged();
        Log.d("RecentContactsFragment", "onUpdateTeams :");
    }

    @Override
    public void onRemoveTeam(Team team) {
        Log.d("RecentContactsFragment", "onRemoveTeam :" + team.getId());
    }
}
