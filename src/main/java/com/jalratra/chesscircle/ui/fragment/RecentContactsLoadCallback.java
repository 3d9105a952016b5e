/*
 * Receives the recent contacts query result for RecentContactsFragment. On success with a list it
 * stores the list, marks loading done and redraws if the fragment is attached.
 */
package com.jalratra.chesscircle.ui.fragment;

import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * 回调函数内加载RecentContact数据
 */
class RecentContactsLoadCallback extends RequestCallbackWrapper<List<RecentContact>> {

    final RecentContactsLoader loader;

    RecentContactsLoadCallback(RecentContactsLoader recentcontactsloader) {
        loader = recentcontactsloader;
    }

    @Override
    public void onResult(int code, List<RecentContact> recents, Throwable exception) {
        handleResult(code, recents, exception);
    }

    public void handleResult(int code, List<RecentContact> recents, Throwable exception) {
        // On failure or a null list nothing changes, so contactsLoaded stays false and a later run
        // of RecentContactsLoader queries again.
        if (code == ResponseCode.RES_SUCCESS && recents != null) {
            loader.owner.loadedContacts = recents;
            loader.owner.contactsLoaded = true;
            // The data is kept even when the fragment is detached; only the redraw is skipped.
            if (loader.owner.isAdded())
                loader.owner.refreshContactList();
        }
    }
}
