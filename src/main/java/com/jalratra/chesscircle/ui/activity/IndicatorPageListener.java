/*
 * Keeps the record-details pager's two indicator dots and the member list's highlight in step with
 * the page the user is on.
 */
package com.jalratra.chesscircle.ui.activity;

import android.support.v4.view.ViewPager;

import com.jalratra.chesscircle.R;

class IndicatorPageListener extends ViewPager.SimpleOnPageChangeListener {
    final RecordDetailsActivity activity;

    IndicatorPageListener(RecordDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 clears the member highlight by passing -1. Any other page restores the highlight
        // at activity.pageIndex, the row last tapped in the member list, so returning to the
        // detail page shows which member it belongs to.
        if (position == 0) {
            activity.indicator1.setBackgroundResource(R.mipmap.gamerecord_indicator_focused);
            activity.indicator2.setBackgroundResource(R.mipmap.gamerecord_indicator_unfocused);

            activity.memberAdapter.checkPosition(-1);
        } else {
            activity.indicator1.setBackgroundResource(R.mipmap.gamerecord_indicator_unfocused);
            activity.indicator2.setBackgroundResource(R.mipmap.gamerecord_indicator_focused);

            activity.memberAdapter.checkPosition(activity.pageIndex);
        }
        super.onPageSelected(position);
    }
}
