/*
 * Handles a team-info lookup for the team message screen. A successful result with a team is
 * logged with its extension server field and applied through updateTeamInfo. A failure or a null
 * team logs an error and calls the activity's onTeamInfoFailed.
 */
package com.jalratra.chesscircle.chat.session.activity;

import android.util.Log;

import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * 获取群信息
 */
class TeamInfoCallback implements SimpleCallback<Team> {

    final TeamMessageActivity activity;

    TeamInfoCallback(TeamMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Team result) {
        onTeamInfoResult(success, result);
    }

    public void onTeamInfoResult(boolean success, Team team) {
        if (success && team != null) {
            Log.d("TeamMessageActivity", "获取网络onSuccess ：" + team.getExtServer());
            activity.updateTeamInfo(team);
        } else {
            LogUtil.e("TeamMessageActivity", "request team info failed, team is null");
            activity.onTeamInfoFailed();
        }
    }

}
