/*
 * Records that the avatar reached the app server: status 0 logs success and sets the activity's
 * avatar-uploaded flag to true; any other status and onFailure change nothing.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import android.util.Log;

import com.jalratra.chesscircle.callback.RequestCallback2;

/**
 * Callback for uploading avatar to APP server
 */
class EditUserUploadCallback implements RequestCallback2 {

    final EditUserInfoActivity activity;

    EditUserUploadCallback(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int status, String response, Throwable exception) {
        if(status == 0) {
            Log.d("EditUserInfoActivity", "头像上传APP服务器成功");
            activity.setAvatarUploaded(true);
        }
    }

    @Override
    public void onFailure() {
    }
}
