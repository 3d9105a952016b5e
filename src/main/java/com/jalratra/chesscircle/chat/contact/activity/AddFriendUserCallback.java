/*
 * Handles the result of looking up an account on the add-friend screen. The loading dialog is
 * dismissed on every outcome. A found user opens that user's profile, a null result shows a
 * not-found tip dialog, and failures show a toast.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.view.dialog.DialogFactory;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * Callback for fetching user info
 */
class AddFriendUserCallback implements RequestCallback<NimUserInfo> {

    final AddFriendActivity activity;
    /**
     * The searched account is what gets passed on to the profile screen; the returned user info is
     * only checked for null.
     */
    final String account;

    AddFriendUserCallback(AddFriendActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onSuccess(NimUserInfo param) {
        handleUserInfo(param);
    }

    public void handleUserInfo(NimUserInfo param) {
        LoadingDialog.dismiss();
        if(param == null) {
            DialogFactory.createTipDialog(
                activity,
                activity.getString(R.string.user_not_exsit),
                activity.getString(R.string.user_tips),
                activity.getString(R.string.ok),
                false,
                null
            ).show();
        } else {
            UserProfileActivity.start(activity, account);
        }
    }

    @Override
    public void onFailed(int code) {
        LoadingDialog.dismiss();
        // Code 408 gets the localized network-unavailable text; any other code is shown raw, so a
        // failure with code 500 toasts "on failed:500".
        if(code == 408) {
            Toast.makeText(activity, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "on failed:" + code, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onException(Throwable exception) {
        // An exception only closes the dialog, with no message to the user.
        LoadingDialog.dismiss();
    }
}
