/*
 * Confirmation handler for removing one member. Confirming shows a loading dialog and sends the
 * removal for the activity's team; cancelling does nothing.
 */
package com.jalratra.chesscircle.chat.team.activity;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.view.dialog.DialogFactory;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;

class RemoveMemberDialogCallback implements DialogFactory.ConfirmDialogListener {
    final GroupInfoActivity activity;
    final String account;
    
	RemoveMemberDialogCallback(GroupInfoActivity activity, String account) {
		this.activity = activity;
		this.account = account;
	}

	@Override
	public void onCancel() {
		
	}

	@Override
	public void onConfirm() {
        LoadingDialog.show(activity, activity.getString(R.string.empty), true);
        // Passing this lets RemoveMemberCallback read the activity and account fields back after
        // the request finishes.
        activity.removeTeamMember(activity.teamId, account, new RemoveMemberCallback(this));
	}
}
