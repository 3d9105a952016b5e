/*
 * Handles taps in the team game list. The ADD desk entry opens game creation for this team. Any
 * other game first goes through the hot-update check, then shows its dialog through
 * TeamGameActionHandler.
 */
package com.jalratra.chesscircle.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.jalratra.chesscircle.model.GameInfo;

class TeamGameItemClickListener implements AdapterView.OnItemClickListener {
    final TeamGameListActivity activity;

    TeamGameItemClickListener(TeamGameListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        final GameInfo item = (GameInfo) activity.gameAdapter.getItem(i);
        if (item.getDeskType() == GameInfo.DeskType.ADD) {
            GameCreateActivity.startForTeam(activity, 1, activity.teamId, 0);
        } else {
            activity.checkHotUpdate(new TeamGameActionHandler(this, item));
        }
    }
}
