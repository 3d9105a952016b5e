/*
 * Reacts to login sync completion by posting a FriendsListLoginDelayRunnable on the activity's
 * handler with a 50 ms delay, so the reload runs later on that handler instead of inside the event
 * callback.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import com.netease.nimlib.sdk.Observer;

/**
 * Observer for login sync completion
 */
class FriendsListLoginObserver implements Observer<Void> {

    final FriendsListActivity activity;

    FriendsListLoginObserver(FriendsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Void param) {
        handleSyncCompleted(param);
    }

    public void handleSyncCompleted(Void param) {
        activity.getHandler().postDelayed(new FriendsListLoginDelayRunnable(this), 50L);
    }
}
