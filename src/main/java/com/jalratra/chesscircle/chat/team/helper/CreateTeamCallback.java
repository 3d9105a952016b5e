/*
 * Handles the result of the team-creation request started by TeamCreator.createNormalTeam. Each
 * outcome closes the loading dialog shown there and shows a toast. On success the new team is
 * cached and either the main activity or the team chat session opens. Each outcome is then
 * forwarded to the optional userCallback.
 */
package com.jalratra.chesscircle.chat.team.helper;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.chat.session.SessionHelper;
import com.jalratra.chesscircle.ui.activity.MainActivity;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.chesscircle.ClubConstant;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.model.Team;

final class CreateTeamCallback implements RequestCallback {
    /**
     * True opens MainActivity with the new team id after success; false opens the team's chat
     * session.
     */
    final boolean openMainActivity;
    final RequestCallback userCallback;
    final Context context;

    CreateTeamCallback(boolean z, Context context, RequestCallback requestCallback) {
        this.openMainActivity = z;
        this.context = context;
        this.userCallback = requestCallback;
    }

    @Override
    public void onSuccess(Object v) {
        // The raw callback type delivers the result as Object, so it is cast to Team here.
        onTeamCreated((Team) v);
    }

    public void onTeamCreated(Team team) {
        LoadingDialog.dismiss();
        // The team is cached before the next screen is started.
        TeamDataCache.getInstance().addOrUpdateTeam(team);
        ToastUtils.show(ChatCache.getContext(), R.string.create_team_success, Toast.LENGTH_SHORT).show();

        if (this.openMainActivity) {
            MainActivity.start(this.context, team.getId(), 1);
        } else {
            SessionHelper.startTeamSession(this.context, team.getId());
        }
        if (this.userCallback != null) {
            // The caller gets null instead of the Team, matching the Void callback that
            // createNormalTeam accepts.
            this.userCallback.onSuccess(null);
        }
    }

    @Override
    public void onFailed(int code) {
        LoadingDialog.dismiss();
        // Code 801 gets a toast naming the member limit from ClubConstant; every other code gets
        // the generic failure toast.
        if (code == 801) {
            ToastUtils.show(ChatCache.getContext(), this.context.getString(R.string.over_team_member_capacity, new Object[]{Integer.valueOf(ClubConstant.getGroupMemberLimit())}), Toast.LENGTH_SHORT).show();
        } else {
            ToastUtils.show(ChatCache.getContext(), R.string.create_team_failed, Toast.LENGTH_SHORT).show();
        }
        Log.e(TeamCreator.TAG, "create team error: " + code);
        if (this.userCallback != null) {
            this.userCallback.onFailed(code);
        }
    }

    @Override
    public void onException(Throwable exception) {
        // The dialog is closed, the generic failure toast is shown and userCallback is notified.
        LoadingDialog.dismiss();
        ToastUtils.show(ChatCache.getContext(), R.string.create_team_failed, Toast.LENGTH_SHORT).show();
        Log.e(TeamCreator.TAG, "create team exception", exception);
        if (this.userCallback != null) {
            this.userCallback.onException(exception);
        }
    }
}
