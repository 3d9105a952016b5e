/*
 * Action-dialog item for one member: clicking it passes that member's account to confirmRemove,
 * the same confirmation step a tap in remove mode uses.
 */
package com.jalratra.chesscircle.chat.team.activity;

import com.jalratra.chesscircle.view.dialog.ActionDialog;
import com.netease.nimlib.sdk.team.model.TeamMember;

class ClubMemberRemoveClickListener implements ActionDialog.ActionDialogClickListener {
    final ClubMemberActivity activity;
    final TeamMember member;

    ClubMemberRemoveClickListener(ClubMemberActivity activity, TeamMember member) {
        super();
        this.activity = activity;
        this.member = member;
    }

    @Override
    public void onClick() {
        this.activity.confirmRemove(this.member.getAccount());
    }
}
