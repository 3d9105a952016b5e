/*
 * Handles the SDK result of a team join application from AddVerifyActivity: every outcome
 * dismisses the loading dialog, success shows a toast and finishes the screen, and failure codes
 * pick a message.
 */
package com.jalratra.chesscircle.chat.main.activity;

import android.util.Log;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.model.Team;

class TeamApplyCallback implements RequestCallback {
    final AddVerifyActivity activity;

    TeamApplyCallback(AddVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object param) {
        onTeamApplyResult((Team) param);
    }

    public void onTeamApplyResult(Team team) {
        LoadingDialog.dismiss();
        ToastUtils.show(activity.getApplicationContext(), R.string.team_apply_to_join_send_success, Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onFailed(int code) {
        LoadingDialog.dismiss();
        // Code 808 is handled like success, with the same toast and finish; 809 and 803 show their
        // own messages and keep the screen open.
        if (code == 808) {
            ToastUtils.show(activity.getApplicationContext(),R.string.team_apply_to_join_send_success, Toast.LENGTH_SHORT).show();
            activity.finish();
        } else if (code == 809) {
            ToastUtils.show(activity.getApplicationContext(),R.string.has_exist_in_team, Toast.LENGTH_SHORT).show();
        } else if (code == 803) {
            ToastUtils.show(activity.getApplicationContext(),R.string.team_already_dismiss, Toast.LENGTH_SHORT).show();
        } else {
            // Other codes are logged under the AddVerifyActivity tag before the generic failure
            // toast.
            Log.d("AddVerifyActivity","failed, error code ="+code);
            ToastUtils.show(activity.getApplicationContext(),R.string.team_apply_to_join_send_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onException(Throwable exception) {
        // An exception only closes the dialog, leaving the screen open without a toast.
        LoadingDialog.dismiss();
    }
}
