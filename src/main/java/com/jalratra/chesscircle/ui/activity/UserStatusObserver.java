/*
 * Reacts to login status changes for MainActivity. Statuses that will not auto-login log the user
 * out: reason 1 for KICKOUT and reason 2 for PWD_ERROR. Other statuses control networkStatusView,
 * showing it while disconnected or logging in and hiding it once logged in.
 */
package com.jalratra.chesscircle.ui.activity;

import android.util.Log;
import android.view.View;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

class UserStatusObserver implements Observer<StatusCode> {

    final MainActivity activity;

    UserStatusObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(StatusCode code) {
        handleStatusChange(code);
    }

    public void handleStatusChange(StatusCode code) {
        Log.i("MainActivity", "User status changed to: " + code);

        // Statuses in the wontAutoLogin group other than KICKOUT and PWD_ERROR cause no logout and
        // leave the view unchanged.
        if (code.wontAutoLogin()) {
            if (code == StatusCode.KICKOUT) {
                activity.logout(1);
            } else if (code == StatusCode.PWD_ERROR) {
                activity.logout(2);
            }
        } else {
            // NET_BROKEN, UNLOGIN and LOGINING all show the view. Only LOGINED hides it, and any
            // other status leaves it as it was.
            if (code == StatusCode.NET_BROKEN) {
                activity.networkStatusView.setVisibility(View.VISIBLE);
            } else if (code == StatusCode.UNLOGIN) {
                activity.networkStatusView.setVisibility(View.VISIBLE);
            } else if (code == StatusCode.LOGINING) {
                activity.networkStatusView.setVisibility(View.VISIBLE);
            } else if (code == StatusCode.LOGINED) {
                activity.networkStatusView.setVisibility(View.GONE);
            }
        }
    }

}
