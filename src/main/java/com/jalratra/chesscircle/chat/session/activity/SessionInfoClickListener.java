/*
 * Click handler that opens the chat-info screen for the P2P chat screen's current session id.
 */
package com.jalratra.chesscircle.chat.session.activity;

import android.view.View;

/**
 * 聊天信息
 */

class SessionInfoClickListener implements View.OnClickListener {

	final P2PMessageActivity activity;

	SessionInfoClickListener(P2PMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MessageInfoActivity.start(activity, activity.sessionId);
	}

}
