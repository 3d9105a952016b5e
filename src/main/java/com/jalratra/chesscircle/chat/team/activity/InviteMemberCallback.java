/*
 * Completes a member invitation from the group info screen. It holds the invited account list so
 * that success can add those accounts to the displayed members. Success and failure both close the
 * loading dialog and show a toast; an exception only closes the dialog.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nimlib.sdk.RequestCallback;

import java.util.ArrayList;

class InviteMemberCallback implements RequestCallback<Void> {
    private final GroupInfoActivity activity;
    private final ArrayList members;

    InviteMemberCallback(GroupInfoActivity activity, ArrayList members) {
        this.activity = activity;
        this.members = members;
    }

    public void onSuccess(Void param) {
        LoadingDialog.dismiss();
        // The second addMembers argument is false here, while LoadMembersCallback passes true when
        // it loads the full member list.
        this.activity.addMembers(this.members, false);
        ToastUtils.show(this.activity.getApplicationContext(), R.string.invite_member_success, Toast.LENGTH_SHORT).show();
    }

    public void onFailed(int code) {
        LoadingDialog.dismiss();
        ToastUtils.show(this.activity.getApplicationContext(), R.string.invite_member_failed, Toast.LENGTH_SHORT).show();
    }

    public void onException(Throwable exception) {
        LoadingDialog.dismiss();
    }
}
