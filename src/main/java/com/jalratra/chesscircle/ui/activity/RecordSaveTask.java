/*
 * Writes a batch of records to the local cache through RecordDao, using the application context,
 * on whatever thread executes this Runnable.
 */
package com.jalratra.chesscircle.ui.activity;

import java.util.ArrayList;

import com.jalratra.chesscircle.cache.RecordDao;

class RecordSaveTask implements Runnable {
    final RecordListActivity activity;
    final ArrayList records;

    RecordSaveTask(RecordListActivity activity, ArrayList records) {
        this.activity = activity;
        this.records = records;
    }

    @Override
    public void run() {
        RecordDao.saveRecords(activity.getApplicationContext(), records);
    }
}
