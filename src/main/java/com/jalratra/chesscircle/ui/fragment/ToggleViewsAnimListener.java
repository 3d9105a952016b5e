/*
 * Swaps the GameFragment's create panel and top create button, and the top button is made visible
 * at start in every case. With show true, the create panel stays hidden and the top button
 * remains. With show false, the panel appears at start with its create button hidden; at the end
 * the button is revealed and the top button hidden. Refreshing is cleared at the end.
 */
package com.jalratra.chesscircle.ui.fragment;

import android.view.View;

import com.nineoldandroids.animation.Animator;

class ToggleViewsAnimListener implements Animator.AnimatorListener {
    final boolean show;
    final GameFragment owner;

    ToggleViewsAnimListener(GameFragment gameFragment, boolean show) {
        this.owner = gameFragment;
        this.show = show;
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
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
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animator) {
        owner.createTopButton.setVisibility(View.VISIBLE);
        owner.createLayout.setVisibility(View.INVISIBLE);
        if (!show) {
            owner.createLayout.setVisibility(View.VISIBLE);
            owner.createButton.setVisibility(View.INVISIBLE);
        }
    }
}
