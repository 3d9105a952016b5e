/*
 * Click handler for the adapter's add tile, which forwards the click to the adapter's member
 * callback.
 */
package com.jalratra.chesscircle.chat.session.adapter;

import android.view.View;

/**
 * 添加成员
 */

class AddMemberClickListener implements View.OnClickListener {

	final GameMemberAvatarAdapter adapter;

	AddMemberClickListener(GameMemberAvatarAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The callback is read when the click happens; if it is null, the click does nothing.
		if (adapter.clickMemberCallback != null) {
			adapter.clickMemberCallback.onAddClick();
		}
	}

}
