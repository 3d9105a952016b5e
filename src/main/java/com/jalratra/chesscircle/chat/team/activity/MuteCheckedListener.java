/*
 * Turns the group info notification switch into a mute request; a checked switch means not muted.
 * Nothing is sent when no network is available.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.util.Log;
import android.widget.CompoundButton;

import com.jalratra.chesscircle.util.NetworkUtils;

class MuteCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final GroupInfoActivity activity;

    MuteCheckedListener(GroupInfoActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            boolean mute = !isChecked;
            Log.d("GroupInfoActivity", "isMute :" + activity.isMute + ";mute : " + mute);

            // A request is sent only when the wanted state differs from activity.isMute, which
            // MuteTeamCallback inverts on success.
            if (mute != activity.isMute) {
                activity.muteTeam3(activity.teamId, !isChecked, new MuteTeamCallback(this));
            }
        }
    }
}
