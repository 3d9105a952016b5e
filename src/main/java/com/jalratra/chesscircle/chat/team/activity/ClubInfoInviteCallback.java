/*
 * Reports the outcome of inviting members to a club with short toasts. On success it shows
 * invite-success. On failure, code 801 shows the member-count-limit message, 810 shows the
 * invite-success message and any other code shows invite-failed. Exceptions are ignored.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.util.Log;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nimlib.sdk.RequestCallback;

class ClubInfoInviteCallback implements RequestCallback<Void> {
    final ClubInfoActivity activity;

    ClubInfoInviteCallback(ClubInfoActivity clubinfoActivity) {
        activity = clubinfoActivity;
    }

    public void onFailed(int i) {
        if (i == 801)
            ToastUtils.show(activity.getApplicationContext(), R.string.club_invite_member_count_limit, Toast.LENGTH_SHORT).show();
        else if (i == 810)
            ToastUtils.show(activity.getApplicationContext(), R.string.club_invite_members_success, Toast.LENGTH_SHORT).show();
        else
            ToastUtils.show(activity.getApplicationContext(), R.string.club_invite_members_failed, Toast.LENGTH_SHORT).show();
        // The log runs for every failure code, including 810, which still shows the success text.
        Log.e("ClubInfoActivity", (new StringBuilder()).append("invite teamembers failed, code=").append(i).toString());
    }

    public void onException(Throwable throwable) {
    }

    /**
     * Delegates to onInviteSucceeded, where the success toast is shown.
     */
    public void onSuccess(Void result) {
        onInviteSucceeded(result);
    }

    public void onInviteSucceeded(Void result) {
        ToastUtils.show(activity.getApplicationContext(), R.string.club_invite_members_success, Toast.LENGTH_SHORT).show();
    }
}
