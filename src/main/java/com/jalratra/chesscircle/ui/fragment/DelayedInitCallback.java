/*
 * On start, the GameFragment's buttons are measured once, guarded by layoutMeasured. Then, unless
 * refreshing is already set, the flag is set and the join code is animated out.
 */
package com.jalratra.chesscircle.ui.fragment;

import com.jalratra.chesscircle.hotupdate.callback.StartListener;

class DelayedInitCallback implements StartListener {
    final GameFragment owner;

    DelayedInitCallback(GameFragment gameFragment) {
        this.owner = gameFragment;
    }

    @Override
    public void onStart() {
        if (!owner.layoutMeasured) {
            owner.measureButtons();
            owner.layoutMeasured = true;
        }
        if (!owner.refreshing) {
            owner.refreshing = true;
            owner.animateJoinCodeOut(true);
        }
    }
}
