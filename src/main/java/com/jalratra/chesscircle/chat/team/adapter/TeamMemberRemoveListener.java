/*
 * Click handler bound to one member account that hands that account to the adapter's remove-member
 * callback, with no check of rights or of who the member is.
 */
package com.jalratra.chesscircle.chat.team.adapter;

import android.view.View;

class TeamMemberRemoveListener implements View.OnClickListener {
    final TeamMemberAdapter adapter;
    final String memberAccount;

    TeamMemberRemoveListener(TeamMemberAdapter teamMemberAdapter, String str) {
        this.adapter = teamMemberAdapter;
        this.memberAccount = str;
    }

    @Override
    public void onClick(View v) {
        adapter.getRemoveMemberCallback().onRemoveMember(this.memberAccount);
    }
}
