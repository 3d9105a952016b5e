/*
 * Completes an alias upload: status 0 passed to onError counts as success and finishes the edit,
 * while any other status or onFailure leaves the screen open.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import com.jalratra.chesscircle.callback.RequestCallback2;

/**
 * Callback for alias upload
 */
class EditUserItemUploadCallback implements RequestCallback2 {

    final EditUserItemActivity activity;

    EditUserItemUploadCallback(EditUserItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int status, String response, Throwable exception) {
        if(status == 0) {
            activity.finishEdit();
        }
    }

    @Override
    public void onFailure() {
    }
}
