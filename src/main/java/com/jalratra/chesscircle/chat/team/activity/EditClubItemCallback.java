/*
 * Result handler for a club item edit. It finishes the edit activity with its result only when
 * onError reports code 0; onFailure and any other code leave the screen open.
 */
package com.jalratra.chesscircle.chat.team.activity;

import com.jalratra.chesscircle.callback.RequestCallback2;

class EditClubItemCallback implements RequestCallback2 {
    private final EditClubItemActivity activity;

    EditClubItemCallback(EditClubItemActivity activity) {
        this.activity = activity;
    }

    public void onFailure() {
    }

    public void onError(int errCode, String errMessage, Throwable exception) {
        if (errCode == 0) {
            this.activity.finishWithResult();
        }
    }
}
