/*
 * Handles taps on the group list. When shareType is 0, the tapped team's chat opens on the main
 * screen. Otherwise the activity's pending share content is sent to that team through a share
 * dialog.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.view.View;
import android.widget.AdapterView;

import com.jalratra.chesscircle.ui.activity.MainActivity;
import com.jalratra.chesscircle.view.ShareToSessionDialog;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

class GroupListItemClickListener implements AdapterView.OnItemClickListener {
    private final GroupListActivity activity;

    GroupListItemClickListener(GroupListActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowID) {
        Team team = (Team) this.activity.adapter.getItem(position);
        if (this.activity.shareType == 0) {
            MainActivity.start(this.activity, team.getId(), 1);
            return;
        }
        // The dialog is created on first use and kept on the activity. Later taps reuse it with
        // the share type, data and extra captured when it was first created.
        if (this.activity.shareDialog == null) {
            this.activity.shareDialog = new ShareToSessionDialog(this.activity, this.activity.shareType, this.activity.shareData, this.activity.shareExtra);
        }
        this.activity.shareDialog.showForSingleTarget(team.getId(), SessionTypeEnum.Team);
    }
}
