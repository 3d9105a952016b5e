package com.jalratra.chesscircle.ui.activity;

class AuthcodeRetryTask implements Runnable {
    final AuthcodeActivity activity;

    AuthcodeRetryTask(AuthcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // When run, this re-enables retry on the authcode screen.
        activity.setRetryEnabled(true);
    }
}
