/*
 * Runnable that queries recent contacts from MsgService and skips the query once contactsLoaded is
 * set. RecentContactsLoadCallback stores the result.
 */
package com.jalratra.chesscircle.ui.fragment;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

/**
 * 加载RecentContact数据
 */
class RecentContactsLoader implements Runnable {

    final RecentContactsFragment owner;

    RecentContactsLoader(RecentContactsFragment recentcontactsfragment) {
        owner = recentcontactsfragment;
    }

    @Override
    public void run() {
        if (!owner.contactsLoaded) {
            NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RecentContactsLoadCallback(this));
        }
    }
}
