/*
 * Keeps a dot indicator row in step with a ViewPager by moving the focused image from the
 * previously recorded page to the newly selected one. AlbumView's pageIndex and pageCount fields
 * hold the shared page state.
 */
package com.jalratra.chesscircle.view;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.jalratra.chesscircle.R;

class AlbumPageListener implements ViewPager.OnPageChangeListener {
	final AlbumView albumView;
	final LinearLayout indicatorLayout;

	AlbumPageListener(AlbumView albumView, LinearLayout indicatorLayout) {
		this.albumView = albumView;
		this.indicatorLayout = indicatorLayout;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		albumView.pageCount = position;
		
		// pageIndex still names the old page here, so its dot is reset before pageIndex is
		// overwritten below; each indicatorLayout child needs a v_banner_indicator view.
		indicatorLayout.getChildAt(albumView.pageIndex)
				.findViewById(R.id.v_banner_indicator)
				.setBackgroundResource(R.mipmap.page_indicator_unfocused);
		indicatorLayout.getChildAt(albumView.pageCount)
				.findViewById(R.id.v_banner_indicator)
				.setBackgroundResource(R.mipmap.page_indicator_focused);
		albumView.pageIndex = albumView.pageCount;
	}
}
