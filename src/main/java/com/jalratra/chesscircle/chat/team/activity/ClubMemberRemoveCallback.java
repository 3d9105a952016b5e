/*
 * Finishes a member removal request for one account. Every outcome dismisses the loading dialog.
 * Success also drops the account from the local lists through removeMemberLocally and shows a
 * toast, failure shows a toast, and an exception only closes the dialog.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nimlib.sdk.RequestCallback;

class ClubMemberRemoveCallback implements RequestCallback {
    final ClubMemberActivity activity;
    final String account;

    ClubMemberRemoveCallback(ClubMemberActivity activity, String account) {
        super();
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onFailed(int code) {
        LoadingDialog.dismiss();
        ToastUtils.show(this.activity.getApplicationContext(), R.string.remove_member_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onException(Throwable exception) {
        LoadingDialog.dismiss();
    }

    public void onRemoveSuccess(Void result) {
        LoadingDialog.dismiss();
        // The local list changes only after the server confirms, using the account captured at
        // construction.
        this.activity.removeMemberLocally(this.account);
        ToastUtils.show(this.activity.getApplicationContext(), R.string.remove_member_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object result) {
        this.onRemoveSuccess(((Void)result));
    }
}

/**
 * 群成员移除回调函数
 *
 */
