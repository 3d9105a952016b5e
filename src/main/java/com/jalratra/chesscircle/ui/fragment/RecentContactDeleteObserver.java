/*
 * Removes recent-contact entries when the messaging SDK reports a deletion, then refreshes the
 * fragment's list. A single contact is matched by contact id and session type, and only the first
 * match is removed. A null event clears the whole list instead.
 */
package com.jalratra.chesscircle.ui.fragment;

import android.text.TextUtils;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Iterator;

class RecentContactDeleteObserver implements Observer<RecentContact> {
    final RecentContactsFragment fragment;

    RecentContactDeleteObserver(RecentContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(RecentContact recentContact) {
        onRecentContactDeleted(recentContact);
    }

    // A null contact means all recent contacts were deleted
    public void onRecentContactDeleted(RecentContact recentContact) {
        if (recentContact != null) {
            Iterator it = fragment.recentContacts.iterator();
            while (it.hasNext()) {
                RecentContact item = (RecentContact) it.next();
                // TextUtils.equals treats two null ids as equal, so the comparison does not throw
                // on a missing id.
                if (TextUtils.equals(item.getContactId(), recentContact.getContactId()) && item.getSessionType() == recentContact.getSessionType()) {
                    fragment.recentContacts.remove(item);
                    RecentContactsFragment.refreshRecentContacts(fragment, true);
                    // Returning at once keeps the iterator from being advanced after the list
                    // changed. When nothing matches, no refresh happens at all.
                    return;
                }
            }
            return;
        }
        fragment.recentContacts.clear();
        RecentContactsFragment.refreshRecentContacts(fragment, true);
    }
}
