/*
 * Forwards a click to the add-member callback returned by the given TeamMemberAdapter, which
 * decides what adding a member does.
 */
package com.jalratra.chesscircle.chat.team.adapter;

import android.view.View;

class AddMemberClickListener implements View.OnClickListener {
    final TeamMemberAdapter adapter;

    AddMemberClickListener(TeamMemberAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.getAddMemberCallback().onAddMember();

    }
}
