/*
 * Watches the history scroll position. Once y exceeds scrollOffsetPx while refreshing is clear, it
 * sets compactHistory and clicks the down arrow.
 */
package com.jalratra.chesscircle.ui.fragment;

import android.util.Log;

import com.jalratra.chesscircle.widget.ReboundScrollView;

class ScrollPositionListener implements ReboundScrollView.OnScrollYCallback {
    final GameFragment owner;

    ScrollPositionListener(GameFragment gameFragment) {
        this.owner = gameFragment;
    }

    @Override
    public void onScrollY(int y) {
        Log.d("GameFragment", "y :" + y);
        if (y > owner.scrollOffsetPx && !owner.refreshing) {
            owner.compactHistory = true;
            owner.arrowDownLayout.performClick();
        }
    }
}
