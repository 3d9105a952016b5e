/*
 * Handles the reply to accepting a friend request on a profile. Status 0 marks the request
 * handled, broadcasts the activity's message data to the message deal receiver action and closes
 * the profile. Any other status shows an agree-failure toast.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import android.content.Intent;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.widget.ToastUtils;

/**
 * Callback for agreeing to a friend request
 */
class UserProfileAgreeCallback implements RequestCallback2 {

    final UserProfileActivity activity;

    UserProfileAgreeCallback(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int status, String response, Throwable exception) {
        if(status == 0) {
            activity.handled = true;

            Intent intent = new Intent("com.jalratra.chesscircle.action.MesaageDealReceiver");
            intent.putExtra("message_data", activity.messageData);
            activity.sendBroadcast(intent);
            // The profile closes only after the broadcast has been sent.
            activity.finish();
        } else {
            ToastUtils.show(activity.getApplicationContext(), R.string.addfriend_agree_failure, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * onFailure does nothing, so no toast appears on that path.
     */
    @Override
    public void onFailure() {
    }
}
