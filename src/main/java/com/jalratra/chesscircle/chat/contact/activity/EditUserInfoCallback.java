/*
 * Completes a profile field update by dismissing the loading dialog, whatever the result.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.RequestCallbackWrapper;

/**
 * Callback for user data updates
 */
class EditUserInfoCallback extends RequestCallbackWrapper<Void> {

    final EditUserInfoActivity activity;

    EditUserInfoCallback(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, Void result, Throwable exception) {
        handleResult(code, result, exception);
    }

    public void handleResult(int code, Void result, Throwable exception) {
        LoadingDialog.dismiss();
        // Only code 408 produces the failure toast; success and every other failing code just
        // close the dialog silently.
        if (code != ResponseCode.RES_SUCCESS && code == 408) {
            ToastUtils.show(activity.getApplicationContext(), R.string.user_info_update_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
