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
        // A click does nothing unless type is 1 and a record is selected. Empty text is still
        // sent.
        if (activity.type == 1 && activity.record != null) {
            activity.publish(content);
        }
    }
}
