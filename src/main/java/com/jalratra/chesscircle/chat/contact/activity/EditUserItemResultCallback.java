/*
 * Handles the remote result of a profile field edit. The loading dialog is always dismissed,
 * success closes the edit through finishEdit, and code 408 shows a failure toast.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.RequestCallbackWrapper;

/**
 * Callback for remote value update
 */
class EditUserItemResultCallback extends RequestCallbackWrapper {

    final EditUserItemActivity activity;

    EditUserItemResultCallback(EditUserItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, Object result, Throwable exception) {
        LoadingDialog.dismiss();
        if(code == ResponseCode.RES_SUCCESS) {
            activity.finishEdit();
        } else if(code == 408) {
            ToastUtils.show(activity.getApplicationContext(), R.string.user_info_update_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
