/*
 * Callback for a team join request. On success, the returned team is cached and
 * GameAction.resumeGame continues with the stored team id, room and callback. On failure, the code
 * decides between resuming anyway and showing a toast.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.JsonResultCallback;
import com.jalratra.chesscircle.model.GameInfo;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.model.Team;

class TeamJoinRequestCallback implements RequestCallback {
    final GameAction gameAction;
    final String tid;
    final GameInfo roomInfo;
    final JsonResultCallback callback;

    TeamJoinRequestCallback(GameAction gameaction,String tid, GameInfo roomInfo, JsonResultCallback jsonresultcallback) {
        gameAction = gameaction;
        this.tid = tid;
        this.roomInfo = roomInfo;
        callback = jsonresultcallback;
    }

    @Override
    public void onSuccess(Object obj) {
        // The success result is cast to Team, so the request must deliver a Team object.
        onTeamFetched((Team) obj);
    }

    @Override
    public void onFailed(int code) {
        // 809 still lets the player enter the game; 808 means a join application was sent
        if (code == 809) {
            // The loading dialog is not closed on this path.
            gameAction.resumeGame(tid, roomInfo, callback);
        } else if (code == 408) {
        	LoadingDialog.dismiss();
            ToastUtils.show(gameAction.context, R.string.game_join_failure, Toast.LENGTH_SHORT).show();
        } else if (code == 808) {
        	LoadingDialog.dismiss();
            ToastUtils.show(gameAction.context, R.string.team_apply_to_join_send_success, Toast.LENGTH_SHORT).show();
        } else {
            LoadingDialog.dismiss();
            ToastUtils.show(gameAction.context, R.string.game_join_failure, Toast.LENGTH_SHORT).show();
            Log.d("GameAction", (new StringBuilder()).append("failed, error code =").append(code).toString());
        }
    }

    @Override
    public void onException(Throwable throwable)
    {
        // The loading dialog is closed and a toast is shown; the callback is left as it is.
        LoadingDialog.dismiss();
        ToastUtils.show(gameAction.context, R.string.game_join_failure, Toast.LENGTH_SHORT).show();
    }

    public void onTeamFetched(Team team)
    {
        // The team is added to or updated in the cache before the game resumes. The loading dialog
        // is not closed here.
        TeamDataCache.getInstance().addOrUpdateTeam(team);
        gameAction.resumeGame(tid, roomInfo, callback);
    }

}
