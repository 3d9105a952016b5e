/*
 * Reloads the record list from page 1 when retry is tapped on the result view, without checking
 * the loading flag.
 */
package com.jalratra.chesscircle.ui.activity;

import com.jalratra.chesscircle.view.ResultDataView;

class RecordListRetryListener implements ResultDataView.OnRetryListener {
    final RecordListActivity activity;

    RecordListRetryListener(RecordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.loadPage(1);
    }
}
