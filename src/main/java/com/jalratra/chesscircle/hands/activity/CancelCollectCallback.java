/*
 * Marks a record-screen record as uncollected when its uncollect request reports back, updating
 * the list, the id map and the adapter together.
 */
package com.jalratra.chesscircle.hands.activity;

import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.model.HandRecord;

class CancelCollectCallback implements RequestCallback2 {

    final RecordItemActionListener parent;
    final int position;
    final HandRecord item;

    CancelCollectCallback(RecordItemActionListener parent, int position, HandRecord item) {
        this.parent = parent;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onError(int errorCode, String errorMessage, Throwable exception) {
        // Runs for any error code, and finds the record by the position captured at click time.
        parent.activity.recordList.get(position).setCollected(false);
        parent.activity.collectIdMap.remove(item.getHandKey());
        parent.activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure() {

    }
}
