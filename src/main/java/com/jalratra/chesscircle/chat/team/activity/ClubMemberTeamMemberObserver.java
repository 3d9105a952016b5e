/*
 * Keeps the member screen in step with TeamDataCache member changes. A removed member goes through
 * removeMemberLocally. Updated members are appended only if they belong to this teamId and their
 * account is not yet in accounts.
 */
package com.jalratra.chesscircle.chat.team.activity;

import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.Iterator;
import java.util.List;

class ClubMemberTeamMemberObserver implements TeamDataCache.TeamMemberDataChangedObserver {
    final ClubMemberActivity activity;

    ClubMemberTeamMemberObserver(ClubMemberActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onRemoveTeamMember(TeamMember member) {
        this.activity.removeMemberLocally(member.getAccount());
    }

    @Override
    public void onUpdateTeamMember(List members) {
        Iterator iterator = ((List<TeamMember>) members).iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            TeamMember member = (TeamMember) next;
            // A member whose account is already in accounts is not replaced in members.
            if (this.activity.teamId.equals(member.getTid()) && !this.activity.accounts.contains(member.getAccount())) {
                this.activity.accounts.add(member.getAccount());
                this.activity.members.add(member);
            }
        }

        // The adapter is notified even when nothing was added.
        this.activity.memberAdapter.notifyDataSetChanged();
    }
}

/**
 * 群组成员变化监听
 *
 */
