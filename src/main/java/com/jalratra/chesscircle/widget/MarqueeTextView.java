/*
 * Slides the text once across its parent by animating translationX from the parent's width to
 * minus the measured text width, at a constant speed. A new MarqueeListener built from this view
 * is attached to each animation. startScroll reads the parent's width when it is called, so the
 * parent should already be laid out.
 */
package com.jalratra.chesscircle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 跑马灯文字：文字从右侧进入、向左移出，一次一遍，开始和结束时告诉监听者
 */
public class MarqueeTextView extends TextView {

    public interface OnMarqueeListener {
        void onStart();

        void onEnd();
    }

    OnMarqueeListener listener;

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMarqueeListener(OnMarqueeListener listener) {
        this.listener = listener;
    }

    /**
     * Runs the text once across the parent's width; speed is pixels per second.
     */
    public void startScroll(float speed) {
        // Read at call time, so before the parent is laid out this is 0 and the text starts from
        // the view's own position.
        int parentWidth = ((android.view.View) getParent()).getWidth();
        float textWidth = getPaint().measureText(getText().toString());
        // Offsets are relative to the view's laid-out position: the start puts the text just past
        // the parent's width and the end puts its full width beyond the left.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", parentWidth, -textWidth);
        // Duration is the distance over the speed, in milliseconds; e.g. a 400 px parent, 200 px
        // of text and 100 px/s give (400 + 200) / 100 * 1000 = 6000 ms.
        animator.setDuration((long) ((parentWidth + textWidth) / speed * 1000));
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new MarqueeListener(this));
        animator.start();
    }
}
