/*
 * Handles the result of dismissing the team from the group info screen. On success it shows a
 * toast, then runs DismissGroupRunnable 200 ms later on the activity's handler to clear the recent
 * contact and leave the screen. Failure shows a toast, while an exception only closes the loading
 * dialog.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nimlib.sdk.RequestCallback;

class DismissGroupCallback implements RequestCallback<Void> {
    /**
     * Package-visible so DismissGroupRunnable can reach the activity through this callback.
     */
    final GroupInfoActivity activity;

    DismissGroupCallback(GroupInfoActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(Void param) {
        LoadingDialog.dismiss();
        ToastUtils.show(this.activity.getApplicationContext(), R.string.dismiss_group_success, Toast.LENGTH_SHORT).show();
        this.activity.getHandler().postDelayed(new DismissGroupRunnable(this), 200);
    }

    public void onFailed(int code) {
        LoadingDialog.dismiss();
        ToastUtils.show(this.activity.getApplicationContext(), R.string.dismiss_club_failed, Toast.LENGTH_SHORT).show();
    }

    public void onException(Throwable exception) {
        LoadingDialog.dismiss();
    }
}
