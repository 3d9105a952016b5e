/*
 * Handles a network-level failure of a collect request. It logs any non-empty error message, shows
 * the collect-failure toast only when the caller asked for toasts, always dismisses the loading
 * dialog, and reports onFailure to a non-null callback.
 */
package com.jalratra.chesscircle.ui.action;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;

/**
 * 收藏错误监听
 */
class CollectErrorListener implements Response.ErrorListener {

    final HandCollectAction action;
    /**
     * Callers that collect silently pass false. It controls only the toast, not the dialog
     * dismissal or the callback.
     */
    final boolean showToast;
    final RequestCallback2 callback;

    CollectErrorListener(HandCollectAction action, boolean showToast, RequestCallback2 callback) {
        this.action = action;
        this.showToast = showToast;
        this.callback = callback;
    }

    public void onErrorResponse(VolleyError error) {
        if (!TextUtils.isEmpty(error.getMessage())) {
            Log.d("HandCollectAction", error.getMessage());
        }

        if(showToast) {
            ToastUtils.show(action.context, R.string.collect_failure, Toast.LENGTH_SHORT).show();
        }

        LoadingDialog.dismiss();

        if(callback != null) {
            callback.onFailure();
        }
    }
}
