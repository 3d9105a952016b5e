/*
 * Handles the searchTeam result for one uncached recommended club. It stores the team in
 * TeamDataCache so later loads skip the search, appends it to the fragment's clubs and refreshes
 * the list. Failures are only logged and exceptions ignored.
 */
package com.jalratra.chesscircle.ui.fragment;

import android.util.Log;

import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.model.Team;

class TeamRequestCallback implements RequestCallback<Team> {

    final DiscoveryFragment fragment;

    TeamRequestCallback(DiscoveryFragment discoveryfragment) {
        fragment = discoveryfragment;
    }

    @Override
    public void onSuccess(Team team) {
        onTeamLoaded(team);
    }

    public void onTeamLoaded(Team team) {
        TeamDataCache.getInstance().addOrUpdateTeam(team);
        fragment.clubs.add(team);
        fragment.refreshClubList();
    }

    @Override
    public void onFailed(int code) {
        Log.d("DiscoveryFragment", "onFailed :"+code);
    }

    @Override
    public void onException(Throwable throwable) {
    }

}
