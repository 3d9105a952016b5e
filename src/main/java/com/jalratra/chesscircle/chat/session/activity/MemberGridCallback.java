/*
 * Fills the game table's member grid once the current team members have been fetched. A failed
 * fetch or a null list leaves the grid unchanged.
 */
package com.jalratra.chesscircle.chat.session.activity;

import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取当前群成员
 */
class MemberGridCallback implements SimpleCallback<List<TeamMember>> {

    final GameMessageActivity activity;

    MemberGridCallback(GameMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, List<TeamMember> result) {
        onMembersLoaded(success, result);
    }

    public void onMembersLoaded(boolean success, List<TeamMember> members) {
        if (!success || members == null) {
            return;
        }
        // The cast requires the result to be an ArrayList; any other List type throws
        // ClassCastException.
        activity.gameTableView.setMemberGridView((ArrayList<TeamMember>) members);
    }
}
