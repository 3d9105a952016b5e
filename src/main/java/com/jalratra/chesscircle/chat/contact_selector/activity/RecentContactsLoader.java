/*
 * Runnable posted by the recent-contact screen that asks the message service for recent
 * conversations, unless an earlier load already succeeded, and routes the answer to
 * RecentContactsResultCallback.
 */
package com.jalratra.chesscircle.chat.contact_selector.activity;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

class RecentContactsLoader implements Runnable {

    final RecentContactSelectActivity activity;

    RecentContactsLoader(RecentContactSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.recentLoaded) {
            NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RecentContactsResultCallback(this));
        }

    }
}
