/*
 * Server request callback that refreshes MainActivity's home fragment, when it exists, whenever
 * onError is called, regardless of tag, response or error. onFailure takes no action.
 */
package com.jalratra.chesscircle.ui.activity;

import com.jalratra.chesscircle.callback.RequestCallback2;

class ServerCallbackRefresh implements RequestCallback2 {

    final MainActivity activity;

    ServerCallbackRefresh(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onError(int tag, String response, Throwable error) {
        if(activity.homeFragment != null) {
            activity.homeFragment.refresh();
        }
    }
}
