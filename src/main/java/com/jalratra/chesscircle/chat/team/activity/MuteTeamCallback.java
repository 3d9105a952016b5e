/*
 * Result handler for a mute request started by MuteCheckedListener. It reaches the activity
 * through that listener.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.util.Log;

import com.netease.nimlib.sdk.RequestCallback;

class MuteTeamCallback implements RequestCallback<Void> {
    final MuteCheckedListener parent;

    MuteTeamCallback(MuteCheckedListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Void param) {
        Log.d("GroupInfoActivity", "muteTeam onSuccess");
        // The flag is inverted rather than set to the requested value. MuteCheckedListener only
        // sends a request when the wanted state differs from the current flag.
        parent.activity.isMute = !parent.activity.isMute;
    }

    @Override
    public void onFailed(int code) {
        Log.d("GroupInfoActivity", "muteTeam failed code:" + code);
    }

    @Override
    public void onException(Throwable exception) {

    }
}
