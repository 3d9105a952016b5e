/*
 * Handles the server reply to a collect request. It dismisses the loading dialog, parses the JSON
 * code, and treats 0 and 9102 as success. On success it shows the success toast if toasts are
 * enabled, but only code 0 increments the collect count. Any other code shows the failure toast
 * when enabled. In every parsed case the callback, if present, gets onError with the code and raw
 * response, so the caller must inspect the code itself.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏返回监听
 */
class CollectResponseListener implements Response.Listener<String> {

    final HandCollectAction action;
    final boolean showToast;
    final RequestCallback2 callback;

    CollectResponseListener(HandCollectAction action, boolean showToast, RequestCallback2 callback) {
        this.action = action;
        this.showToast = showToast;
        this.callback = callback;
    }

    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        LoadingDialog.dismiss();
        Log.d("HandCollectAction", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            // For example, code 9102 shows the success toast and reaches the callback but leaves
            // the count unchanged.
            if (code == 0 || code == 9102) {
                if(showToast) {
                    ToastUtils.show(action.context, R.string.collect_success, Toast.LENGTH_SHORT).show();
                }
                if(code == 0) {
                    action.updateCollectCount(true);
                }
                if(callback != null) {
                    callback.onError(code, response, null);
                }
            }else {
                if(showToast) {
                    ToastUtils.show(action.context, R.string.collect_failure, Toast.LENGTH_SHORT).show();
                }
                if(callback != null) {
                    callback.onError(code, response, null);
                }
            }
        } catch (JSONException e) {
            // A malformed body only prints the stack trace; the callback is not told.
            e.printStackTrace();
        }
    }
}
