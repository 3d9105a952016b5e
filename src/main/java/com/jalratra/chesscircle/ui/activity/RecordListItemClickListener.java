/*
 * Decides what a tap on a game record does, based on how the record list was opened as read from
 * activity.from.
 */
package com.jalratra.chesscircle.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalratra.chesscircle.circle.activity.PublishActivity;
import com.jalratra.chesscircle.model.ChessRecord;

class RecordListItemClickListener implements AdapterView.OnItemClickListener {
    final RecordListActivity activity;

    RecordListItemClickListener(RecordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemid) {
        ChessRecord item = (ChessRecord) adapterView.getItemAtPosition(position);
        // from 0 opens the record's details and from 1 opens the publish screen with the record
        // attached. from 2 returns the record to the caller with result -1 (RESULT_OK) and closes
        // the list. Any other value makes the tap do nothing.
        if (activity.from == 0) {
            Intent intent = new Intent(activity, RecordDetailsActivity.class);
            intent.putExtra("bill", item);
            activity.startActivity(intent);
        } else if (activity.from == 1) {
            PublishActivity.startWithRecord(activity, 1, item, RecordDetailsActivity.FROM_OTHER);
        } else if (activity.from == 2) {
            Intent data = new Intent();
            data.putExtra("bill", item);
            activity.setResult(-1, data);
            activity.finish();
        }
    }
}
