/*
 * Finishes removing a friend. The loading dialog is dismissed on both paths. On status 0 the
 * peer-to-peer recent contact for the profile's account is deleted, the buttons are refreshed and
 * the profile closes.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.netease.nim.uikit.chesscircle.helper.RecentContactHelp;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * Callback for deleting a friend
 */
class UserProfileDeleteCallback implements RequestCallback2 {

    final UserProfileActivity activity;

    UserProfileDeleteCallback(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int status, String response, Throwable exception) {
        LoadingDialog.dismiss();
        // A non-zero status only closes the dialog, with no message.
        if(status == 0) {
            RecentContactHelp.deleteRecentContact(
                activity.account,
                SessionTypeEnum.P2P,
                true
            );
            activity.updateButtons();
            activity.finish();
        }
    }

    @Override
    public void onFailure() {
        LoadingDialog.dismiss();
    }
}
