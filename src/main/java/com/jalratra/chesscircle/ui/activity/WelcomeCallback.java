/*
 * Callback for the welcome screen's loading events. onStart, or onFinished with data, marks the
 * activity loaded and then calls goNext. onFinished without data does nothing, and onCancel shows
 * confirmDialog.
 */
package com.jalratra.chesscircle.ui.activity;

import com.jalratra.chesscircle.callback.GameEventCallback;
import com.jalratra.chesscircle.model.AppVersionInfo;

class WelcomeCallback implements GameEventCallback {

    final WelcomeActivity activity;

    WelcomeCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(AppVersionInfo info) {

    }

    @Override
    public void onStart() {
        activity.loaded = true;
        activity.goNext();
    }

    @Override
    public void onFinished(boolean hasData) {
        if (hasData) {
            // loaded is set before goNext so the call sees the updated flag.
            activity.loaded = true;
            activity.goNext();
        }
    }

    @Override
    public void onCancel() {
        activity.confirmDialog.show();
    }
}
