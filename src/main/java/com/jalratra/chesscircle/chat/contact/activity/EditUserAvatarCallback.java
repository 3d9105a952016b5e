/*
 * Receives the outcome of uploading a new avatar image. When an address comes back, it writes that
 * address into the user's avatar field through UserInfoUpdater and chains an EditUserHeadCallback
 * for the last step. A failed upload or empty address shows a failure toast and ends the
 * activity's upload state.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.message.UserInfoUpdater;
import com.jalratra.chesscircle.util.LogUtils;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

/**
 * Callback for uploading avatar to Nim server
 */
class EditUserAvatarCallback extends RequestCallbackWrapper<String> {

    final EditUserInfoActivity activity;

    EditUserAvatarCallback(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, String url, Throwable exception) {
        handleAvatarUpload(code, url, exception);
    }

    public void handleAvatarUpload(int code, String url, Throwable exception) {
        // Success needs both the success code and a non-empty url; a success code with an empty
        // url takes the failure branch.
        if(code == ResponseCode.RES_SUCCESS && !TextUtils.isEmpty(url)) {
            LogUtils.info("EditUserInfoActivity", "upload avatar success, url =" + url);
            Log.d("EditUserInfoActivity", "url : " + url);
            // The url also goes to the chained callback, so the activity stores it only after the
            // field update succeeds.
            UserInfoUpdater.updateField(
                UserInfoFieldEnum.AVATAR,
                url,
                new EditUserHeadCallback(this, url)
            );
        } else {
            ToastUtils.show(activity.getApplicationContext(), R.string.user_info_update_failed, Toast.LENGTH_SHORT).show();
            activity.finishUpload();
        }
    }
}
