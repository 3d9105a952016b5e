/*
 * Reacts to a tap in the record-details member list by moving the pager to its detail page and
 * showing that member's entry.
 */
package com.jalratra.chesscircle.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.jalratra.chesscircle.model.BillItem;

class RecordDetailsItemClickListener implements AdapterView.OnItemClickListener {
    final RecordDetailsActivity activity;

    RecordDetailsItemClickListener(RecordDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemid) {

        BillItem item = (BillItem) adapterView.getItemAtPosition(position);
        if (activity.viewPager.getCurrentItem() == 0) {
            activity.viewPager.setCurrentItem(1);
        }
        // pageIndex is stored so the page listener can re-highlight this row when the user swipes
        // back to the detail page.
        activity.pageIndex = position;
        activity.memberAdapter.checkPosition(activity.pageIndex);

        // The game's tilt mode is passed to the detail page together with the tapped item.
        activity.pagerAdapter.showDetail(item, activity.bill.getGameInfo().getTiltMode());
    }
}
