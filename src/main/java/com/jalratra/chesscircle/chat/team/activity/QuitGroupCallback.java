/*
 * Handles the result of the current user quitting the team from the group info screen. On success
 * it shows a toast, then runs QuitGroupRunnable 200 ms later on the activity's handler to clear
 * the recent contact and leave. Failure shows a toast, while an exception only closes the loading
 * dialog.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nimlib.sdk.RequestCallback;

class QuitGroupCallback implements RequestCallback<Void> {
    /**
     * Package-visible so QuitGroupRunnable can reach the activity through this callback.
     */
    final GroupInfoActivity activity;

    QuitGroupCallback(GroupInfoActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(Void param) {
        LoadingDialog.dismiss();
        ToastUtils.show(this.activity.getApplicationContext(), R.string.quit_group_success, Toast.LENGTH_SHORT).show();
        this.activity.getHandler().postDelayed(new QuitGroupRunnable(this), 200);
    }

    public void onFailed(int code) {
        LoadingDialog.dismiss();
        ToastUtils.show(this.activity.getApplicationContext(), R.string.quit_group_failed, Toast.LENGTH_SHORT).show();
    }

    public void onException(Throwable exception) {
        LoadingDialog.dismiss();
    }
}
