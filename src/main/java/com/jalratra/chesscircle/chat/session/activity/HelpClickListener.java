/*
 * Click handler that opens the help page in the in-app web view screen, starting it from the P2P
 * chat screen.
 */
package com.jalratra.chesscircle.chat.session.activity;

import android.view.View;

import com.jalratra.chesscircle.ui.activity.WebViewActivity;

/**
 * 帮助
 */

class HelpClickListener implements View.OnClickListener {

	final P2PMessageActivity activity;

	HelpClickListener(P2PMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		WebViewActivity.start(activity, 2, "http://api.gamehost.example/public/help.html");
	}

}
