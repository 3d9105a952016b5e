package com.jalratra.chesscircle.widget;

import com.c.a.a_2;

/**
 * 跑马灯动画监听器
 */
class MarqueeListener implements a_2.a_3{
	final MarqueeTextView marqueeView;

	MarqueeListener(MarqueeTextView marqueeTextView) {
		this.marqueeView = marqueeTextView;
	}

	@Override
	public void a(a_2 animation) {
		// The view's listener is read on each call, so it may be set after this object is made.
		if (marqueeView.listener != null) {
			marqueeView.listener.onStart();
		}
	}

	@Override
	public void b(a_2 animation) {
		if (marqueeView.listener != null) {
			marqueeView.listener.onEnd();
		}
	}

	/**
	 * Only a and b are forwarded; c and d do nothing.
	 */
	@Override
	public void c(a_2 animation) {
	}

	@Override
	public void d(a_2 animation) {
	}

}
