/*
 * Receives the full team list for the club list screen. Success passes it to setTeams and then
 * redraws with updateList. A failure code or an exception is logged and shown as the same short
 * toast.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.util.Log;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

class ClubListTeamsCallback implements RequestCallback {
    final ClubListActivity activity;

    ClubListTeamsCallback(ClubListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailed(int code) {
        Log.e("ClubListActivity", "load teams failed, code:" + code);
        Toast.makeText(this.activity, R.string.get_failuer, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object result) {
        this.onTeamsLoaded(((List<Team>)result));
    }

    public void onTeamsLoaded(List<Team> teams) {
        Log.d("ClubListActivity", "高级team size:" + teams.size());
        this.activity.setTeams(teams);
        // Logged after setTeams so it can be compared with the loaded count above.
        Log.d("ClubListActivity", "club team size:" + this.activity.clubs.size());
        this.activity.updateList();
    }

    @Override
    public void onException(Throwable exception) {
        Log.e("ClubListActivity", "load teams exception", exception);
        Toast.makeText(this.activity, R.string.get_failuer, Toast.LENGTH_SHORT).show();
    }
}

/**
 * 获取所有群信息回调类
 *
 */
