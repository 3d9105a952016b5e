/*
 * Callback for an SDK request that yields a Team. Success dismisses the loading dialog and hands
 * the team to onTeamCreated. Failure and exception both dismiss the loading dialog and show the
 * retry dialog.
 */
package com.jalratra.chesscircle.ui.activity;

import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.model.Team;

class GameCreateTeamCallback implements RequestCallback {

    final GameCreateActivity activity;

    GameCreateTeamCallback(GameCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object param) {
        // A non-Team result throws ClassCastException here.
        final Team t = (Team) param;
        onTeamReady(t);
    }


    public void onTeamReady(Team team) {
        LoadingDialog.dismiss();
        activity.onTeamCreated(team);
    }

    @Override
    public void onFailed(int code) {
        LoadingDialog.dismiss();
        activity.showRetryDialog();
    }

    @Override
    public void onException(Throwable exception) {
        LoadingDialog.dismiss();
        activity.showRetryDialog();
    }
}
