/*
 * Handles the result of a club avatar upload on the edit screen. On code 200 with a non-empty URL
 * it closes the progress dialog, logs the URL and sends it to editClubInfo as the avatar argument,
 * wrapped in a ClubEditAvatarLoadCallback that redraws the image. Any other result shows the
 * update-failed toast and closes the dialog.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.util.LogUtils;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nimlib.sdk.RequestCallbackWrapper;

class ClubEditAvatarUploadCallback extends RequestCallbackWrapper<String> {
    final ClubEditActivity activity;

    ClubEditAvatarUploadCallback(ClubEditActivity editActivity) {
        super();
        activity = editActivity;
    }

    public void onAvatarUploaded(int i, String s, Throwable throwable) {
        if (i == 200 && !TextUtils.isEmpty(s)) {
            activity.dismissProgressDialog();
            LogUtils.info("ClubEditActivity", (new StringBuilder()).append("upload avatar success, url =").append(s).toString());
            Log.d("ClubEditActivity", (new StringBuilder()).append("url : ").append(s).toString());
            // The other three club fields are passed as null, and only the uploaded URL is
            // supplied.
            activity.clubManager.editClubInfo(activity.team.getId(), null, null, null, s, new ClubEditAvatarLoadCallback(this, s));
            return;
        } else {
            ToastUtils.show(activity.getApplicationContext(), R.string.user_info_update_failed, Toast.LENGTH_SHORT).show();
            activity.dismissProgressDialog();
            return;
        }
    }

    /**
     * All handling lives in onAvatarUploaded, which gets the arguments unchanged.
     */
    public void onResult(int i, String s, Throwable throwable) {
        onAvatarUploaded(i, s, throwable);
    }
}
