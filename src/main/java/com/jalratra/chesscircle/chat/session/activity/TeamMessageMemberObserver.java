/*
 * Refreshes the team message screen's message list whenever team members change, without reading
 * which members changed. Member removal triggers nothing.
 */
package com.jalratra.chesscircle.chat.session.activity;

import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

class TeamMessageMemberObserver implements TeamDataCache.TeamMemberDataChangedObserver {

    final TeamMessageActivity activity;

    TeamMessageMemberObserver(TeamMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateTeamMember(List<TeamMember> m) {
        activity.messageFragment.refreshMessageList();
    }

    @Override
    public void onRemoveTeamMember(TeamMember member) {
    }
}
