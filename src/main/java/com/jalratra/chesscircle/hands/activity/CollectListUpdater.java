/*
 * Posted to the UI thread by the cache loader, it appends the cached collect records to the
 * screen's list and refreshes the view, which also sets the paging cursor.
 */
package com.jalratra.chesscircle.hands.activity;

import com.jalratra.chesscircle.model.HandRecord;

import java.util.ArrayList;

class CollectListUpdater implements Runnable {
    final CollectLoadThread loader;

    final ArrayList<HandRecord> list;

    CollectListUpdater(CollectLoadThread loader, ArrayList<HandRecord> list) {
        this.loader = loader;
        this.list = list;
    }

    @Override
    public void run() {
        loader.activity.paipuList.addAll(list);
        loader.activity.refreshList();
    }
}
