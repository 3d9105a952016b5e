/*
 * Scroll listener for the member list that ignores scroll movement. It refreshes the member
 * adapter only when the scroll state becomes 0, which AbsListView defines as SCROLL_STATE_IDLE.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.widget.AbsListView;

class ClubInfoScrollListener implements AbsListView.OnScrollListener {
    final ClubInfoActivity activity;

    ClubInfoScrollListener(ClubInfoActivity clubinfoActivity) {
        activity = clubinfoActivity;
    }

    public void onScroll(AbsListView abslistview, int i, int j, int k) {
    }

    public void onScrollStateChanged(AbsListView abslistview, int i) {
        if (i == 0)
            activity.memberAdapter.notifyDataSetChanged();
    }
}
