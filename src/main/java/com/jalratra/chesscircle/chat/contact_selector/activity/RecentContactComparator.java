/*
 * Orders recent contacts so that those whose tag has the lowest bit set come first, and within
 * each group newer contacts come before older ones.
 */
package com.jalratra.chesscircle.chat.contact_selector.activity;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Comparator;

final class RecentContactComparator implements Comparator<RecentContact> {
    @Override
    public int compare(RecentContact o1, RecentContact o2) {
        return this.compareContacts(o1, o2);
    }

    public int compareContacts(RecentContact o1, RecentContact o2) {
        // The difference is 1, 0 or -1; o1 tagged 1 and o2 tagged 0 gives 1, so the method returns
        // -1 and o1 sorts ahead.
        long sticky = (o1.getTag() & 1L) - (o2.getTag() & 1L);
        int ret;

        if (sticky != 0L) {
            ret = sticky > 0L ? -1 : 1;
        } else {
            long time = o1.getTime() - o2.getTime();
            // A larger time is newer, so a positive difference returns -1 and puts o1 first; equal
            // times compare as 0.
            ret = time == 0L ? 0 : (time > 0L ? -1 : 1);
        }

        return ret;
    }
}
