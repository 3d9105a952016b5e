/*
 * StartListener that, once onStart fires, opens GameCreateActivity for a result. It sends the team
 * id and game type as the "team_id" and "game_type" extras, and the result comes back to the
 * launching activity under requestCode.
 */
package com.jalratra.chesscircle.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.jalratra.chesscircle.hotupdate.callback.StartListener;

final class GameCreateForResultLauncher implements StartListener {

    final Activity activity;
    final String teamId;
    final int gameType;
    final int requestCode;

    GameCreateForResultLauncher(Activity activity, String teamId, int gameType, int requestCode) {
        this.activity = activity;
        this.teamId = teamId;
        this.gameType = gameType;
        this.requestCode = requestCode;
    }

    @Override
    public void onStart() {
        Intent intent = new Intent(activity, GameCreateActivity.class);
        intent.putExtra("team_id", teamId);
        intent.putExtra("game_type", gameType);
        activity.startActivityForResult(intent, requestCode);
    }
}
