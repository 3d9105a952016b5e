/*
 * At animation start, hides the GameFragment's join and create panels and shows and focuses the
 * code panel. The history list is removed from layout when show is true and shown otherwise. At
 * the end the create panel stays hidden, MainActivity's tabs are shown, and refreshing is cleared,
 * the flag other handlers check before starting another animation.
 */
package com.jalratra.chesscircle.ui.fragment;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.jalratra.chesscircle.ui.activity.MainActivity;

class FocusCodeAnimListener implements Animator.AnimatorListener {
    final boolean show;
    final GameFragment owner;

    FocusCodeAnimListener(GameFragment gameFragment, boolean show) {
        this.owner = gameFragment;
        this.show = show;
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        owner.createLayout.setVisibility(View.INVISIBLE);
        if (owner.getActivity() instanceof MainActivity) {
            ((MainActivity) owner.getActivity()).setTabsVisible(true);
        }
        owner.refreshing = false;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animator) {
        owner.joinLayout.setVisibility(View.INVISIBLE);
        owner.createLayout.setVisibility(View.INVISIBLE);
        owner.joinCodeLayout.setVisibility(View.VISIBLE);
        owner.codeView.requestFocus();
        if (show) {
            owner.historyScrollView.setVisibility(View.GONE);
        } else {
            owner.historyScrollView.setVisibility(View.VISIBLE);
        }
    }
}
