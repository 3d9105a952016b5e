/*
 * Receives the result of a club creation request. Every outcome first dismisses the loading
 * dialog. Success hands the new Team to the activity, while failures and exceptions show a short
 * toast.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.model.Team;

class ClubCreateCallback implements RequestCallback {
    final ClubCreateActivity activity;

    ClubCreateCallback(ClubCreateActivity activity) {
        super();
        this.activity = activity;
    }

    public void onCreateSuccess(Team team) {
        LoadingDialog.dismiss();
        this.activity.handleCreateSuccess(team);
    }

    @Override
    public void onException(Throwable exception) {
        LoadingDialog.dismiss();
        ToastUtils.show(this.activity.getApplicationContext(), R.string.club_create_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailed(int code) {
        LoadingDialog.dismiss();
        // Code 801 gets its own capacity message; every other failure code falls back to the
        // generic creation-failed text.
        if(code == 801) {
            // The limit 40 is passed as the format argument of the capacity string, so the number
            // the user sees comes from here and not from the resource.
            String message = this.activity.getString(R.string.over_team_member_capacity, new Object[]{Integer.valueOf(40)});
            ToastUtils.show(this.activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
        else {
            ToastUtils.show(this.activity.getApplicationContext(), R.string.club_create_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(Object result) {
        // The untyped result is cast to Team; a result of any other type would throw
        // ClassCastException here.
        this.onCreateSuccess(((Team)result));
    }
}

/**
 * 创建群结果回调
 *
 */
