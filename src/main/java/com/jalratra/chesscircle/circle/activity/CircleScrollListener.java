/*
 * Drives paging and pull-to-refresh for CircleActivity's feed list. onScrolled records the visible
 * item range and turns the refresh layout on or off. When scrolling stops, onScrollStateChanged
 * uses the recorded last position to request the next page, keyed by the id of the last loaded
 * feed.
 */
package com.jalratra.chesscircle.circle.activity;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

class CircleScrollListener extends RecyclerView.OnScrollListener {
    final CircleActivity activity;
    private int lastVisiblePosition = 0;
    private int firstVisiblePosition = 0;

    CircleScrollListener(CircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // A load starts only when all of these hold: scrolling is idle, the last visible position
        // is the adapter's final item (for example index 11 of 12, which may be the footer), no
        // load is pending, feeds is non-empty and no refresh is running.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && activity.recyclerView != null && activity.adapter != null
                && (lastVisiblePosition + 1 == activity.adapter.getItemCount()) && !activity.loadingMore
                && activity.feeds != null && !(activity.feeds.size() == 0) && !activity.refreshLayout.isRefreshing()) {
            Log.d("Circle", "加载更多");
            // Set before loadMore is called, so later idle events skip the request while it is
            // pending.
            activity.loadingMore = true;
            activity.loadMore(activity.feeds.get(activity.feeds.size() - 1).getId());
        }
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Refresh is allowed only while item 0 is fully visible, so a downward swipe mid-list
        // scrolls instead of refreshing.
        activity.refreshLayout.setEnabled(activity.layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
        lastVisiblePosition = activity.layoutManager.findLastVisibleItemPosition();
        firstVisiblePosition = activity.layoutManager.findFirstVisibleItemPosition();
        super.onScrolled(recyclerView, dx, dy);
    }
}
