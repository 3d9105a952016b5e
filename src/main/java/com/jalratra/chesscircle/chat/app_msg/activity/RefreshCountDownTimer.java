/*
 * Redraws the whole message list on each tick. onFinish is empty, so the redraws simply stop when
 * the countdown ends.
 */
package com.jalratra.chesscircle.chat.app_msg.activity;

import android.os.CountDownTimer;

class RefreshCountDownTimer extends CountDownTimer {
    final AppMessageActivity activity;

    RefreshCountDownTimer(AppMessageActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long l) {
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFinish() {

    }
}
