/*
 * Fills the member screen from a member load result. When the load succeeds with a non-empty list,
 * it clears and rebuilds members and accounts together in the same order, then notifies the
 * adapter.
 */
package com.jalratra.chesscircle.chat.team.activity;

import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.Iterator;
import java.util.List;

class ClubMemberLoadCallback implements SimpleCallback {
    final ClubMemberActivity activity;

    ClubMemberLoadCallback(ClubMemberActivity activity) {
        super();
        this.activity = activity;
    }

    public void onMembersLoaded(boolean success, List members) {
        // A failed or empty load leaves the current lists untouched, so this callback never
        // empties them.
        if(success && !((List<TeamMember>)members).isEmpty()) {
            this.activity.members.clear();
            this.activity.accounts.clear();
            Iterator iterator = ((List<TeamMember>)members).iterator();
            while(true) {
                if(!iterator.hasNext()) {
                    break;
                }

                Object next = iterator.next();
                TeamMember member = (TeamMember)next;
                // accounts mirrors members; the member observer uses it to skip accounts that are
                // already present.
                this.activity.accounts.add(member.getAccount());
                this.activity.members.add(member);
            }

            this.activity.memberAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResult(boolean success, Object result) {
        this.onMembersLoaded(success, ((List)result));
    }
}

/**
 * 加载群成员结果回调
 *
 */
