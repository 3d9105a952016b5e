/*
 * Turns a tap on one team member's entry into either a member click or a removal request sent
 * through the adapter, keyed by the member's name.
 */
package com.jalratra.chesscircle.chat.team.adapter;

import android.view.View;

import com.jalratra.chesscircle.chat.team.model.TeamMember2;

/**
 * 成员点击监听
 */
class TeamMemberClickListener implements View.OnClickListener {
    final TeamMemberAdapter adapter;
    final boolean canRemove;
    final TeamMember2 member;

    TeamMemberClickListener(TeamMemberAdapter teamMemberAdapter, boolean canRemove, TeamMember2 member) {
        this.adapter = teamMemberAdapter;
        this.canRemove = canRemove;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        // Removal is used only when canRemove is set and the member is not the current user;
        // otherwise the tap becomes a click, and nothing happens if no event listener is set.
        if (!this.canRemove || adapter.isSelf(this.member.getName())) {
            if (adapter.mTeamMemberHolderEventListener != null) {
                adapter.mTeamMemberHolderEventListener.onMemberClick(this.member.getName());
                return;
            }
            return;
        }
        adapter.getRemoveMemberCallback().onRemoveMember(this.member.getName());
    }
}
