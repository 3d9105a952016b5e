/*
 * Keeps the club info activity's member data in step with team member changes. The activity holds
 * two collections: memberAccounts for account ids and members for TeamMember objects. Updates add
 * only members of this team whose account is not yet listed, removals drop the account and its
 * first matching member, and both paths end with refreshMemberList.
 */
package com.jalratra.chesscircle.chat.team.activity;

import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.Iterator;
import java.util.List;

class ClubInfoTeamMemberObserver implements TeamDataCache.TeamMemberDataChangedObserver {
    final ClubInfoActivity activity;

    ClubInfoTeamMemberObserver(ClubInfoActivity clubinfoActivity) {
        activity = clubinfoActivity;
    }

    public void onUpdateTeamMember(List<TeamMember> teammembers) {
        for (TeamMember teammember : teammembers) {
            // Members of other teams are skipped and known accounts are not added again, so an
            // update for an existing member keeps the old stored object.
            if (activity.teamId.equals(teammember.getTid()) && !activity.memberAccounts.contains(teammember.getAccount())) {
                activity.memberAccounts.add(teammember.getAccount());
                activity.members.add(teammember);
            }
        }

        activity.refreshMemberList();
    }

    public void onRemoveTeamMember(TeamMember teammember) {
        String s = teammember.getAccount();
        if (activity.memberAccounts.contains(s)) {
            activity.memberAccounts.remove(s);
            Iterator iterator = activity.members.iterator();
            // Walks members to the first entry with the removed account, removes it and breaks at
            // once, so the iterator is never advanced after the list changes.
            do {
                if (!iterator.hasNext())
                    break;
                TeamMember teammember1 = (TeamMember) iterator.next();
                if (!teammember1.getAccount().equals(s))
                    continue;
                activity.members.remove(teammember1);
                break;
            } while (true);
        }
        // Runs even when the account was not listed.
        activity.refreshMemberList();
    }
}
