/*
 * Opens the record screen from the collect screen, forwarding the from value so the record screen
 * routes taps the same way.
 */
package com.jalratra.chesscircle.hands.activity;

import android.content.Intent;
import android.view.View;

class OpenRecordClickListener implements View.OnClickListener {

    final PaipuCollectActivity activity;

    OpenRecordClickListener(PaipuCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 打开录制列表
        Intent intent = new Intent(activity, PaipuRecordActivity.class);
        intent.putExtra("from", activity.from);
        activity.startActivity(intent);
    }
}
