/*
 * Handles a failed remove-friend request by closing the loading dialog that removeFriend opened
 * and showing the remove_friend_failed toast.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;

class RemoveFriendErrorListener implements Response.ErrorListener {
    final FriendRelationAction owner;

    RemoveFriendErrorListener(FriendRelationAction owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        LoadingDialog.dismiss();

        ToastUtils.show(owner.context, R.string.remove_friend_failed, Toast.LENGTH_SHORT).show();
        // The toast comes first, so an error without a message still shows it; only the log line
        // is skipped.
        if (volleyError.getMessage() != null) {
            Log.d("FriendRelation", volleyError.getMessage());
        }
    }
}
