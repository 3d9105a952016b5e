/*
 * Forwards a click on the GameFragment's rebound scroll view to the down-arrow layout, which runs
 * that view's click handling.
 */
package com.jalratra.chesscircle.ui.fragment;

import com.jalratra.chesscircle.widget.ReboundScrollView;

class ScrollClickListener implements ReboundScrollView.OnClickCallback {
    final GameFragment owner;

    ScrollClickListener(GameFragment gameFragment) {
        this.owner = gameFragment;
    }

    @Override
    public void onClick() {
        owner.arrowDownLayout.performClick();
    }
}
