/*
 * Opens RecordDetailsActivity with FROM_OTHER for the ChessRecord attached to a feed. It starts
 * only when the adapter's context is an Activity; otherwise the tap is ignored. CircleAdapter
 * attaches it only to type 1 posts whose extra is non-null, so the cast is made on a record.
 */
package com.jalratra.chesscircle.circle.adapter;

import android.app.Activity;
import android.view.View;

import com.jalratra.chesscircle.model.ChessRecord;
import com.jalratra.chesscircle.circle.model.CirclePost;
import com.jalratra.chesscircle.ui.activity.RecordDetailsActivity;

class RecordDetailsClickListener implements View.OnClickListener {
    final CircleAdapter adapter;
    final CirclePost feed;

    RecordDetailsClickListener(CircleAdapter adapter, CirclePost feed) {
        this.adapter = adapter;
        this.feed = feed;
    }

    @Override
    public void onClick(View view) {
        if (adapter.context instanceof Activity) {
            RecordDetailsActivity.start((Activity) adapter.context, (ChessRecord) feed.getExtra(),
                    RecordDetailsActivity.FROM_OTHER);
        }
    }
}
