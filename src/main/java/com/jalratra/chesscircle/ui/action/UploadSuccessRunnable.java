/*
 * Second step of the collect chain. Once the OSS upload has succeeded, it sends the collect
 * request for the same hand with the original dialog flag.
 */
package com.jalratra.chesscircle.ui.action;

class UploadSuccessRunnable implements Runnable {

    final UploadCompletedCallback parent;

    UploadSuccessRunnable(UploadCompletedCallback uploadCompletedCallback) {
        parent = uploadCompletedCallback;
    }

    @Override
    public void run() {
        parent.action.collectHand(parent.hand, parent.showToast, new UploadResultCallback(this));
    }
}
