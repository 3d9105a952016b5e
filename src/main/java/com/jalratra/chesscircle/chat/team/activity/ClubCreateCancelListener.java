/*
 * When the dialog this listener is attached to is cancelled, it shows the activity's
 * cancelled-update tip; the only state it holds is the activity it reports to.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.content.DialogInterface;

import com.jalratra.chesscircle.R;

class ClubCreateCancelListener implements DialogInterface.OnCancelListener {
    final ClubCreateActivity activity;

    ClubCreateCancelListener(final ClubCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.activity.showTip(R.string.user_info_update_cancel);
    }
}
