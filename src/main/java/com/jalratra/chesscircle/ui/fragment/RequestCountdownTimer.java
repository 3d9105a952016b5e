/*
 * Countdown timer for a GameFragment that does nothing on each tick. When it finishes, it logs and
 * clears the fragment's countdownRunning flag.
 */
package com.jalratra.chesscircle.ui.fragment;

import android.os.CountDownTimer;
import android.util.Log;

class RequestCountdownTimer extends CountDownTimer {
    final GameFragment owner;

    RequestCountdownTimer(GameFragment gameFragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = gameFragment;
    }

    @Override
    public void onFinish() {
        Log.d("GameFragment", "请求倒计时-结束");
        owner.countdownRunning = false;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }
}
