/*
 * Logs the result of a team mute request from the game screen. Success and failure codes go to the
 * debug log, an exception is ignored, and no state or UI changes.
 */
package com.jalratra.chesscircle.chat.session.activity;

import android.util.Log;

import com.netease.nimlib.sdk.RequestCallback;

/**
 * 禁言
 */
class MuteTeamCallback implements RequestCallback<Void> {

    final GameMessageActivity activity;

    MuteTeamCallback(GameMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void param) {
        onMuteSuccess(param);
    }

    public void onMuteSuccess(Void param) {
        Log.d("GameMessageActivity", "muteTeam onSuccess");
    }

    @Override
    public void onFailed(int code) {
        Log.d("GameMessageActivity", "muteTeam failed code:" + code);
    }

    @Override
    public void onException(Throwable exception) {
    }
}
