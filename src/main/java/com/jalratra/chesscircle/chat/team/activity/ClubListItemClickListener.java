/*
 * Reacts to a tap on the club list. When the activity's from is 0, it opens MainActivity on the
 * tapped team and closes the list. Otherwise it shares the activity's shareData with that team
 * through a ShareToSessionDialog.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.view.View;
import android.widget.AdapterView;

import com.jalratra.chesscircle.ui.activity.MainActivity;
import com.jalratra.chesscircle.view.ShareToSessionDialog;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

class ClubListItemClickListener implements AdapterView.OnItemClickListener {
    final ClubListActivity activity;

    ClubListItemClickListener(ClubListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Team team = (Team)this.activity.clubAdapter.getItem(position);
        if(this.activity.from == 0) {
            MainActivity.start(this.activity, team.getId(), 1);
            this.activity.finish();
        }
        else {
            // The dialog is built once and reused, so shareType, shareData and from are read only
            // on the first share tap; later changes to them are not picked up.
            if(this.activity.dialog == null) {
                this.activity.dialog = new ShareToSessionDialog(this.activity, this.activity.shareType, this.activity.shareData, this.activity.from);
            }

            // Each tap shares to a single team target.
            this.activity.dialog.showForSingleTarget(team.getId(), SessionTypeEnum.Team);
        }
    }
}

/**
 * 群列表item点击处理类
 *
 */
