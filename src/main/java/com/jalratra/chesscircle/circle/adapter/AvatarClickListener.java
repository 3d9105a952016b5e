/*
 * Forwards the author's account on an avatar tap. The adapter's listener is read at click time, so
 * one set after binding still applies; with none set the tap does nothing.
 */
package com.jalratra.chesscircle.circle.adapter;

import android.view.View;

import com.jalratra.chesscircle.model.UserInfo;

class AvatarClickListener implements View.OnClickListener {
    final CircleAdapter adapter;
    final UserInfo user;

    AvatarClickListener(CircleAdapter adapter, UserInfo user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        if (adapter.avatarListener != null) {
            adapter.avatarListener.onUserClick(user.getAccount());
        }
    }
}
