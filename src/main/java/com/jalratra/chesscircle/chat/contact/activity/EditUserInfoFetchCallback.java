/*
 * Loads the current user's profile from the remote side into the edit-profile activity. On success
 * it stores the info in the activity's userInfo field and asks the activity to render it. Failures
 * and exceptions only show a toast with the code or exception text.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import android.util.Log;
import android.widget.Toast;

import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * Callback for fetching user info
 */
class EditUserInfoFetchCallback implements RequestCallback<NimUserInfo> {

    final EditUserInfoActivity activity;

    EditUserInfoFetchCallback(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NimUserInfo param) {
        handleUserInfoLoaded(param);
    }

    public void handleUserInfoLoaded(NimUserInfo param) {
        // Assigned before showUserInfo is called; the log line after it reads avatar and extension
        // from this same field.
        activity.userInfo = param;
        Log.d("EditUserInfoActivity", "userInfo :" + activity.userInfo.getAvatar() + ";ex:" + activity.userInfo.getExtension());
        activity.showUserInfo();
    }

    @Override
    public void onFailed(int code) {
        // On failure the activity keeps whatever userInfo it held before.
        ToastUtils.show(activity.getApplicationContext(), "getUserInfoFromRemote failed:" + code, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onException(Throwable exception) {
        ToastUtils.show(
            activity.getApplicationContext(),
            "getUserInfoFromRemote exception:" + exception,
            Toast.LENGTH_SHORT
        ).show();
    }
}
