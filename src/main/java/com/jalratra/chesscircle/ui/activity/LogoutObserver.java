/*
 * Dismisses the shared LoadingDialog each time the observed Void event fires. The event carries no
 * data, so its argument plays no part.
 */
package com.jalratra.chesscircle.ui.activity;

import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.netease.nimlib.sdk.Observer;

class LogoutObserver implements
        Observer<Void> {

    final MainActivity activity;

    LogoutObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override 
    public void onEvent(Void aVoid) {
        handleLogout(aVoid);
    }

    public void handleLogout(Void aVoid) {
        LoadingDialog.dismiss();
    }
}
