package com.jalratra.chesscircle.circle.activity;

import com.jalratra.chesscircle.view.ListFooterView;

class CircleLoadMoreListener implements ListFooterView.FooterCallback {
    final CircleActivity activity;

    CircleLoadMoreListener(CircleActivity circleactivity) {
        activity = circleactivity;
    }

    @Override
    public void onLoadMore() {
        // An empty list loads nothing. The last post's content serves as the page key, and if it
        // is empty, CircleLoadCallback treats the result as a refresh and replaces the list.
        if (activity.posts != null && activity.posts.size() != 0) {
            activity.loadPosts(activity.posts.get(-1 + activity.posts.size()).getContent());
        }
    }
}
