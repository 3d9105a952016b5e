/*
 * Drives the resend countdown on the activity's timerView. Each tick writes the remaining whole
 * seconds into the countdown format string. On finish the view shows the not-received text, takes
 * the head title color and becomes clickable again.
 */
package com.jalratra.chesscircle.ui.activity;

import android.os.CountDownTimer;

import com.jalratra.chesscircle.R;

class AuthcodeCountdownTimer extends CountDownTimer {

    final AuthcodeActivity activity;

    AuthcodeCountdownTimer(AuthcodeActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 4999 ms left shows as 4.
        activity.timerView.setText(String.format(activity.getString(R.string.authcode_time_countdown), millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        activity.timerView.setText(R.string.authcode_receive_not);
        activity.timerView.setTextColor(activity.getResources().getColor(R.color.head_title_color));
        activity.timerView.setEnabled(true);
    }
}
