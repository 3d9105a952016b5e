/*
 * Confirmation handler whose confirm action depends on a flag fixed at construction: true
 * dismisses the whole team, false makes the user quit it. Cancelling does nothing.
 */
package com.jalratra.chesscircle.chat.team.activity;

import com.jalratra.chesscircle.view.dialog.DialogFactory;

class GroupInfoDialogCallback implements DialogFactory.ConfirmDialogListener {
    private final GroupInfoActivity activity;
    private final boolean isOwnerAction;
    
	GroupInfoDialogCallback(GroupInfoActivity activity, boolean isOwnerAction) {
		this.activity = activity;
		this.isOwnerAction = isOwnerAction;
	}

	@Override
	public void onCancel() {
		
	}

	@Override
	public void onConfirm() {
		if(isOwnerAction)
			activity.dismissTeam();
		else
			activity.quitTeam();
	}
}
