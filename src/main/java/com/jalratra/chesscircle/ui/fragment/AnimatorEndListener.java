/*
 * When the history panel's slide-up ends, makes the history list scrollable again and redraws it
 * in the non-compact style.
 */
package com.jalratra.chesscircle.ui.fragment;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * 战局列表上滑结束：列表可滚动，按新位置刷新样式
 */
class AnimatorEndListener extends AnimatorListenerAdapter {

    /**
     * Gives access to the panel fragment whose history views are updated.
     */
    final AdvancedPanelSlideRunnable runnable;

    AnimatorEndListener(AdvancedPanelSlideRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Scrolling is re-enabled only once the slide has finished.
        runnable.panel.historyScrollView.setCanScroll(true);
        runnable.panel.updateHistoryStyle(false);
    }
}
