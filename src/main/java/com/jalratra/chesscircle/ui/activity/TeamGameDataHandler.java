/*
 * Receives the team games JSON and posts the parsing and list update to the UI thread through
 * TeamGameUpdateTask; the result code alone is ignored.
 */
package com.jalratra.chesscircle.ui.activity;

import org.json.JSONObject;

import com.jalratra.chesscircle.callback.JsonResultCallback;

class TeamGameDataHandler implements JsonResultCallback {
    final TeamGameListActivity activity;

    TeamGameDataHandler(TeamGameListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCodeReceived(int code) {
    }

    @Override
    public void onJsonReceived(JSONObject data) {
        activity.runOnUiThread(new TeamGameUpdateTask(this, data));
    }
}
