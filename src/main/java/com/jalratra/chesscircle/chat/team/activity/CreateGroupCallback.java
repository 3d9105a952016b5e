/*
 * Receives the result of an asynchronous team creation started from the group list screen. On
 * success it closes the loading dialog, hands the team to the activity and logs an analytics
 * event. It then opens the main screen for the new team and finishes the list activity. Failure
 * and exception close the dialog and show a toast. Every path dismisses the loading dialog first,
 * so the caller is expected to have shown it before sending the request.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.util.Log;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.ui.activity.MainActivity;
import com.jalratra.chesscircle.umeng.UmengEventLogger;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nim.uikit.chesscircle.ClubConstant;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.model.Team;

class CreateGroupCallback implements RequestCallback<Team> {
    private final GroupListActivity activity;
    CreateGroupCallback(GroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Team param) {
        handleCreated(param);
    }

    /**
     * This is public and separate from onSuccess so the same completion steps can be run directly.
     * The activity's onTeamCreated runs before the activity is finished at the end.
     */
    public void handleCreated(Team team) {
        Log.d("GroupListActivity","onSuccess");
        LoadingDialog.dismiss();
        this.activity.onTeamCreated(team);
        UmengEventLogger.logPageFive(this.activity.getApplicationContext());
        MainActivity.start(this.activity, team.getId(), 1);
        this.activity.finish();
    }

    @Override
    public void onFailed(int code) {
        Log.d("GroupListActivity","onFailed");
        LoadingDialog.dismiss();
        String tip;
        // Failure code 801 gets a message that includes the current group member limit. Any other
        // code gets the generic create-failed text.
        if(code == 801){
            int limit = ClubConstant.getGroupMemberLimit();
            tip = this.activity.getString(R.string.over_team_member_capacity, limit);
            ToastUtils.show(this.activity.getApplicationContext(), tip, Toast.LENGTH_SHORT)
                    .show();
        } else {
            ToastUtils.show(this.activity.getApplicationContext(), R.string.create_group_failed, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onException(Throwable exception) {
        Log.d("GroupListActivity","onException");
        LoadingDialog.dismiss();
        ToastUtils.show(this.activity.getApplicationContext(), R.string.create_group_failed, Toast.LENGTH_SHORT)
                .show();
    }

}
