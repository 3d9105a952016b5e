/*
 * Reacts to incoming NIM system messages for the contacts fragment. A friend notification is
 * sorted by its attached AddFriendNotify event, and each of the four handled events shows a short
 * toast. A verification request also reveals the fragment's verify entry, and a team join
 * application reveals its apply entry. Other message types and events are ignored, and this class
 * only ever makes those views visible, never hides them.
 */
package com.jalratra.chesscircle.ui.fragment;

import android.view.View;
import android.widget.Toast;

import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

class ContactsSystemMessageObserver implements Observer<SystemMessage> {

    final ContactsFragment contacts;

    ContactsSystemMessageObserver(ContactsFragment contactsfragment) {
        contacts = contactsfragment;
    }

    @Override
    public void onEvent(SystemMessage systemMessage) {
        handleSystemMessage(systemMessage);
    }

    public void handleSystemMessage(SystemMessage systemMessage) {
        if (systemMessage.getType() == SystemMessageType.AddFriend) {
            AddFriendNotify attachObject = (AddFriendNotify) systemMessage.getAttachObject();
            // A friend message with no attachment does nothing.
            if (attachObject != null) {
                if (attachObject.getEvent() == AddFriendNotify.Event.RECV_ADD_FRIEND_DIRECT) {
                    ToastUtils.show(contacts.context, "已添加你为好友", Toast.LENGTH_SHORT).show();
                } else if (attachObject.getEvent() == AddFriendNotify.Event.RECV_AGREE_ADD_FRIEND) {
                    ToastUtils.show(contacts.context, "对方通过了你的好友请求", Toast.LENGTH_SHORT).show();
                } else if (attachObject.getEvent() == AddFriendNotify.Event.RECV_REJECT_ADD_FRIEND) {
                    ToastUtils.show(contacts.context, "对方拒绝了你的好友请求", Toast.LENGTH_SHORT).show();
                } else if (attachObject.getEvent() == AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST) {
                    ToastUtils.show(contacts.context, "对方请求添加好友", Toast.LENGTH_SHORT).show();
                    // Only this event also changes the layout, revealing the verify entry
                    // alongside the toast.
                    this.contacts.verifyView.setVisibility(View.VISIBLE);
                }
            }
        } else if (systemMessage.getType() == SystemMessageType.ApplyJoinTeam) {
            this.contacts.applyView.setVisibility(View.VISIBLE);
        }
    }
}
