/*
 * Passes true to the adapter's onMutable only while the list is flinging (scroll state 2,
 * AbsListView.SCROLL_STATE_FLING), and false when it is idle or touch-scrolling.
 */
package com.jalratra.chesscircle.ui.fragment;

import android.widget.AbsListView;

class RecentListScrollListener implements AbsListView.OnScrollListener {
    final RecentContactsFragment fragment;

    RecentListScrollListener(RecentContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        fragment.adapter.onMutable(scrollState == 2);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
