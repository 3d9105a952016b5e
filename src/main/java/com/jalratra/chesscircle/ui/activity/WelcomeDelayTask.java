/*
 * Runnable that, when run, sets the activity's delayFinished flag and then calls goNext.
 */
package com.jalratra.chesscircle.ui.activity;

class WelcomeDelayTask implements Runnable {

    final WelcomeActivity activity;

    WelcomeDelayTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.delayFinished = true;
        activity.goNext();
    }
}
