/*
 * Update listener for a GameFragment animation whose per-frame callback does nothing, so attaching
 * it changes no state.
 */
package com.jalratra.chesscircle.ui.fragment;

import com.nineoldandroids.animation.ValueAnimator;

class NoOpAnimatorCallback implements ValueAnimator.AnimatorUpdateListener {
    final GameFragment owner;

    NoOpAnimatorCallback(GameFragment gameFragment) {
        this.owner = gameFragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
    }
}
