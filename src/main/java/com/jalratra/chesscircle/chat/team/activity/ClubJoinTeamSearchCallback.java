/*
 * Handles the lookup that checks whether a club id exists. A found team opens ClubInfoActivity for
 * the id stored in teamId, and a failure or exception shows a toast. The id comes from the
 * constructor, not from the returned Team.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.util.Log;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.model.Team;

class ClubJoinTeamSearchCallback implements RequestCallback {
    final ClubJoinActivity activity;
    final String teamId;

    ClubJoinTeamSearchCallback(ClubJoinActivity activity, String teamId) {
        super();
        this.activity = activity;
        this.teamId = teamId;
    }

    @Override
    public void onFailed(int code) {
        // Code 803 gets the not-exist message; any other code is logged and shown as the general
        // search failure in a long toast.
        if(code == 803) {
            ToastUtils.show(this.activity.getApplicationContext(), R.string.club_join_search_notexist_content, Toast.LENGTH_SHORT).show();
        }
        else {
            Log.d("ClubJoinActivity", "search team failed: " + code);
            ToastUtils.show(this.activity.getApplicationContext(), R.string.club_join_search_failed, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onException(Throwable exception) {
        Log.d("ClubJoinActivity", "search team exception：" + exception.getMessage());
        // The exception message is shown to the user as is, with the same prefix as the log line;
        // it reads "null" when the exception has no message.
        ToastUtils.show(this.activity.getApplicationContext(), "search team exception：" + exception.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(Object result) {
        this.onTeamFound(((Team)result));
    }

    public void onTeamFound(Team team) {
        // Opens the info screen with 1 as the last argument, the same value the search-result item
        // click uses.
        ClubInfoActivity.start(this.activity, this.teamId, 1);
    }
}

/**
 * 群是否存在回调
 *
 */
