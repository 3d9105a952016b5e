/*
 * Redraws the member list once scrolling stops.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.widget.AbsListView;

class ClubMemberScrollListener implements AbsListView.OnScrollListener {
    final ClubMemberActivity activity;

    ClubMemberScrollListener(ClubMemberActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // State 0 is AbsListView.SCROLL_STATE_IDLE; onScroll is empty, so nothing is redrawn while
        // the list is still moving.
        if(scrollState == 0) {
            this.activity.memberAdapter.notifyDataSetChanged();
        }
    }
}

/**
 * AbsListView滚动状态监听器，当停止滑动时刷新
 *
 */
