/*
 * Routes a tap on a recorded hand by the screen's from value: 0 starts playback for the signed-in
 * user, 2 and 3 open a one-to-one or team message screen carrying the record, and 1 takes no
 * action.
 */
package com.jalratra.chesscircle.hands.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalratra.chesscircle.chat.session.activity.P2PMessageActivity;
import com.jalratra.chesscircle.chat.session.activity.TeamMessageActivity;
import com.jalratra.chesscircle.cocos2d.PokerActivity;
import com.jalratra.chesscircle.model.HandRecord;
import com.jalratra.chesscircle.util.AudioFileUtil;
import com.jalratra.chesscircle.user.AccountManager;

class RecordItemClickListener implements AdapterView.OnItemClickListener {

    final PaipuRecordActivity activity;

    RecordItemClickListener(PaipuRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HandRecord record = (HandRecord) parent.getItemAtPosition(position);
        if(activity.from == 0) {
            String userId = AccountManager.getInstance(activity.getApplicationContext()).getUid();
            // Playback takes the current user's id and the record data that AudioFileUtil loads by
            // hand key, not the HandRecord itself.
            PokerActivity.startGamePlayRecord(activity, userId, AudioFileUtil.getRecordData(activity.getApplicationContext(), record.getHandKey()));
        } else if(activity.from == 1) {

        } else if(activity.from == 2) {
            Intent intent = new Intent(activity, P2PMessageActivity.class);
            // The same type 2 and "data" extras as the collect screen sends, so both screens feed
            // the message screens alike.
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
