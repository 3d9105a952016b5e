/*
 * Opens a profile by passing the received user id string straight to the record-details screen's
 * openProfile.
 */
package com.jalratra.chesscircle.ui.activity;

import com.jalratra.chesscircle.callback.StringResultCallback;

class RecordDetailsMessageListener implements StringResultCallback {
    final RecordDetailsActivity activity;

    RecordDetailsMessageListener(RecordDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStringReceived(String uid) {
        activity.openProfile(uid);
    }
}
