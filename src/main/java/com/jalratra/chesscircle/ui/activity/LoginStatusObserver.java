package com.jalratra.chesscircle.ui.activity;

import android.util.Log;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

/**
 * Observer for watching user login status.
 */
class LoginStatusObserver implements Observer {

    final LoginActivity loginActivity;

    LoginStatusObserver(LoginActivity activity) {
        super();
        loginActivity = activity;
    }

    @Override
    public void onEvent(Object o) {
        // The event object is cast to StatusCode; a payload of any other type throws
        // ClassCastException here.
        logStatusChange((StatusCode) o);
    }

    /**
     * Log user status change.
     *
     * @param status User status.
     */
    public void logStatusChange(StatusCode status) {
        Log.i("LoginActivity", "User status changed to: " + status);
    }

}
