/*
 * Handles the result of approving a request through the messaging SDK. On success the loading
 * dialog closes, the request is marked handled, the buttons are refreshed, the message data is
 * broadcast under the same action the other agree callback uses, and the profile closes. Failures
 * show a failure toast; exceptions only close the dialog.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import android.content.Intent;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nimlib.sdk.RequestCallback;

/**
 * Callback for agreeing to a friend request
 */
class UserProfileAgreeRequestCallback implements RequestCallback<Void> {

    final UserProfileActivity activity;

    UserProfileAgreeRequestCallback(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void param) {
        handleSuccess(param);
    }

    public void handleSuccess(Void param) {
        LoadingDialog.dismiss();
        activity.handled = true;
        // handled is set first, so updateButtons runs with the request already marked handled.
        activity.updateButtons();

        Intent intent = new Intent("com.jalratra.chesscircle.action.MesaageDealReceiver");
        intent.putExtra("message_data", activity.messageData);
        activity.sendBroadcast(intent);
        activity.finish();
    }

    @Override
    public void onFailed(int code) {
        LoadingDialog.dismiss();
        ToastUtils.show(activity.getApplicationContext(), R.string.taem_apply_agree_failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onException(Throwable exception) {
        LoadingDialog.dismiss();
    }
}
