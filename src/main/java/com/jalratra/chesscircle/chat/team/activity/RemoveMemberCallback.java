/*
 * Completes a member removal started by RemoveMemberDialogCallback, and takes both the activity
 * and the removed account from that parent. On success it closes the loading dialog, tells the
 * activity which account was removed, then shows a toast. Failure shows a toast after closing the
 * dialog, and an exception only closes it.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nimlib.sdk.RequestCallback;

class RemoveMemberCallback implements RequestCallback<Void> {
    final RemoveMemberDialogCallback parent;

    RemoveMemberCallback(final RemoveMemberDialogCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Void param) {
        LoadingDialog.dismiss();
        parent.activity.onMemberRemoved(parent.account);
        ToastUtils.show(parent.activity.getApplicationContext(), R.string.remove_member_success, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onFailed(int code) {
        LoadingDialog.dismiss();
        ToastUtils.show(parent.activity.getApplicationContext(), R.string.remove_member_failed,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onException(Throwable exception) {
        LoadingDialog.dismiss();
    }
}
