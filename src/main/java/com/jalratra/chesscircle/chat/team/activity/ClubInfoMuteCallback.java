/*
 * Callback for a club mute request. Failure logs the code, exceptions are ignored, and success
 * flips the activity's muted field.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.util.Log;

import com.netease.nimlib.sdk.RequestCallback;

class ClubInfoMuteCallback implements RequestCallback<Void> {
    final ClubInfoMuteListener parent;

    ClubInfoMuteCallback(ClubInfoMuteListener infoMuteListener) {
        parent = infoMuteListener;
    }

    public void onFailed(int i) {
        Log.d("ClubInfoActivity", (new StringBuilder()).append("muteTeam failed code:").append(i).toString());
    }

    public void onException(Throwable throwable) {
    }

    public void onSuccess(Void result) {
        onMuteSucceeded(result);
    }

    public void onMuteSucceeded(Void result) {
        Log.d("ClubInfoActivity", "muteTeam onSuccess");
        // XOR with true inverts the flag, so false becomes true. muted is changed only on success,
        // never on failure.
        parent.activity.muted = parent.activity.muted ^ true;
    }
}
