/*
 * Handles a failed buy-chips POST sent by ClubAction: logs the error, shows the failure toast,
 * closes the loading dialog and reports onFailure to the caller's callback.
 */
package com.jalratra.chesscircle.chat.app_msg;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;

class BuyChipsErrorListener implements com.android.volley.Response.ErrorListener {

    final ClubAction action;

    final RequestCallback2 callback;

    BuyChipsErrorListener(ClubAction action, RequestCallback2 callback) {
        super();
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        // The message can be null or empty, so it is logged only when present.
        if (!TextUtils.isEmpty(volleyerror.getMessage())) {
            Log.d("ClubAction", volleyerror.getMessage());
        }
        ToastUtils.show(action.context, R.string.control_buy_into_agree_failure, Toast.LENGTH_SHORT).show();
        LoadingDialog.dismiss();
        // The callback is optional; for AgreeCallback and DeclineCallback, onFailure leads to
        // handleFailure with error code 0.
        if (callback != null) {
            callback.onFailure();
        }
    }
}
