/*
 * Callback for quitting a club, and every path closes the loading dialog. Failure also shows the
 * quit-failed toast. Success shows quit-success and posts ClubInfoQuitRunnable to the activity's
 * handler after 200 ms, which leaves the club screen.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nimlib.sdk.RequestCallback;

class ClubInfoQuitCallback implements RequestCallback<Void> {
    final ClubInfoActivity activity;

    ClubInfoQuitCallback(ClubInfoActivity clubinfoActivity) {
        activity = clubinfoActivity;
    }

    public void onFailed(int i) {
        LoadingDialog.dismiss();
        ToastUtils.show(activity.getApplicationContext(), R.string.quit_club_failed, Toast.LENGTH_SHORT).show();
    }

    /**
     * Exceptions close the dialog but show no toast.
     */
    public void onException(Throwable throwable) {
        LoadingDialog.dismiss();
    }

    public void onSuccess(Void result) {
        onQuitSucceeded(result);
    }

    public void onQuitSucceeded(Void result) {
        LoadingDialog.dismiss();
        ToastUtils.show(activity.getApplicationContext(), R.string.quit_club_success, Toast.LENGTH_SHORT).show();
        activity.getHandler().postDelayed(new ClubInfoQuitRunnable(this), 200L);
    }
}
