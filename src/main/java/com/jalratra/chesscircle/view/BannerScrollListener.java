/*
 * Auto-scroll callback for an AutoScrollViewPager that holds a reference to the BannerView it was
 * created for.
 */
package com.jalratra.chesscircle.view;

import com.jalratra.chesscircle.view.autoscrollviewpager.AutoScrollViewPager;

class BannerScrollListener implements AutoScrollViewPager.OnAutoScrollListener{
	final BannerView bannerView;

	BannerScrollListener(BannerView bannerView) {
		this.bannerView = bannerView;
	}

	@Override
	public void onAutoScroll(AutoScrollViewPager viewPager, int position) {
	}

}
