/*
 * StartListener that opens GameCreateActivity with only the "game_type" extra and no result
 * request. Unlike the for-result launcher, it sends no team id and gets nothing back.
 */
package com.jalratra.chesscircle.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.jalratra.chesscircle.hotupdate.callback.StartListener;

final class GameCreateLauncher implements StartListener {

    final Activity activity;
    final int gameType;

    GameCreateLauncher(Activity activity, int gameType) {
        this.activity = activity;
        this.gameType = gameType;
    }

    @Override
    public void onStart() {
        Intent intent = new Intent(activity, GameCreateActivity.class);
        intent.putExtra("game_type", gameType);
        activity.startActivity(intent);
    }
}
