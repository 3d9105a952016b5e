package com.jalratra.chesscircle.ui.fragment;

import android.view.View;

import com.c.a.a_2;

class ToggleViewsAnimListener implements a_2.a_3 {
    final boolean show;
    final GameFragment owner;

    ToggleViewsAnimListener(GameFragment gameFragment, boolean show) {
        this.owner = gameFragment;
        this.show = show;
    }

    @Override
    public void c(a_2 animator) {

    }

    /**
     * This sets the end state for the create views. Clearing refreshing here is what lets the next
     * toggle or scroll collapse proceed.
     */
    @Override
    public void b(a_2 animator) {
        if (show) {
            owner.createTopButton.setVisibility(View.VISIBLE);
            owner.createLayout.setVisibility(View.INVISIBLE);
        } else {
            owner.createTopButton.setVisibility(View.INVISIBLE);
            owner.createLayout.setVisibility(View.VISIBLE);
            owner.createButton.setVisibility(View.VISIBLE);
        }
        owner.refreshing = false;
    }

    @Override
    public void d(a_2 animator) {

    }

    /**
     * createTopButton is shown first in both cases. When hiding, createLayout comes back at once,
     * but createButton stays invisible until b sets it.
     */
    @Override
    public void a(a_2 animator) {
        owner.createTopButton.setVisibility(View.VISIBLE);
        owner.createLayout.setVisibility(View.INVISIBLE);
        if (!show) {
            owner.createLayout.setVisibility(View.VISIBLE);
            owner.createButton.setVisibility(View.INVISIBLE);
        }
    }
}
