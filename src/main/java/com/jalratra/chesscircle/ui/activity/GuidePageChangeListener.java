/*
 * Keeps the three guide-page indicator dots in step with the ViewPager. When a page is selected,
 * the dot for that page gets the focused image and the other two get the unfocused one. Scroll
 * callbacks are left empty, so nothing follows the finger mid-drag.
 */
package com.jalratra.chesscircle.ui.activity;

import android.support.v4.view.ViewPager;

import com.jalratra.chesscircle.R;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    final GuideActivity activity;

    GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    /**
     * Fires repeatedly during a drag; only the settled selection matters here, so partial offsets
     * are ignored.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Each case sets all three dots, so the result does not depend on the previous page: going
        // from page 0 straight to 2 still leaves only the third dot focused. Positions above 2
        // match no case and leave the dots as they were.
        switch (position) {
            case 0:
                activity.indicatorOne.setImageDrawable(activity.getResources().getDrawable(R.mipmap.guide_indicator_focused));
                activity.indicatorTwo.setImageDrawable(activity.getResources().getDrawable(R.mipmap.guide_indicator_unfocused));
                activity.indicatorThree.setImageDrawable(activity.getResources().getDrawable(R.mipmap.guide_indicator_unfocused));
                break;
            case 1:
                activity.indicatorOne.setImageDrawable(activity.getResources().getDrawable(R.mipmap.guide_indicator_unfocused));
                activity.indicatorTwo.setImageDrawable(activity.getResources().getDrawable(R.mipmap.guide_indicator_focused));
                activity.indicatorThree.setImageDrawable(activity.getResources().getDrawable(R.mipmap.guide_indicator_unfocused));
                break;
            case 2:
                activity.indicatorOne.setImageDrawable(activity.getResources().getDrawable(R.mipmap.guide_indicator_unfocused));
                activity.indicatorTwo.setImageDrawable(activity.getResources().getDrawable(R.mipmap.guide_indicator_unfocused));
                activity.indicatorThree.setImageDrawable(activity.getResources().getDrawable(R.mipmap.guide_indicator_focused));
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
