/*
 * Callback for the request sent while handling a club message. Failure and exception only close
 * the loading dialog. On success it closes the dialog, marks the message as dealt, broadcasts the
 * activity's message data and finishes the activity.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.content.Intent;

import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.netease.nimlib.sdk.RequestCallback;

class ClubInfoMessageDealCallback implements RequestCallback<Void> {
    final ClubInfoActivity activity;

    ClubInfoMessageDealCallback(ClubInfoActivity clubinfoActivity) {
        activity = clubinfoActivity;
    }

    public void onFailed(int i) {
        LoadingDialog.dismiss();
    }

    public void onException(Throwable throwable) {
        LoadingDialog.dismiss();
    }

    public void onSuccess(Void result) {
        onTransferSucceeded(result);
    }

    public void onTransferSucceeded(Void result) {
        LoadingDialog.dismiss();
        activity.messageDealt = true;
        // Receivers registered for this action get the activity's messageData under the extra key
        // "message_data".
        Intent intent = new Intent("com.jalratra.chesscircle.action.MesaageDealReceiver");
        intent.putExtra("message_data", activity.messageData);
        activity.sendBroadcast(intent);
        activity.finish();
    }
}
