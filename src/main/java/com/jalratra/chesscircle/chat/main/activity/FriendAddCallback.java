/*
 * Handles the SDK result of a friend request started by AddVerifyActivity: every outcome dismisses
 * the loading dialog, success shows a toast and finishes the screen, and a failure code only shows
 * a toast.
 */
package com.jalratra.chesscircle.chat.main.activity;

import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.constant.VerifyType;

class FriendAddCallback implements RequestCallback {
    final AddVerifyActivity activity;
    final VerifyType verifyType;

    FriendAddCallback(AddVerifyActivity activity, VerifyType verifyType) {
        this.activity = activity;
        this.verifyType = verifyType;
    }

    @Override
    public void onSuccess(Object param) {
        onFriendAddResult((Void) param);
    }

    public void onFriendAddResult(Void result) {
        LoadingDialog.dismiss();
        // sendFriendRequest always passes VERIFY_REQUEST, so from there the request-sent prompt is
        // shown rather than the direct-add message.
        if (VerifyType.DIRECT_ADD == verifyType) {
            ToastUtils.show(activity.getApplicationContext(),R.string.add_friend_success, Toast.LENGTH_SHORT).show();
        } else {
            ToastUtils.show(activity.getApplicationContext(),R.string.add_friend_verify_send_prompt, Toast.LENGTH_SHORT).show();
        }
        activity.finish();
    }

    @Override
    public void onFailed(int code) {
        LoadingDialog.dismiss();
        // Code 408 is reported with the network-unavailable message, and any other code with the
        // generic send-failed one.
        if (code == 408) {
            ToastUtils.show(activity.getApplicationContext(),R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
        } else {
            ToastUtils.show(activity.getApplicationContext(),R.string.add_friend_verify_send_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onException(Throwable exception) {
        // An exception only closes the dialog, with no toast, and the screen stays open.
        LoadingDialog.dismiss();
    }
}
