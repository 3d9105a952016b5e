/*
 * Badge count listener that forwards unread-count changes to the P2P chat screen's unread counter
 * view.
 */
package com.jalratra.chesscircle.chat.session.activity;

import com.jalratra.chesscircle.chat.badge.BadgeManager;
import com.jalratra.chesscircle.chat.badge.CountItem;

/**
 * 会话监听badge
 */

class SessionActionListener implements BadgeManager.CountListener{

	final P2PMessageActivity activity;

	SessionActionListener(P2PMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCountChanged(CountItem item) {
		// Only count items of type 0 reach the counter view; every other type, including 3, leaves
		// it unchanged.
		if (item.getType() == 0) {
			activity.updateUnreadCount(activity.unreadCountView, item.getCountValue());
		}
		else if (item.getType() == 3) {

		}
	}

}
