/*
 * Pull-to-refresh handler for CircleActivity. Unless a load is already running, it shows the
 * spinner and asks for posts with an empty key.
 */
package com.jalratra.chesscircle.circle.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class CircleRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CircleActivity activity;

    CircleRefreshListener(CircleActivity circleactivity) {
        activity = circleactivity;
    }

    @Override
    public void onRefresh() {
        // Skipping while loading avoids starting a second request while one is in flight.
        if (!activity.loading) {
            activity.refreshLayout.setRefreshing(true);
            activity.loadPosts("");
        }
    }
}
