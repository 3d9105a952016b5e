/*
 * Click handler for the team screen's game entry. With no loaded games (a null or empty list) it
 * opens game creation for this team. Otherwise it opens the team's game list page, passing the
 * team id under the "team_id" extra.
 */
package com.jalratra.chesscircle.chat.session.activity;

import android.content.Intent;
import android.view.View;

import com.jalratra.chesscircle.ui.activity.GameCreateActivity;
import com.jalratra.chesscircle.ui.activity.TeamGameListActivity;

class GameEntryClickListener implements View.OnClickListener {

    final TeamMessageActivity activity;

    GameEntryClickListener(TeamMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        /** * 快速发起一个游戏 */
        if (activity.gameList == null || activity.gameList.size() == 0){
            // Both branches read activity.team, so the team must be loaded before a click.
            GameCreateActivity.startForTeam(activity, 1, activity.team.getId(), 0);
        }else {
            // 跳转到游戏列表页
            Intent intent = new Intent(activity, TeamGameListActivity.class);
            intent.putExtra("team_id", activity.team.getId());
            activity.startActivity(intent);
        }
    }
}
