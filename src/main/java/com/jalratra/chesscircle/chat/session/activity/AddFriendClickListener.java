/*
 * Click handler on the P2P chat screen that opens the add-verify screen for the current session's
 * peer, passing the session id and a fixed mode of 1.
 */
package com.jalratra.chesscircle.chat.session.activity;

import android.view.View;

import com.jalratra.chesscircle.chat.main.activity.AddVerifyActivity;

/**
 * 添加好友
 */

class AddFriendClickListener implements View.OnClickListener {

	final P2PMessageActivity activity;

	AddFriendClickListener(P2PMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AddVerifyActivity.start(activity, activity.sessionId, 1);
	}

}
