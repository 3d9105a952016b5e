/*
 * Listens for team data changes for MainActivity. Team updates are only logged. When a removed
 * team passes TeamUtils.isHiddenTeam, its team recent contact entry is deleted, and the chat
 * fragment's room id is cleared to an empty string if that fragment is on screen.
 */
package com.jalratra.chesscircle.ui.activity;

import android.util.Log;

import com.jalratra.chesscircle.util.TeamUtils;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.chesscircle.helper.RecentContactHelp;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

class TeamDataListener implements TeamDataCache.TeamDataChangedObserver {

    final MainActivity activity;

    TeamDataListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateTeams(List<Team> teams) {
        Log.d("MainActivity", "onUpdateTeams");
    }

    @Override
    public void onRemoveTeam(Team team) {
        Log.d("MainActivity", "onRemoveTeam:" + team.getId());
        // 删除棋社时需要 删除最近联系人列表中记录
        if (TeamUtils.isHiddenTeam(team)) {
            RecentContactHelp.deleteRecentContact(team.getId(), SessionTypeEnum.Team, true);
            // The room id is cleared only when chatFragment exists and is the current fragment. A
            // chat fragment that is not shown keeps its room id.
            if (activity.chatFragment != null && activity.chatFragment == activity.currentFragment) {
                activity.chatFragment.setRoomId("");
            }
        }
    }
}
