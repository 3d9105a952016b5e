/*
 * At animation start, switches the GameFragment to join-code entry: the join panel, create panel
 * and top join button are hidden, and the code panel is shown and focused. The history list is
 * removed from layout when show is true and shown otherwise. At the end the create panel stays
 * hidden, MainActivity's tabs are shown, and refreshing is cleared so a new animation can start.
 */
package com.jalratra.chesscircle.ui.fragment;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.jalratra.chesscircle.ui.activity.MainActivity;

class FocusCodeAltAnimListener implements Animator.AnimatorListener {
    final boolean show;
    final GameFragment owner;

    FocusCodeAltAnimListener(GameFragment gameFragment, boolean show) {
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
        // This also hides the top join button, which FocusCodeAnimListener leaves as it is.
        owner.joinTopButton.setVisibility(View.INVISIBLE);
        owner.codeView.requestFocus();
        if (show) {
            owner.historyScrollView.setVisibility(View.GONE);
        } else {
            owner.historyScrollView.setVisibility(View.VISIBLE);
        }
    }
}
