/*
 * Starts a reload from page 1 when the user pulls to refresh the record list.
 */
package com.jalratra.chesscircle.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class RecordListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final RecordListActivity activity;

    RecordListRefreshListener(RecordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // While a load is already running the pull is ignored, so it does not start a second
        // request on top of the running one.
        if (!activity.loading) {
            activity.refreshLayout.setRefreshing(true);
            activity.loadPage(1);
        }
    }
}
