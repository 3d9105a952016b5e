/*
 * Calls refreshList on the UI thread once RecordLoadThread has filled the record list and the id
 * map.
 */
package com.jalratra.chesscircle.hands.activity;

class RecordUiUpdater implements Runnable {

    final RecordLoadThread thread;

    RecordUiUpdater(RecordLoadThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.activity.refreshList();
    }
}
