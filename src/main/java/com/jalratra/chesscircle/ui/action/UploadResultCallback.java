/*
 * Receives the collect request's result after a successful upload and picks the follow-up. Codes 0
 * and 9102 go to CollectSuccessRunnable, which marks the hand as collected. 9103 also shows the
 * limit dialog when showToast is set. Every other code, and onFailure, ends in
 * notifyCollectFailed.
 */
package com.jalratra.chesscircle.ui.action;

import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;

class UploadResultCallback implements RequestCallback2 {

    final UploadSuccessRunnable parent;

    UploadResultCallback(UploadSuccessRunnable uploadSuccessRunnable) {
        parent = uploadSuccessRunnable;
    }

    @Override
    public void onError(int resultCode, String json, Throwable exception) {
        // Closes the loading dialog that uploadHand opened, before any branch runs.
        LoadingDialog.dismiss();
        // 9102: 已收藏, 9103: 收藏数已达上限
        if (resultCode == 0 || resultCode == 9102) {
            parent.parent.action.activity.runOnUiThread(new CollectSuccessRunnable(this, json, resultCode));
        } else if (resultCode == 9103) {
            if (parent.parent.showToast) {
                parent.parent.action.showLimitDialog();
            }
            parent.parent.action.notifyCollectFailed(parent.parent.callback, parent.parent.showToast);
        } else {
            parent.parent.action.notifyCollectFailed(parent.parent.callback, parent.parent.showToast);
        }
    }

    @Override
    public void onFailure() {
        parent.parent.action.notifyCollectFailed(parent.parent.callback, parent.parent.showToast);
    }
}
