/*
 * Forwards clicks on the first item of the message info screen to the activity's onFirstItemClick.
 */
package com.jalratra.chesscircle.chat.session.activity;

import android.view.View;

class MessageInfoFirstClickListener implements View.OnClickListener {

    final MessageInfoActivity activity;

    MessageInfoFirstClickListener(MessageInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onFirstItemClick();
    }
}
