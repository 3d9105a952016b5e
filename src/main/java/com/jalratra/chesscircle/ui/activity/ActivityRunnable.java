/*
 * Wraps a call to MainActivity.refreshView with a flag fixed at construction, so the refresh can
 * be posted and run later.
 */
package com.jalratra.chesscircle.ui.activity;

class ActivityRunnable implements Runnable {

    final MainActivity activity;
    final boolean flag;

    ActivityRunnable(MainActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void run() {
        activity.refreshView(flag);
    }
}
