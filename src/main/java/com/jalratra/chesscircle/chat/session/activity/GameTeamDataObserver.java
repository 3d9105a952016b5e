/*
 * Watches team data on the game screen. Updates reach the activity only for the team it shows, and
 * only after that team has loaded. If that team is removed while the current account is neither
 * its creator nor quitting, a tip dialog names the creator and closes the screen on OK.
 */
package com.jalratra.chesscircle.chat.session.activity;

import android.util.Log;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.view.dialog.DialogFactory;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

/**
 * 群资料变动通知和移除群的通知（包括自己退群和群被解散）
 */
class GameTeamDataObserver implements TeamDataCache.TeamDataChangedObserver {

    final GameMessageActivity activity;

    GameTeamDataObserver(GameMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateTeams(List<Team> c) {
        // Before the team loads there is nothing to match against, so updates are dropped.
        if (activity.team == null) {
            return;
        }

        for (Team t : c) {
            if (t.getId().equals(activity.team.getId())) {
                activity.updateTeamInfo(t);
                // Stops at the first matching id; later entries for the same team are not applied.
                return;
            }
        }
    }

    @Override
    public void onRemoveTeam(Team team) {
        if (team.getId().equals(activity.teamId)) {
            Log.d("QuickGameTableView", "onRemoveTeam :" + team.getId());
            // 当前用户不是群的创建者
            if (!ChatCache.getAccount().equals(team.getCreator())){
                // 不是自己主动退出
                if(!activity.quitting) {
                    // 解散提示弹窗
                    String creatorName = NimUserInfoCache.getInstance().getUserDisplayName(activity.creatorId);
                    // Reached only for a removal the user did not start; the creator, or a user
                    // whose quit is in progress, gets no prompt.
                    DialogFactory.createTipDialog(activity, activity.getString(R.string.prompt), activity.getString(R.string.game_dismiss_by_creator, creatorName),
                            activity.getString(R.string.ok), false, new FinishClickListener(this)).show();
                }
            }
        }
    }
}
