/*
 * Posted by FriendsListLoginObserver after login sync completes; when run, it reaches the friends
 * list through that observer and asks it to reload with no account list.
 */
package com.jalratra.chesscircle.chat.contact.activity;

/**
 * Delayed runnable for login sync completion
 */
class FriendsListLoginDelayRunnable implements Runnable {

    final FriendsListLoginObserver activity;

    FriendsListLoginDelayRunnable(FriendsListLoginObserver activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.activity.reloadOnChange(null, "onLoginSyncCompleted", false);
    }
}
