/*
 * Handles the server's reply to a share request. It closes the shared LoadingDialog first, logs
 * the body, then parses it as JSON and reads the integer "code". Code 0 passes the code, the raw
 * body and null to the optional callback's onError, then shows the success toast. Any other code
 * shows only the failure toast.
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

class ShareResponseListener implements Response.Listener<String> {
    final CircleAction owner;
    final RequestCallback2 callback;

    ShareResponseListener(CircleAction arg1, RequestCallback2 arg2) {
        owner = arg1;
        callback = arg2;
    }

    public void onResponse(String response) {
        handleShareResponse(response);
    }

    public void handleShareResponse(String response) {
        LoadingDialog.dismiss();
        Log.d("CircleAction", response);
        try {
            JSONObject jsonObj = new JSONObject(response);
            int statusCode = jsonObj.getInt("code");

            // Only 0 succeeds; for example {"code":1} shows the failure toast and leaves the
            // callback uncalled.
            if (statusCode==0) {
                if (callback != null) {
                    callback.onError(statusCode, response, null);
                }
                ToastUtils.show(owner.context, R.string.circle_share_success, Toast.LENGTH_SHORT).show();
            }else{
                ToastUtils.show(owner.context, R.string.circle_share_failure, Toast.LENGTH_SHORT).show();

            }
        } catch (JSONException e) {
            // A malformed body shows the failure toast; the dialog is already closed.
            e.printStackTrace();
            ToastUtils.show(owner.context, R.string.circle_share_failure, Toast.LENGTH_SHORT).show();
        }
    }
}
