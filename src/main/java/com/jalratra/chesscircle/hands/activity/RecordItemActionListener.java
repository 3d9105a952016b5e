/*
 * Handles popup actions on the record screen. Share and publish hand the record at the position to
 * other screens. The collect action either collects or uncollects the record, depending on its
 * current state.
 */
package com.jalratra.chesscircle.hands.activity;

import com.jalratra.chesscircle.chat.contact_selector.activity.RecentContactSelectActivity;
import com.jalratra.chesscircle.circle.activity.PublishActivity;
import com.jalratra.chesscircle.model.HandRecord;
import com.jalratra.chesscircle.ui.action.HandCollectAction;
import com.jalratra.chesscircle.view.DismissiblePopup.PaipuItemActionListener;

class RecordItemActionListener implements PaipuItemActionListener {

    final PaipuRecordActivity activity;

    RecordItemActionListener(PaipuRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare(int position) {
        RecentContactSelectActivity.start(activity, 2, activity.recordList.get(position), 2);
    }

    @Override
    public void onPublish(int position) {
        PublishActivity.start(activity, 2, activity.recordList.get(position));
    }

    @Override
    public void onUncollect(int position) {
        // The manager is created on first use because PaipuRecordActivity does not create one in
        // onCreate.
        if (activity.paipuManager == null) {
            activity.paipuManager = new HandCollectAction(activity, null);
        }
        HandRecord record = activity.recordList.get(position);
        // collected records are uncollected, others are uploaded and collected
        if(record.isCollected()) {
            activity.paipuManager.uncollectHand(record, new CancelCollectCallback(this, position, record));
        } else {

            // uploadHand receives the record and true; CollectSuccessCallback later stores the
            // returned hid on the record at the same position.
            activity.paipuManager.uploadHand(activity.recordList.get(position), true, new CollectSuccessCallback(this, position));
        }
    }
}
