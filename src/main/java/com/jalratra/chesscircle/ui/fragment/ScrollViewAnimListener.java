/*
 * At animation start, shows the GameFragment's history scroll view and marks it as animating. At
 * the end it clears refreshing and compactHistory, restyles the history with the opposite of show,
 * and clears the animating mark. When show is true it also enables scrolling and starts the
 * countdown; otherwise scrolling is disabled.
 */
package com.jalratra.chesscircle.ui.fragment;

import android.view.View;

import com.nineoldandroids.animation.Animator;

class ScrollViewAnimListener implements Animator.AnimatorListener {
    final boolean show;
    final GameFragment owner;

    ScrollViewAnimListener(GameFragment gameFragment, boolean show) {
        this.owner = gameFragment;
        this.show = show;
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        owner.refreshing = false;
        owner.compactHistory = false;
        owner.updateHistoryStyle(!show);
        if (show) {
            owner.historyScrollView.setCanScroll(true);
            owner.startCountdown();
        } else {
            owner.historyScrollView.setCanScroll(false);
        }
        owner.historyScrollView.setAnimation(false);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animator) {
        // The view is made visible at start whatever show is, so it can be seen while it animates.
        if (owner.historyScrollView.getVisibility() != View.VISIBLE) {
            owner.historyScrollView.setVisibility(View.VISIBLE);
        }
        owner.historyScrollView.setAnimation(true);
    }
}
