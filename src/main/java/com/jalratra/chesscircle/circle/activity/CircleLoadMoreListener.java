package com.jalratra.chesscircle.circle.activity;

import com.jalratra.chesscircle.view.ListFooterView;

class CircleLoadMoreListener implements ListFooterView.FooterCallback {
    final CircleActivity activity;

    CircleLoadMoreListener(CircleActivity circleactivity) {
        activity = circleactivity;
    }

    @Override
    public void onLoadMore() {
        // An empty list loads nothing. The last post's id is the page key.
        if (activity.feeds != null && activity.feeds.size() != 0) {
            activity.loadPosts(activity.feeds.get(-1 + activity.feeds.size()).getId());
        }
    }
}
