/*
 * Handles a failed add-friend request from FriendRelationAction.addFriend. It closes the loading
 * dialog that addFriend opened and shows the add-friend failure toast through the owning action's
 * context, without reaching any callback.
 */
package com.jalratra.chesscircle.ui.action;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;

class AddFriendErrorListener implements Response.ErrorListener {
    final FriendRelationAction owner;

    AddFriendErrorListener(FriendRelationAction owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        LoadingDialog.dismiss();

        ToastUtils.show(owner.context, R.string.add_friend_failure, Toast.LENGTH_SHORT).show();
    }
}
