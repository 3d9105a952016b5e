/*
 * Passes every change to the recent contacts list straight to
 * MainActivity.onRecentContactsChanged, so all handling of the updated contacts happens in the
 * activity.
 */
package com.jalratra.chesscircle.ui.activity;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

class RecentContactsObserver implements Observer<List<RecentContact>> {

    final MainActivity activity;

    RecentContactsObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(List<RecentContact> recentContacts) {
        handleRecentContacts(recentContacts);
    }

    public void handleRecentContacts(List<RecentContact> messages) {

        activity.onRecentContactsChanged(messages);
    }
}
