/*
 * Delete action for a recent contact dialog. It removes the session entry and its chat history
 * through MsgService, drops the contact from the fragment's list, then refreshes the unread state
 * or the empty view.
 */
package com.jalratra.chesscircle.ui.fragment;

import com.jalratra.chesscircle.view.dialog.ActionDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 最近聊天删除处理类
 */
class RecentDeleteListener implements ActionDialog.ActionDialogClickListener {

    final RecentContactsFragment owner;
    final RecentContact contact;

    RecentDeleteListener(RecentContactsFragment recentContactsFragment, RecentContact recentContact) {
        owner = recentContactsFragment;
        contact = recentContact;
    }

    @Override
    public void onClick() {
        NIMClient.getService(MsgService.class).deleteRecentContact(contact); // 删除会话列表记录
        NIMClient.getService(MsgService.class).clearChattingHistory(contact.getContactId(), contact.getSessionType()); // 删除消息聊天记录
        owner.recentContacts.remove(contact);
        // A deleted contact with unread messages needs updateUnreadState with true; otherwise
        // checkEmpty covers a list that may now be empty.
        if (contact.getUnreadCount() > 0) {
            RecentContactsFragment.updateUnreadState(owner, true);
        } else {
            owner.checkEmpty();
        }
    }
}
