/*
 * Detects when a horizontal scroll has come to rest by polling the scroll view's handler. Each run
 * compares the current scrollX with the last sample. If they are equal, the state is set to IDLE,
 * the listener is told, and polling stops. Otherwise the state becomes FLING and the listener is
 * told. The sample is then updated and the check is reposted after scrollDelay, so the listener
 * hears FLING on every tick until movement stops.
 */
package com.jalratra.chesscircle.view;

import android.util.Log;

/**
 * 界面滚动状态检查器
 * 
 */
class ScrollIdleChecker implements Runnable
{
	final ScrollListenerHorizontalScrollView scrollView;

	ScrollIdleChecker(ScrollListenerHorizontalScrollView scrollView)
	{
		this.scrollView = scrollView;
	}

	public void run()
	{
		if (this.scrollView.getScrollX() == this.scrollView.lastScrollX) 
		{
			Log.d("", "停止滚动");
            this.scrollView.scrollState = ScrollListenerHorizontalScrollView.ScrollState.IDLE;
            if(this.scrollView.scrollListener!=null){
                this.scrollView.scrollListener.onScrollStateChanged(this.scrollView.scrollState);
            }
			this.scrollView.handler.removeCallbacks(this);
		} else 
		{
			Log.d("", "Fling。。。。。");
            this.scrollView.scrollState = ScrollListenerHorizontalScrollView.ScrollState.FLING;
            if(this.scrollView.scrollListener!=null){
                this.scrollView.scrollListener.onScrollStateChanged(this.scrollView.scrollState);
            }
			// The sample must be stored before reposting so that the next run compares against
			// this tick's position.
			this.scrollView.lastScrollX = this.scrollView.getScrollX();
			this.scrollView.handler.postDelayed(this, this.scrollView.scrollDelay);
		}
	}
}
