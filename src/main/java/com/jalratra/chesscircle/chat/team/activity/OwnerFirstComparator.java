/*
 * Orders member accounts so the team owner comes first and the rest follow in natural string
 * order.
 */
package com.jalratra.chesscircle.chat.team.activity;

import java.util.Comparator;

class OwnerFirstComparator implements Comparator<String> {
    private final GroupInfoActivity activity;

    OwnerFirstComparator(GroupInfoActivity activity) {
        this.activity = activity;
    }

    public int compare(String account_01, String account_02) {
        return compareByOwner(account_01, account_02);
    }

    public int compareByOwner(String s1, String s2) {
        // Until the owner is known, every pair compares as equal, so a stable sort keeps the
        // existing order.
        if (this.activity.ownerAccount == null) {
            return 0;
        }
        if (this.activity.ownerAccount.equals(s1)) {
            return -1;
        }
        if (this.activity.ownerAccount.equals(s2)) {
            return 1;
        }
        // For example, with owner "c", the list ["b","c","a"] sorts to ["c","a","b"].
        return s1.compareTo(s2);
    }
}
