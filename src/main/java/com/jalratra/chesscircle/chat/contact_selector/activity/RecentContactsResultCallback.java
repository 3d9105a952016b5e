/*
 * Applies the recent-contacts query result to the screen that posted the loader. Only a
 * successful, non-null result is used; a failure leaves recentLoaded false, so a later load can
 * try again.
 */
package com.jalratra.chesscircle.chat.contact_selector.activity;

import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

class RecentContactsResultCallback extends RequestCallbackWrapper<List<RecentContact>> {

    final RecentContactsLoader loader;

    RecentContactsResultCallback(RecentContactsLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResult(int code, List<RecentContact> recents, Throwable exception) {
        this.onRecentContactsResult(code, recents, exception);
    }

    public void onRecentContactsResult(int code, List<RecentContact> recents, Throwable exception) {
        if (code == ResponseCode.RES_SUCCESS && recents != null) {
            // Store the list and set recentLoaded before refreshing: refreshRecentContacts reads
            // loadedContacts, and recentLoaded must be true for an empty result to hide the recent
            // section.
            loader.activity.loadedContacts = recents;
            loader.activity.recentLoaded = true;
            loader.activity.refreshRecentContacts();
        }

    }
}
