/*
 * Lets only the club creator long-press another member to open the remove dialog; in every other
 * case the long press is not consumed.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.view.View;
import android.widget.AdapterView;

import com.jalratra.chesscircle.chat.ChatCache;
import com.netease.nimlib.sdk.team.model.TeamMember;

class ClubMemberItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ClubMemberActivity activity;

    ClubMemberItemLongClickListener(ClubMemberActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        boolean handled;
        TeamMember member = (TeamMember)parent.getItemAtPosition(position);
        // Returning false leaves the press to the list's normal handling.
        if(!this.activity.creatorId.equals(ChatCache.getAccount()) || member.getAccount().equals(ChatCache.getAccount())) {
            handled = false;
        }
        else {
            this.activity.showRemoveDialog(member);
            handled = true;
        }

        return handled;
    }
}
