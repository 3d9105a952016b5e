/*
 * Orders recent contacts so those with tag bit 1 set, the bit RecentTopListener toggles, come
 * first, and sorts the rest by time with the newest first.
 */
package com.jalratra.chesscircle.ui.fragment;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Comparator;

/**
 * 对RecentContact进行排序的Comparator
 */
final class RecentContactComparator implements Comparator {

    @Override
    public int compare(Object obj, Object obj1) {
        return compareContacts((RecentContact) obj, (RecentContact) obj1);
    }

    public int compareContacts(RecentContact o1, RecentContact o2) {
        int ret;
        // Only bit 1 counts because the other tag bits are masked off. Example: tags 3 and 0 give
        // a diff of 1, so o1 sorts first with -1.
        long tag1 = o1.getTag() & 1L;
        long tag2 = o2.getTag() & 1L;
        long diff = tag1 - tag2;
        if (diff != 0L)
            ret = diff <= 0L ? 1 : -1;
        else {
            // Example: times 200 and 100 give 100, so the result is -1 and the later contact comes
            // first; equal times return 0.
            long time = o1.getTime() - o2.getTime();
            if (time == 0L)
                ret = 0;
            else
                ret = time <= 0L ? 1 : -1;
        }
        return ret;
    }

}
