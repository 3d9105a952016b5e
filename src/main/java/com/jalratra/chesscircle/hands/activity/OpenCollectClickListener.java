/*
 * Opens the collect screen from the record screen, forwarding the from value so the collect screen
 * applies the same tap and button behaviour.
 */
package com.jalratra.chesscircle.hands.activity;

import android.content.Intent;
import android.view.View;

class OpenCollectClickListener implements View.OnClickListener {

    final PaipuRecordActivity activity;

    OpenCollectClickListener(PaipuRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 打开收藏列表
        Intent intent = new Intent(activity, PaipuCollectActivity.class);
        intent.putExtra("from", activity.from);
        activity.startActivity(intent);
    }
}
