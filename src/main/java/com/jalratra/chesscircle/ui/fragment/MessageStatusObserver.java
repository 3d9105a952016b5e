/*
 * Reacts to message status updates by finding the recent-contact entry that findRecentIndex
 * matches to the message's uuid. It copies the new status onto that entry and redraws only that
 * one row instead of the whole list.
 */
package com.jalratra.chesscircle.ui.fragment;

import android.util.Log;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

class MessageStatusObserver implements Observer<IMMessage> {
    final RecentContactsFragment fragment;

    MessageStatusObserver(RecentContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(IMMessage message) {
        onMessageStatusChanged(message);
    }

    public void onMessageStatusChanged(IMMessage message) {
        Log.d("RecentContactsFragment", "statusObserver onEvent: " + message.getSessionId());
        int index = RecentContactsFragment.findRecentIndex(fragment, message.getUuid());
        // A negative index means no entry matched, and the size check keeps get from throwing for
        // an index past the end of the list.
        if (index >= 0 && index < fragment.recentContacts.size()) {
            RecentContact item = fragment.recentContacts.get(index);
            item.setMsgStatus(message.getStatus());
            fragment.refreshViewHolderByIndex(index);
        }
    }
}
