/*
 * Retry hook for the result view's error state: repeats SearchActivity.search with the current,
 * untrimmed text of the search field.
 */
package com.jalratra.chesscircle.chat.main.activity;

import com.jalratra.chesscircle.view.ResultDataView;

class ReloadDataListener implements ResultDataView.OnRetryListener {
    final SearchActivity activity;

    ReloadDataListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onRetry() {
        activity.search(activity.searchEdit.getText().toString());
    }
}
