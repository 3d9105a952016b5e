/*
 * Reports a failed collect on the UI thread, where HandCollectAction.notifyCollectFailed posts it.
 * It closes the shared loading dialog, shows the collect-failure toast only when showToast is set,
 * and then calls the caller's onFailure if a callback was given.
 */
package com.jalratra.chesscircle.ui.action;

import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;

class CollectFailureRunnable implements Runnable {

    final HandCollectAction action;
    final boolean showToast;
    final RequestCallback2 callback;

    CollectFailureRunnable(HandCollectAction handCollectAction, boolean showToast, RequestCallback2 callback) {
        action = handCollectAction;
        this.showToast = showToast;
        this.callback = callback;
    }

    @Override
    public void run() {
        LoadingDialog.dismiss();
        if (showToast) {
            ToastUtils.show(action.context, R.string.collect_failure, Toast.LENGTH_SHORT).show();
        }
        if(callback != null) {
            callback.onFailure();
        }
    }
}
