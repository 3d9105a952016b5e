/*
 * Orders team members by role rank from TeamHelper2.memberTypeRank: owner, then manager, normal
 * and apply.
 */
package com.jalratra.chesscircle.chat.team.helper;

import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.Comparator;

final class MemberTypeComparator implements Comparator {
    MemberTypeComparator() {
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareMemberType((TeamMember) obj, (TeamMember) obj1);
    }

    public int compareMemberType(TeamMember o1, TeamMember o2) {
        // Null members sort after non-null ones; for example, Owner (0) against Normal (2) gives
        // -2, so the owner comes first.
        if (o1 == null) {
            return 1;
        }
        if (o2 == null) {
            return -1;
        }
        return TeamHelper2.memberTypeRank.get(o1.getType()).intValue() - TeamHelper2.memberTypeRank.get(o2.getType()).intValue();
    }
}
