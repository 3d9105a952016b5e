/*
 * ProgressBar subclass that adds animated changes of the "progress" property through
 * ObjectAnimator with a decelerating interpolator. Two entry points exist: one takes a duration
 * and the other uses a fixed one, and each attaches its own update listener.
 */
package com.jalratra.chesscircle.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

/**
 * 继承原有的进度条，做动画
 * 
 */
public class HorizontalProgressBar extends ProgressBar {
    private static final String TAG = "HorizontalProgressBar";

    /**
     * Duration in milliseconds used by setProgressWithAnimation.
     */
    private static final long ANIMATION_DURATION = 1000;

    public HorizontalProgressBar(Context context) {
        super(context);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public synchronized void setProgress(int progress)
    {
        // Only delegates to ProgressBar, keeping its synchronized setter.
        super.setProgress(progress);
    }

    public void animateProgress(float progress, int duration) {
        ObjectAnimator animation = ObjectAnimator.ofFloat(this, "progress", progress);
        animation.setDuration(duration);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();
        // The listener is added right after start(); it still receives the update callbacks for
        // the following animation frames.
        animation.addUpdateListener(new HorizontalProgressUpdater(this));
    }

    public void setProgressWithAnimation(float progress)
    {
        ObjectAnimator animation = ObjectAnimator.ofFloat(this, "progress", progress);
        animation.setDuration(ANIMATION_DURATION);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();
        // Differs from animateProgress only in the fixed duration and the
        // HorizontalProgressUpdaterAlt listener.
        animation.addUpdateListener(new HorizontalProgressUpdaterAlt(this));
    }

}
