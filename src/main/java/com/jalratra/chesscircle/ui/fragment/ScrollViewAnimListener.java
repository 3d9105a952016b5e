package com.jalratra.chesscircle.ui.fragment;

import android.view.View;

import com.c.a.a_2;

class ScrollViewAnimListener implements a_2.a_3 {
    final boolean show;
    final GameFragment owner;

    ScrollViewAnimListener(GameFragment gameFragment, boolean show) {
        this.owner = gameFragment;
        this.show = show;
    }

    @Override
    public void c(a_2 animator) {

    }

    @Override
    public void b(a_2 animator) {
        // compactHistory is reset here, after ScrollPositionListener set it to trigger the
        // collapse.
        owner.refreshing = false;
        owner.compactHistory = false;
        owner.updateHistoryStyle(!show);
        // Only showing re-enables scrolling and restarts the countdown. Hiding locks the scroll
        // view.
        if (show) {
            owner.historyScrollView.setCanScroll(true);
            owner.startCountdown();
        } else {
            owner.historyScrollView.setCanScroll(false);
        }
        owner.historyScrollView.setAnimation(false);
    }

    @Override
    public void d(a_2 animator) {

    }

    @Override
    public void a(a_2 animator) {
        // The view must be visible before it is flagged as animating, or the animation would not
        // be seen.
        if (owner.historyScrollView.getVisibility() != View.VISIBLE) {
            owner.historyScrollView.setVisibility(View.VISIBLE);
        }
        owner.historyScrollView.setAnimation(true);
    }
}
