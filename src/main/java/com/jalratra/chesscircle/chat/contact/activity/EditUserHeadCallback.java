/*
 * Last step of an avatar change: it reports whether writing the uploaded url into the avatar field
 * succeeded. It reaches the activity through the EditUserAvatarCallback that created it.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.RequestCallbackWrapper;

/**
 * Callback for updating avatar head
 */
class EditUserHeadCallback extends RequestCallbackWrapper<Void> {

    final EditUserAvatarCallback owner;
    final String url;

    EditUserHeadCallback(EditUserAvatarCallback owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onResult(int code, Void result, Throwable exception) {
        handleHeadUpdate(code, result, exception);
    }

    public void handleHeadUpdate(int code, Void result, Throwable exception) {
        if(code == ResponseCode.RES_SUCCESS) {
            ToastUtils.show(owner.activity.getApplicationContext(), R.string.head_update_success, Toast.LENGTH_SHORT).show();
            // Only on success is the upload state finished, and it happens before the url is
            // stored; a failed update just shows a toast.
            owner.activity.finishUpload();
            owner.activity.setAvatarUrl(url);
        } else {
            ToastUtils.show(owner.activity.getApplicationContext(), R.string.head_update_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
