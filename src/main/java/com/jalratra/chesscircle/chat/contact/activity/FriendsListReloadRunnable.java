/*
 * Performs a pending friends reload: it asks reloadControl whether to continue the reload, resets
 * that control, then reloads the friends with the answer.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import android.util.Log;

/**
 * Runnable for reloading friends
 */
class FriendsListReloadRunnable implements Runnable {

    final FriendsListActivity activity;

    FriendsListReloadRunnable(FriendsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean containByItem = activity.reloadControl.shouldContinueReload();
        Log.i("CONTACT", "continue reload " + containByItem);
        // The flag is read before the reset, and the reset happens before reloadFriends runs.
        activity.reloadControl.reset();
        activity.reloadFriends(containByItem);
    }
}
