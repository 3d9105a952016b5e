/*
 * Reacts to each system message for MainActivity. It recounts unread system messages through
 * SystemMessageCounter, stores that total with BadgeManager.setCountTwo, and then tells the
 * message fragment, if present, that system messages changed.
 */
package com.jalratra.chesscircle.ui.activity;

import android.util.Log;

import com.jalratra.chesscircle.chat.badge.BadgeManager;
import com.jalratra.chesscircle.chat.MessageDataCache;
import com.jalratra.chesscircle.chat.msg.system.SystemMessageCounter;
import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

class SystemMessageListener implements MessageDataCache.MessageListener {
    final MainActivity activity;

    SystemMessageListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(SystemMessage message) {
        // The total is recounted on every message rather than incremented, so the badge always
        // takes SystemMessageCounter's current value.
        int totalUnreadCount = SystemMessageCounter.getUnreadCount(activity.getApplicationContext());
        Log.d("MainActivity", "onMessageUpdate :" + totalUnreadCount);
        BadgeManager.getInstance().setCountTwo(totalUnreadCount);

        // The add-friend and join-team branches inspect the type and event but act on none of
        // them. Only the badge and fragment updates have an effect.
        if (message.getType() ==  SystemMessageType.AddFriend) {
            // Assumes an AddFriend message's attach object is an AddFriendNotify. A null
            // attachment skips the event checks.
            AddFriendNotify attachData = (AddFriendNotify) message.getAttachObject();
            if (attachData != null) {
                if (attachData.getEvent() == AddFriendNotify.Event.RECV_ADD_FRIEND_DIRECT) {
                } else if (attachData.getEvent() == AddFriendNotify.Event.RECV_AGREE_ADD_FRIEND) {
                } else if (attachData.getEvent() == AddFriendNotify.Event.RECV_REJECT_ADD_FRIEND) {
                } else if (attachData.getEvent() ==  AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST) {
                }
            }
        } else if (message.getType() ==  SystemMessageType.ApplyJoinTeam) {
        }

        if(activity.messageFragment != null) {
            activity.messageFragment.onSystemMessageChanged();
        }
    }


}
