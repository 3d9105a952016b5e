/*
 * Removes a collected hand from the collect screen when its uncollect request reports back, then
 * refreshes the list, the paging cursor and the footer count.
 */
package com.jalratra.chesscircle.hands.activity;

import com.jalratra.chesscircle.callback.RequestCallback2;

class UnCollectCallback implements RequestCallback2 {

    final CollectItemActionListener parent;
    final int position;

    UnCollectCallback(CollectItemActionListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onError(int errorCode, String errorMessage, Throwable exception) {
        // Runs for any error code and removes the row at the position captured at tap time.
        parent.activity.paipuList.remove(position);
        parent.activity.refreshList();
        parent.activity.updateCount();
    }

    @Override
    public void onFailure() {

    }
}
