/*
 * Redraws the member adapter once each time the list comes to rest in SCROLL_STATE_IDLE. The
 * per-frame onScroll callback does nothing, so there is no refresh while the list is scrolling.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.widget.AbsListView;

class GroupInfoScrollListener implements AbsListView.OnScrollListener {
    private final GroupInfoActivity activity;

    GroupInfoScrollListener(GroupInfoActivity activity) {
        this.activity = activity;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            this.activity.memberAdapter.notifyDataSetChanged();
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
