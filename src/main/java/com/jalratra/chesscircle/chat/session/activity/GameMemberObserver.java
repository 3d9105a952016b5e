/*
 * Keeps the game screen in step with team member changes from the team data cache. An update logs
 * each member, refreshes the message list and passes the changed members to the game table view. A
 * removal clears that member from the table unless it is null or is the current account.
 */
package com.jalratra.chesscircle.chat.session.activity;

import android.util.Log;

import com.jalratra.chesscircle.chat.ChatCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

/**
 * 群成员数据变动通知, 刷新当前页面和群视图
 */
class GameMemberObserver implements TeamDataCache.TeamMemberDataChangedObserver {

    final GameMessageActivity activity;

    GameMemberObserver(GameMessageActivity activity) {
        this.activity = activity;
    }

    // 群成员数据变化通知，当群成员被加入时，或者群成员资料变化时，或者群成员离开群时，将回调此方法。
    @Override
    public void onUpdateTeamMember(List<TeamMember> list) {
        // Logging only. An empty list logs nothing but still triggers both refreshes below.
        for (TeamMember t:list
                ) {
            Log.d("onUpdateTeam", activity.teamId + ":" + t.getTid() + ";uid :" + t.getAccount());
        }

        // 群成员被加入时，刷新列表
        activity.teamFragment.refreshMessageList();

        /* 刷新游戏面板 */
        activity.gameTableView.refreshMembers(list);
    }

    @Override
    public void onRemoveTeamMember(TeamMember member) {
        // 群成员被通知离开了群，刷新对应游戏中座位
        Log.d("GameMessageActivity", "member :" + member);
        if(member != null && !ChatCache.getAccount().equals(member.getAccount())) {
            // 游戏面板
            activity.gameTableView.removeMember(member);
        }
    }
}
