/*
 * Routes a tap on a collected hand by the screen's from value: 0 plays it through the manager, 2
 * and 3 open a one-to-one or team message screen with the record attached, and 1 takes no action.
 */
package com.jalratra.chesscircle.hands.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalratra.chesscircle.chat.session.activity.P2PMessageActivity;
import com.jalratra.chesscircle.chat.session.activity.TeamMessageActivity;
import com.jalratra.chesscircle.model.HandRecord;

class CollectItemClickListener implements AdapterView.OnItemClickListener {
    final PaipuCollectActivity activity;

    CollectItemClickListener(PaipuCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HandRecord record = (HandRecord) parent.getItemAtPosition(position);
        if(activity.from == 0) {
            activity.paipuManager.playRecord(record);
        } else if(activity.from == 1) {

        } else if(activity.from == 2) {
            Intent intent = new Intent(activity, P2PMessageActivity.class);
            // The message screen receives type 2 plus the record as the "data" extra, the same
            // pair the record screen sends.
            intent.putExtra("type", 2);
            intent.putExtra("data", record);
            activity.startActivity(intent);

        } else if(activity.from == 3) {
            Intent intent = new Intent(activity, TeamMessageActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("data", record);
            activity.startActivity(intent);
        }
    }
}
