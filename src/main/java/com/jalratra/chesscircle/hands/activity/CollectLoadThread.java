/*
 * Loads cached collect records off the UI thread. If the cache is empty it asks the server for the
 * page at lastCursor; otherwise it posts the cached list to the UI thread.
 */
package com.jalratra.chesscircle.hands.activity;

import com.jalratra.chesscircle.cache.CollectDao;
import com.jalratra.chesscircle.model.HandRecord;

import java.util.ArrayList;

class CollectLoadThread extends Thread {

    final PaipuCollectActivity activity;

    CollectLoadThread(PaipuCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        final ArrayList<HandRecord> list = CollectDao.loadAll(activity.getApplicationContext());
        if(list == null || list.size() == 0) {
            // On first load lastCursor is still empty, so this fetches the first page.
            activity.requestPaipu(activity.lastCursor);
        } else {
            activity.runOnUiThread(new CollectListUpdater(this, list));
        }
    }

}
