/*
 * Dialog cancel listener for the club edit screen; cancelling the dialog makes the activity show
 * the update-cancelled string through showUpdateResult.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.content.DialogInterface;

import com.jalratra.chesscircle.R;

class ClubEditCancelListener implements android.content.DialogInterface.OnCancelListener {
    final ClubEditActivity activity;

    ClubEditCancelListener(ClubEditActivity editActivity) {
        activity = editActivity;
    }

    public void onCancel(DialogInterface dialogInterface) {
        activity.showUpdateResult(R.string.user_info_update_cancel);
    }
}
