/*
 * Mirrors AgreeCallback for a declined request. Code 0 stores and shows the declined status. A
 * non-zero code, or a transport failure reported as code 0, goes to handleFailure, which may mark
 * the message expired.
 */
package com.jalratra.chesscircle.chat.app_msg.activity;

import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.chat.app_msg.d.AppMessage;

class DeclineCallback implements RequestCallback2 {

    final AppMessageActivity activity;
    final AppMessage message;

    DeclineCallback(AppMessageActivity activity, AppMessage message) {
        super();
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onError(int i, String s, Throwable throwable) {
        if (i == 0) {
            activity.processAgree(false, message);
        } else {
            activity.handleFailure(i, message);
        }
    }

    @Override
    public void onFailure() {
        activity.handleFailure(0, message);
    }
}
