/*
 * Takes the recent-games JSON for a GameFragment, parses it with CircleJsonParser, stores the
 * games and refreshes the recent list. A bare result code is ignored.
 */
package com.jalratra.chesscircle.ui.fragment;

import com.jalratra.chesscircle.callback.JsonResultCallback;
import com.jalratra.chesscircle.util.CircleJsonParser;

import org.json.JSONObject;

class JsonResponseCallback implements JsonResultCallback {
    final GameFragment owner;

    JsonResponseCallback(GameFragment gameFragment) {
        this.owner = gameFragment;
    }

    @Override
    public void onCodeReceived(int code) {

    }

    @Override
    public void onJsonReceived(JSONObject json) {
        owner.setRecentGames(CircleJsonParser.parseGames(json));
        owner.refreshRecentList();
    }
}
