/*
 * Handles the result of removing the profile's account from a club. Success closes the loading
 * dialog, shows a success toast and finishes the profile screen. A failure code shows a failure
 * toast, and an exception only closes the dialog.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nimlib.sdk.RequestCallback;

/**
 * Callback for removing a club member
 */
class UserProfileRemoveMemberCallback implements RequestCallback<Void> {

    final UserProfileActivity activity;

    UserProfileRemoveMemberCallback(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void param) {
        handleSuccess(param);
    }

    public void handleSuccess(Void param) {
        LoadingDialog.dismiss();
        ToastUtils.show(activity.getApplicationContext(), R.string.remove_member_success, Toast.LENGTH_SHORT).show();
        // The screen closes only on success, so after a failure the user stays on the profile.
        activity.finish();
    }

    @Override
    public void onFailed(int code) {
        LoadingDialog.dismiss();
        ToastUtils.show(activity.getApplicationContext(), R.string.remove_member_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onException(Throwable exception) {
        LoadingDialog.dismiss();
    }
}
