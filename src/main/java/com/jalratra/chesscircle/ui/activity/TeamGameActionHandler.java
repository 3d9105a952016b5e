/*
 * Once the hot-update check started from the team game list calls back, shows the game dialog for
 * the game that was tapped, which this handler holds from the click.
 */
package com.jalratra.chesscircle.ui.activity;

import com.jalratra.chesscircle.model.GameInfo;
import com.jalratra.chesscircle.hotupdate.callback.StartListener;

class TeamGameActionHandler implements StartListener {
    final TeamGameItemClickListener itemAdapter;
    final GameInfo item;

    TeamGameActionHandler(TeamGameItemClickListener itemAdapter, GameInfo item) {
        this.itemAdapter = itemAdapter;
        this.item = item;
    }

    @Override
    public void onStart() {
        itemAdapter.activity.showGameDialog(item);
    }
}
