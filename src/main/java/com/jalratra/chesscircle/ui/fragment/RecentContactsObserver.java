/*
 * Merges batches of changed recent contacts from the messaging SDK into the fragment's list, keyed
 * by contact id plus session type. The list is refreshed once per batch.
 */
package com.jalratra.chesscircle.ui.fragment;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

class RecentContactsObserver implements Observer<List<RecentContact>> {
    final RecentContactsFragment fragment;

    RecentContactsObserver(RecentContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(List<RecentContact> recentContacts) {
        mergeRecentContacts(recentContacts);
    }

    // Replaces any existing entry for the same contact and session type, then appends the new one
    public void mergeRecentContacts(List<RecentContact> messages) {
        for (RecentContact msg : messages) {
            int index = -1;
            int i = 0;
            // Linear search for the first entry with the same contact id and session type; index
            // stays -1 when none exists.
            while (true) {
                if (i >= fragment.recentContacts.size()) {
                    break;
                } else if (!msg.getContactId().equals(fragment.recentContacts.get(i).getContactId()) || msg.getSessionType() != fragment.recentContacts.get(i).getSessionType()) {
                    i++;
                } else {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                fragment.recentContacts.remove(index);
            }
            // The new entry is always appended, so an updated contact moves to the end. For
            // example, [A, B, C] with an update to A becomes [B, C, A].
            fragment.recentContacts.add(msg);
        }
        // Refreshes once after the whole batch rather than once per contact.
        RecentContactsFragment.refreshRecentContacts(fragment, true);
    }
}
