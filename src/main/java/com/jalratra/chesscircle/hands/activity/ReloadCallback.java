/*
 * A retry from the collect screen's error view requests the first page from the server directly,
 * skipping the local cache.
 */
package com.jalratra.chesscircle.hands.activity;

import com.jalratra.chesscircle.view.ResultDataView;

class ReloadCallback implements ResultDataView.OnRetryListener {

    final PaipuCollectActivity activity;

    ReloadCallback(PaipuCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.requestPaipu("");
    }
}
