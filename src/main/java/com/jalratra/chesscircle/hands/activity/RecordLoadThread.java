/*
 * Loads the collected id map and the recorded hands off the UI thread. It then posts
 * RecordUiUpdater, so refreshList runs on the UI thread with both fields set.
 */
package com.jalratra.chesscircle.hands.activity;

import com.jalratra.chesscircle.cache.CollectDao;
import com.jalratra.chesscircle.util.AudioFileUtil;

class RecordLoadThread extends Thread {

    final PaipuRecordActivity activity;

    RecordLoadThread(PaipuRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.collectIdMap = CollectDao.loadIdMap(activity.getApplicationContext());
        activity.recordList = AudioFileUtil.loadHandRecords(activity.getApplicationContext());
        activity.runOnUiThread(new RecordUiUpdater(this));

        super.run();
    }
}
