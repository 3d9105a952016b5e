/*
 * Handles a remote team fetch for the group info screen. A fetched team is written into the shared
 * TeamDataCache before the screen is updated. Both kinds of failure are reported to
 * onGetTeamInfoFailed as a string.
 */
package com.jalratra.chesscircle.chat.team.activity;

import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.model.Team;

class FetchTeamCallback implements RequestCallback<Team> {
    private final GroupInfoActivity activity;

    FetchTeamCallback(GroupInfoActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(Team t) {
        TeamDataCache.getInstance().addOrUpdateTeam(t);
        this.activity.updateTeamInfo(t);
    }

    public void onFailed(int code) {
        this.activity.onGetTeamInfoFailed(code + "");
    }

    public void onException(Throwable exception) {
        // String.valueOf turns a null exception message into the text "null" instead of passing
        // null on.
        this.activity.onGetTeamInfoFailed(String.valueOf(exception.getMessage()));
    }
}
