/*
 * Drives paging for the record list. onScroll records the last visible row and allows
 * pull-to-refresh only at the top. onScrollStateChanged starts the next page once scrolling stops
 * on the last row.
 */
package com.jalratra.chesscircle.ui.activity;

import android.util.Log;
import android.widget.AbsListView;

class RecordListScrollListener implements AbsListView.OnScrollListener {
    final RecordListActivity activity;
    private int lastVisibleItem = 0;
    private int firstVisibleItem = 0;

    RecordListScrollListener(RecordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // All five conditions must hold: scrolling has stopped, the last row is visible, no load
        // is running, nextPage is below page_total, and no refresh is running. For example,
        // nextPage 2 with page 3 loads page 3.
        if (scrollState == SCROLL_STATE_IDLE &&
                lastVisibleItem == activity.listView.getCount() - 1 &&
                !activity.loading &&
                activity.nextPage < activity.page &&
                !activity.refreshLayout.isRefreshing()) {
            Log.d("RecordListActivity", "lastVisibleItem:" + lastVisibleItem + ";lv:" + activity.listView.getCount());
            activity.loadMore(activity.nextPage + 1);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.refreshLayout.setEnabled(activity.listView.getFirstVisiblePosition() == 0);
        lastVisibleItem = activity.listView.getLastVisiblePosition();
        firstVisibleItem = activity.listView.getFirstVisiblePosition();
    }
}
