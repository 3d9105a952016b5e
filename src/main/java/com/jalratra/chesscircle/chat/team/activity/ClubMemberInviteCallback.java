/*
 * Reports the outcome of inviting members to a club with toasts. Success shows the invite-success
 * message. Failure codes pick a message and are always logged. Exceptions are ignored, with no
 * toast and no log.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.util.Log;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nimlib.sdk.RequestCallback;

class ClubMemberInviteCallback implements RequestCallback {
    final ClubMemberActivity activity;

    ClubMemberInviteCallback(ClubMemberActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailed(int code) {
        // 801 shows the member-count-limit message, 810 shows the same text as a normal success,
        // and any other code shows the failure text.
        if(code == 801) {
            ToastUtils.show(this.activity.getApplicationContext(), R.string.club_invite_member_count_limit, Toast.LENGTH_SHORT).show();
        }
        else if(code == 810) {
            ToastUtils.show(this.activity.getApplicationContext(), R.string.club_invite_members_success, Toast.LENGTH_SHORT).show();
        }
        else {
            ToastUtils.show(this.activity.getApplicationContext(), R.string.club_invite_members_failed, Toast.LENGTH_SHORT).show();
        }

        Log.e("ClubMemberActivity", "invite teamembers failed, code=" + code);
    }

    @Override
    public void onException(Throwable exception) {
    }

    public void onInviteSuccess(Void result) {
        ToastUtils.show(this.activity.getApplicationContext(), R.string.club_invite_members_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object result) {
        // The result is cast to Void and not used.
        this.onInviteSuccess(((Void)result));
    }
}

/**
 * 邀请群成员结果回调
 *
 */
