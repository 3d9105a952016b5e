/*
 * Snaps the daily gain strip to whole items when its scroll view reports IDLE, by converting the
 * scroll offset to the nearest slot and selecting that record in DailyGainView.
 */
package com.jalratra.chesscircle.view.statistics;

import android.util.Log;

import com.jalratra.chesscircle.view.ScrollListenerHorizontalScrollView;

class GainScrollListener implements ScrollListenerHorizontalScrollView.OnScrollStateChangedListener{
	final DailyGainView gainView;

	GainScrollListener(DailyGainView dailyGainView) {
		this.gainView = dailyGainView;
	}

	@Override
	public void onScrollStateChanged(ScrollListenerHorizontalScrollView.ScrollState scrollState) {
		if (scrollState == ScrollListenerHorizontalScrollView.ScrollState.IDLE) {
			Log.d("DailyGainView", "停止滑动");
			// Without a width or records, the division and the record lookup below would fail.
			if (gainView.itemWidth <= 0 || gainView.records == null || gainView.records.isEmpty()) {
				return;
			}
			int scrollX = gainView.scrollView.getScrollX();
			// Example: itemWidth 100 and scrollX 349 give 3 + 4 = 7, and a remainder of 49 < 50
			// keeps 7; scrollX 351 selects 8.
			int position = scrollX/gainView.itemWidth + 4;
			if (scrollX%gainView.itemWidth < gainView.itemWidth/2) {
				gainView.selectItem(position, true);
			} else {
				gainView.selectItem(position+1, true);
			}
		}
	}

}
