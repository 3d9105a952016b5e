/*
 * On click, switches the owning TeamMemberAdapter into DELETE mode and calls notifyDataSetChanged
 * so the list redraws for that mode.
 */
package com.jalratra.chesscircle.chat.team.adapter;

import android.view.View;

class DeleteModeClickListener implements View.OnClickListener {

    final TeamMemberAdapter adapter;

    DeleteModeClickListener(TeamMemberAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.setMode(TeamMemberAdapter.TeamMemberMode.DELETE);
        adapter.notifyDataSetChanged();

    }
}
