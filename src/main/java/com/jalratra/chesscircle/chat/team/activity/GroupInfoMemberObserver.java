/*
 * Team member observer for the group info screen. It receives both member-update and
 * member-removal notifications and ignores them, so registering it changes nothing on screen.
 */
package com.jalratra.chesscircle.chat.team.activity;

import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

class GroupInfoMemberObserver implements TeamDataCache.TeamMemberDataChangedObserver {
    private final GroupInfoActivity activity;

    GroupInfoMemberObserver(GroupInfoActivity activity) {
        this.activity = activity;
    }

    public void onUpdateTeamMember(List<TeamMember> members) {
    }

    public void onRemoveTeamMember(TeamMember member) {
    }
}
