/*
 * Confirm-dialog listener for the club info screen. The flag, fixed at construction, picks the
 * action on confirm: true dismisses the club and false quits it. Cancel does nothing.
 */
package com.jalratra.chesscircle.chat.team.activity;

import com.jalratra.chesscircle.view.dialog.DialogFactory;

class ClubInfoConfirmListener implements DialogFactory.ConfirmDialogListener {
    final ClubInfoActivity activity;
    final boolean flag;

    ClubInfoConfirmListener(ClubInfoActivity infoActivity, boolean flag1) {
        activity = infoActivity;
        flag = flag1;
    }

    public void onCancel() {
    }

    public void onConfirm() {
        if (flag)
            activity.dismissClub();
        else
            activity.quitClub();
    }
}
