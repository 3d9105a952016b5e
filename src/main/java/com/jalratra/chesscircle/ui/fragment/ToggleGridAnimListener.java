package com.jalratra.chesscircle.ui.fragment;

import android.view.View;

import com.c.a.a_2;

class ToggleGridAnimListener implements a_2.a_3 {
    final boolean show;
    final GameFragment owner;

    ToggleGridAnimListener(GameFragment gameFragment, boolean show) {
        this.owner = gameFragment;
        this.show = show;
    }

    @Override
    public void c(a_2 animator) {

    }

    /**
     * This sets the end state for the join views. Clearing refreshing lets the next animation
     * start.
     */
    @Override
    public void b(a_2 animator) {
        if (show) {
            owner.joinTopButton.setVisibility(View.VISIBLE);
            owner.joinLayout.setVisibility(View.INVISIBLE);
        } else {
            owner.joinTopButton.setVisibility(View.INVISIBLE);
            owner.joinLayout.setVisibility(View.VISIBLE);
            owner.joinButton.setVisibility(View.VISIBLE);
        }
        owner.refreshing = false;
    }

    @Override
    public void d(a_2 animator) {

    }

    /**
     * joinTopButton ends up visible in both branches. When not showing, joinButton stays hidden
     * until b makes it visible again.
     */
    @Override
    public void a(a_2 animator) {
        owner.joinLayout.setVisibility(View.INVISIBLE);
        if (show) {
            owner.joinTopButton.setVisibility(View.VISIBLE);
            return;
        }
        owner.joinTopButton.setVisibility(View.VISIBLE);
        owner.joinButton.setVisibility(View.INVISIBLE);
        owner.joinLayout.setVisibility(View.VISIBLE);
    }
}
