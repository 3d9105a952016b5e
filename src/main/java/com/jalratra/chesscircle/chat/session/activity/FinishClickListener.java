/*
 * Click handler for the tip dialog that GameTeamDataObserver raises when the team is removed. It
 * closes the activity held by that observer.
 */
package com.jalratra.chesscircle.chat.session.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final GameTeamDataObserver listener;

    FinishClickListener(GameTeamDataObserver listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.activity.finish();
    }
}
