/*
 * Receives the team's game list JSON and parses it, together with the session id, into the
 * activity's gameList. It then posts a GameButtonUpdater so the button changes on the UI thread. A
 * bare result code is ignored.
 */
package com.jalratra.chesscircle.chat.session.activity;

import org.json.JSONObject;

import com.jalratra.chesscircle.callback.JsonResultCallback;
import com.jalratra.chesscircle.util.CircleJsonParser;

/**
 * 获取群的游戏列表
 */
class GameListCallback implements JsonResultCallback {

    final TeamMessageActivity activity;

    GameListCallback(TeamMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonReceived(JSONObject response) {
        // 解析json
        activity.gameList = CircleJsonParser.parseTeamGames(activity.sessionId, response);

        /* 更新按钮显示状态 */
        activity.runOnUiThread(new GameButtonUpdater(this));
    }

    @Override
    public void onCodeReceived(int code) {
    }
}
