/*
 * Writes one page of collect records to the local cache off the UI thread, then posts
 * CollectRefreshRunnable so the count update runs after the write.
 */
package com.jalratra.chesscircle.hands.activity;

import com.jalratra.chesscircle.cache.CollectDao;
import com.jalratra.chesscircle.model.HandRecord;

import java.util.ArrayList;

class CollectSaveThread extends Thread {

    final CollectLoadCallback callback;
    final ArrayList<HandRecord> list;

    CollectSaveThread(CollectLoadCallback callback, ArrayList<HandRecord> list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public void run() {

        CollectDao.saveCollects(callback.activity.getApplicationContext(), list, false);
        callback.activity.runOnUiThread(new CollectRefreshRunnable(this));

        super.run();
    }
}
