/*
 * Handles taps on the member list. In remove mode, a tap on another member asks to confirm
 * removing them. Otherwise a tap on another member opens their profile, and the team context is
 * passed only when the current account is the club's creator. Tapping your own entry does nothing.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.view.View;
import android.widget.AdapterView;

import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.chat.contact.activity.UserProfileActivity;
import com.netease.nimlib.sdk.team.model.TeamMember;

class ClubMemberItemClickListener implements AdapterView.OnItemClickListener {
    final ClubMemberActivity activity;

    ClubMemberItemClickListener(ClubMemberActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        TeamMember member = (TeamMember)parent.getItemAtPosition(position);
        // A tap on your own entry never reaches confirmRemove, even in remove mode.
        if(this.activity.memberAdapter.isRemoveMode() && !ChatCache.getAccount().equals(member.getAccount())) {
            this.activity.confirmRemove(member.getAccount());
        }
        else if(!member.getAccount().equals(ChatCache.getAccount())) {
            if(ChatCache.getAccount().equals(this.activity.creatorId)) {
                // The extra 2 and teamId arguments are given only when the current account is
                // creatorId.
                UserProfileActivity.start(this.activity, member.getAccount(), 2, this.activity.teamId);
            }
            else {
                UserProfileActivity.start(this.activity, member.getAccount());
            }
        }
    }
}

/**
 * 群成员列表点击监听
 *
 */
