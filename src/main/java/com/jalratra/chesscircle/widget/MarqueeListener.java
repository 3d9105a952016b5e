/*
 * Forwards the start and end of a marquee animation to the listener held by MarqueeTextView. The
 * listener is read at each callback, so it can be set or cleared after this object is made; cancel
 * and repeat are ignored.
 */
package com.jalratra.chesscircle.widget;

import com.nineoldandroids.animation.Animator;

/**
 * 跑马灯动画监听器
 */
class MarqueeListener implements Animator.AnimatorListener{
	final MarqueeTextView marqueeView;

	MarqueeListener(MarqueeTextView marqueeTextView) {
		this.marqueeView = marqueeTextView;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		if (marqueeView.listener != null) {
			marqueeView.listener.onStart();
		}
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (marqueeView.listener != null) {
			marqueeView.listener.onEnd();
		}
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

}
