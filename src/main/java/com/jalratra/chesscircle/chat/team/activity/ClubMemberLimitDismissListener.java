/*
 * Click listener that closes the activity's infoDialog, which must already exist when the click
 * arrives.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.view.View;

class ClubMemberLimitDismissListener implements View.OnClickListener {
    final ClubMemberLimitActivity activity;

    ClubMemberLimitDismissListener(ClubMemberLimitActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.infoDialog.dismiss();
    }
}

/**
 * 关闭
 *
 */
