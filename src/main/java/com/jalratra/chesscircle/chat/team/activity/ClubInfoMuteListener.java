/*
 * Switch listener for club notifications. The checked state is the inverse of muted, so an
 * unchecked switch means mute. Without a network the switch is put back. Otherwise a mute request
 * is sent only when the wanted state differs from activity.muted, and ClubInfoMuteCallback updates
 * muted on success.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.widget.CompoundButton;

import com.jalratra.chesscircle.util.NetworkUtils;

/**
 * 群免打扰设置
 */
class ClubInfoMuteListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final ClubInfoActivity activity;

    ClubInfoMuteListener(ClubInfoActivity infoActivity) {
        activity = infoActivity;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (!NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            activity.notifyToggle.setChecked(!isChecked);
            return;
        }
        boolean flag;
        if (!isChecked)
            flag = true;
        else
            flag = false;
        // Example: turning the switch off gives flag true; if muted is already true, no request is
        // sent.
        if (flag != activity.muted)
            activity.muteTeam3(activity.teamId, flag, new ClubInfoMuteCallback(this));
    }
}
