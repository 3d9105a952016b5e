/*
 * Touch listener for the daily gain scroll view; it reads the action and returns false, so every
 * touch still reaches the scroll view.
 */
package com.jalratra.chesscircle.view.statistics;

import android.view.MotionEvent;
import android.view.View;

class GainTouchListener implements View.OnTouchListener{
	final DailyGainView gainView;

	GainTouchListener(DailyGainView dailyGainView) {
		this.gainView = dailyGainView;
	}

	@Override
    public boolean onTouch(View view, MotionEvent ev) {
        ev.getAction();
        return false;
    }

}
