package com.jalratra.chesscircle.circle.activity;

import android.view.View;

/**
 * Send button of the publish screen.
 */
class PublishSendClickListener implements View.OnClickListener {
    final PublishActivity activity;

    PublishSendClickListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String content = activity.editText.getText().toString();
        // A click does nothing without the record (type 1) or hand (type 2) to share. Empty text
        // is still sent.
        if (activity.type == 1 && activity.record != null || activity.type == 2 && activity.manual != null) {
            activity.publish(content);
        }
    }
}
