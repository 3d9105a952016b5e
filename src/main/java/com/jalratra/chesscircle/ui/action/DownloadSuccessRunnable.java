/*
 * Runs on the UI thread once a download has been written to its file. It closes the loading dialog
 * and signals completion through onError with code 0 and an empty body.
 */
package com.jalratra.chesscircle.ui.action;

import com.jalratra.chesscircle.view.dialog.LoadingDialog;

class DownloadSuccessRunnable implements Runnable {
    final DownloadCompletedCallback parent;

    DownloadSuccessRunnable(DownloadCompletedCallback downloadCompletedCallback) {
        parent = downloadCompletedCallback;
    }

    @Override
    public void run() {
        LoadingDialog.dismiss();
        if(parent.callback != null) {
            parent.callback.onError(0, "", null);
        }
    }
}
