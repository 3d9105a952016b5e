/*
 * Member-list add listener that ignores the account string it receives and simulates a tap on the
 * activity's addMemberView, so both paths share that view's click handling.
 */
package com.jalratra.chesscircle.chat.team.activity;

import com.jalratra.chesscircle.chat.team.adapter.TeamMemberAdapter;

class ClubInfoMemberAddListener implements TeamMemberAdapter.MemberAddListener {
    final ClubInfoActivity activity;

    ClubInfoMemberAddListener(ClubInfoActivity clubinfoActivity) {
        activity = clubinfoActivity;
    }

    public void onMemberAddClick(String s) {
        activity.addMemberView.performClick();
    }
}
