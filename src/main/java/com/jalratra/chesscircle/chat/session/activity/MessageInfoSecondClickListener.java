/*
 * Forwards clicks on the second item of the message info screen to the activity's
 * onSecondItemClick.
 */
package com.jalratra.chesscircle.chat.session.activity;

import android.view.View;

class MessageInfoSecondClickListener implements View.OnClickListener {

    final MessageInfoActivity activity;

    MessageInfoSecondClickListener(MessageInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSecondItemClick();
    }
}
