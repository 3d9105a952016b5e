/*
 * Receives the recent-contacts query result from the messaging SDK and hands the list to the main
 * screen.
 */
package com.jalratra.chesscircle.ui.activity;

import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

class RecentContactsLoadedCallback extends RequestCallbackWrapper<List<RecentContact>> {
    final MainActivity activity;

    RecentContactsLoadedCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, List<RecentContact> result, Throwable exception) {
        handleRecentContacts(code, result, exception);
    }

    public void handleRecentContacts(int code, List<RecentContact> recentContacts, Throwable e) {
        // Only a success code with a non-null list reaches the activity. An error code, a null
        // list and the exception are all dropped, so the screen keeps whatever it showed before.
        if (code == ResponseCode.RES_SUCCESS && recentContacts != null) {
            activity.onRecentContactsLoaded(recentContacts);
        }
    }
}
