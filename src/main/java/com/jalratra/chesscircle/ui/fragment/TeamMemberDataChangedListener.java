/*
 * Redraws the fragment's whole list whenever TeamDataCache reports changed team members; member
 * removals are ignored.
 */
package com.jalratra.chesscircle.ui.fragment;

import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

class TeamMemberDataChangedListener implements TeamDataCache.TeamMemberDataChangedObserver {
    final RecentContactsFragment fragment;

    TeamMemberDataChangedListener(RecentContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdateTeamMember(List<TeamMember> teamMember) {
        // The member list is not inspected, and every visible row is rebound regardless of which
        // team changed.
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onRemoveTeamMember(TeamMember member) {
    }
}
