/*
 * Posted to the UI thread by TeamGameDataHandler: it parses the team's games from the received
 * JSON, passing the activity's teamId to the parser, and adds them to the game list.
 */
package com.jalratra.chesscircle.ui.activity;

import java.util.ArrayList;

import org.json.JSONObject;

import com.jalratra.chesscircle.model.GameInfo;
import com.jalratra.chesscircle.util.CircleJsonParser;

class TeamGameUpdateTask implements Runnable {
    final TeamGameDataHandler handler;
    final JSONObject data;

    TeamGameUpdateTask(TeamGameDataHandler handler, JSONObject data) {
        this.handler = handler;
        this.data = data;
    }

    @Override
    public void run() {
        ArrayList<GameInfo> games = CircleJsonParser.parseTeamGames(handler.activity.teamId, data);
        handler.activity.addGames(games);
    }
}
