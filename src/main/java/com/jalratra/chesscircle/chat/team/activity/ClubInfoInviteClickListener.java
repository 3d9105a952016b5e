/*
 * Handles the invite action on the club member list. If the club already has as many members as
 * its limit, the activity's member-limit dialog is shown. Otherwise a contact selector opens,
 * seeded with the current member accounts and the limit, and its result comes back with request
 * code 103.
 */
package com.jalratra.chesscircle.chat.team.activity;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.contact_selector.ContactSelectHelper;
import com.jalratra.chesscircle.chat.contact_selector.activity.ContactSelectActivity;
import com.jalratra.chesscircle.chat.team.adapter.TeamMemberAdapter;
import com.netease.nim.uikit.chesscircle.ClubConstant;

import java.util.List;

class ClubInfoInviteClickListener implements TeamMemberAdapter.MemberInviteListener {
    final ClubInfoActivity activity;

    ClubInfoInviteClickListener(ClubInfoActivity clubinfoActivity) {
        activity = clubinfoActivity;
    }

    public void onInvite() {
        // Example: with a limit of 50 and 50 members, 50 >= 50, so the dialog opens instead of the
        // selector.
        if (activity.team.getMemberCount() >= ClubConstant.getClubMemberLimit(activity.team)) {
            activity.showMemberLimitDialog();
            return;
        } else {
            ContactSelectActivity.ContactSelectOptions contactselectoptions = ContactSelectHelper.getContactSelectOptions((List) activity.memberAccounts, ClubConstant.getClubMemberLimit(activity.team));
            // The tip shown when too many contacts are picked is the member-count-limit string.
            contactselectoptions.maxSelectTip = activity.getString(R.string.club_invite_member_count_limit);
            ContactSelectHelper.startContactSelector(activity, contactselectoptions, 103);
            return;
        }
    }
}
