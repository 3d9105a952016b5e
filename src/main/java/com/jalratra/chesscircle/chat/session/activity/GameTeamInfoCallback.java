/*
 * Handles the team-info request for the game screen. A loaded team is stored in the team data
 * cache and applied to the activity. A null team, a failure code or an exception closes the
 * activity; the first two also log an error.
 */
package com.jalratra.chesscircle.chat.session.activity;

import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * 获取群信息
 */
class GameTeamInfoCallback implements RequestCallback<Team> {

    final GameMessageActivity activity;

    GameTeamInfoCallback(GameMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Team param) {
        onTeamLoaded(param);
    }

    public void onTeamLoaded(Team team) {
        if (team == null) {
            // A success that carries no team is treated like a failure.
            activity.closeActivity();
            LogUtil.e("GameMessageActivity", "request team info failed, team is null");
            return;
        }
        TeamDataCache.getInstance().addOrUpdateTeam(team);
        activity.updateTeamInfo(team);
    }

    @Override
    public void onFailed(int code) {
        activity.closeActivity();
        LogUtil.e("GameMessageActivity", "request team info failed, error code =" + code);
    }

    @Override
    public void onException(Throwable exception) {
        activity.closeActivity();
    }
}
