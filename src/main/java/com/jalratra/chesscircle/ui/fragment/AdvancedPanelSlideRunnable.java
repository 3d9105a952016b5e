/*
 * Slides the panel's history scroll view up from the content layout's bottom edge by the bottom
 * margin over 300 ms, caching the animator on the panel for reuse.
 */
package com.jalratra.chesscircle.ui.fragment;

class AdvancedPanelSlideRunnable implements Runnable {

    final GameFragment panel;

    AdvancedPanelSlideRunnable(GameFragment panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        // the animator is built once and reused on later runs
        if(panel.animator == null){
            // Both y positions come from the layout height and margin at the first run, and later
            // runs replay those same values.
            panel.animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(panel.historyScrollView,"y", new float[]{panel.contentLayout.getHeight(), panel.contentLayout.getHeight() - panel.bottomMarginPx});
            panel.animator.setDuration(300L);
            panel.animator.addListener(new AnimatorEndListener(this));
        }
        panel.animator.start();
    }
}
