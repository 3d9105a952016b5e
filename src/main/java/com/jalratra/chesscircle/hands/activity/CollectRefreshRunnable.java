/*
 * Runs on the UI thread after a page is cached, copying the first record's count into the
 * manager's limit and refreshing the footer count.
 */
package com.jalratra.chesscircle.hands.activity;

class CollectRefreshRunnable implements Runnable {

    final CollectSaveThread saveThread;

    CollectRefreshRunnable(CollectSaveThread saveThread) {
        this.saveThread = saveThread;
    }

    @Override
    public void run() {
        // The manager is null once the activity has been destroyed.
        if (saveThread.callback.activity.paipuManager == null) {
            return;
        }
        // The list is never empty here, because CollectSaveThread is only started for a non-empty
        // page.
        saveThread.callback.activity.paipuManager.setLimitCount(saveThread.list.get(0).getCount());
        saveThread.callback.activity.updateCount();
    }
}
