/*
 * Callback for deleting a club. When onError reports code 0, it posts ClubInfoExitRunnable to the
 * activity's handler to run 200 ms later. Other codes and onFailure do nothing.
 */
package com.jalratra.chesscircle.chat.team.activity;

import com.jalratra.chesscircle.callback.RequestCallback2;

class ClubInfoDeleteCallback implements RequestCallback2 {
    final ClubInfoActivity activity;

    ClubInfoDeleteCallback(ClubInfoActivity clubinfoActivity) {
        activity = clubinfoActivity;
    }

    public void onFailure() {

    }

    public void onError(int i, String s, Throwable throwable) {
        if (i == 0)
            activity.getHandler().postDelayed(new ClubInfoExitRunnable(this), 200L);
    }
}
