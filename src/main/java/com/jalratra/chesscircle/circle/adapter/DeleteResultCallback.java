/*
 * On resultCode 0, and only if the adapter has a presenter, the feed is removed by the id held in
 * the dialog callback. Other codes and onFailure leave the list as it is.
 */
package com.jalratra.chesscircle.circle.adapter;

import com.jalratra.chesscircle.callback.RequestCallback2;

class DeleteResultCallback implements RequestCallback2 {
    final DeleteDialogCallback dialogCallback;

    DeleteResultCallback(DeleteDialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onError(int resultCode, String errMsg, Throwable e) {
        if (resultCode == 0 && dialogCallback.adapter.presenter != null) {
            dialogCallback.adapter.presenter.removeFeedById(dialogCallback.recordId);
        }
    }
}
