/*
 * Touch listener that leaves the member grid's delete mode. A finger lift while the adapter is in
 * DELETE mode switches it back to NORMAL and redraws the grid.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.view.MotionEvent;
import android.view.View;

import com.jalratra.chesscircle.chat.team.adapter.TeamMemberAdapter;

class DeleteModeTouchListener implements View.OnTouchListener {
    private final GroupInfoActivity activity;

    DeleteModeTouchListener(GroupInfoActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP
                && this.activity.memberAdapter.getMode() == TeamMemberAdapter.TeamMemberMode.DELETE) {
            this.activity.memberAdapter.setMode(TeamMemberAdapter.TeamMemberMode.NORMAL);
            this.activity.memberAdapter.notifyDataSetChanged();
            // Returning true consumes the release. Every other event returns false and passes
            // through to the view's normal handling.
            return true;
        }
        return false;
    }
}
