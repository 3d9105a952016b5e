/*
 * Broadcast receiver for newly created games. It reads the game id from the "data" extra and
 * passes it to the activity's onNewGameCreated. A null intent is ignored, and a missing extra
 * passes null.
 */
package com.jalratra.chesscircle.chat.session.activity;

import android.content.Context;
import android.content.Intent;

import com.jalratra.chesscircle.receiver.NewGameReceiver;

/**
 * 对创建新的对局的广播接收器
 */
class TeamMessageGameReceiver extends NewGameReceiver {

    final TeamMessageActivity activity;

    TeamMessageGameReceiver(TeamMessageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent != null) {
            String gameId = intent.getStringExtra("data");
            activity.onNewGameCreated(gameId);
        }
    }
}
