package com.jalratra.chesscircle.ui.activity;

class AuthcodeRetryTask implements Runnable {
    final AuthcodeActivity activity;

    AuthcodeRetryTask(AuthcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // When run, the layout is up and the code field has focus: the soft keyboard comes up for
        // it. (Resending stays off until the countdown ends.)
        activity.showKeyboard(true);
    }
}
