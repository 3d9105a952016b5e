/*
 * Swaps the GameFragment's join panel and top join button. With show true, the top button is
 * visible from the start and the join panel stays hidden throughout. With show false, the panel
 * appears at start with its join button hidden; at the end the button is revealed and the top
 * button is hidden. Either way refreshing is cleared at the end.
 */
package com.jalratra.chesscircle.ui.fragment;

import android.view.View;

import com.nineoldandroids.animation.Animator;

class ToggleGridAnimListener implements Animator.AnimatorListener {
    final boolean show;
    final GameFragment owner;

    ToggleGridAnimListener(GameFragment gameFragment, boolean show) {
        this.owner = gameFragment;
        this.show = show;
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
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
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animator) {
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
