package com.jalratra.chesscircle.chat.team.activity;

import android.util.Log;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

/**
 * Loads every team into the club list.
 */
class ClubListTeamsCallback implements RequestCallback {
    final ClubListActivity activity;

    ClubListTeamsCallback(ClubListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailed(int code) {
    }

    @Override
    public void onSuccess(Object result) {
        this.onTeamsLoaded(((List<Team>)result));
    }

    public void onTeamsLoaded(List<Team> teams) {
        // The first log counts the loaded teams and the second the activity's clubs after
        // setTeams.
        Log.d("ClubListActivity", "高级team size:" + teams.size());
        this.activity.setTeams(teams);
        Log.d("ClubListActivity", "club team size:" + this.activity.clubs.size());
        this.activity.updateList();
    }

    @Override
    public void onException(Throwable exception) {
    }
}

/**
 * 获取所有群信息回调类
 *
 */
