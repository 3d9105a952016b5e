/*
 * Parses the server reply to the buy-chips request and passes its numeric code to the callback,
 * where code 0 means the operation succeeded.
 */
package com.jalratra.chesscircle.chat.app_msg;

import android.util.Log;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class BuyChipsResponseListener implements com.android.volley.Response.Listener<String> {

    final ClubAction action;

    final RequestCallback2 callback;

    BuyChipsResponseListener(ClubAction action, RequestCallback2 callback) {
        super();
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void onResponse(String s) {
        handleResponse(s);
    }

    public void handleResponse(String s) {
        // The dialog is closed before parsing, so it goes away on every outcome, including a body
        // that is not JSON.
        LoadingDialog.dismiss();
        Log.d("ClubAction", s);
        try {
            JSONObject jsonobject = new JSONObject(s);
            int i = jsonobject.getInt("code");
            // Code 0 also goes through onError. AgreeCallback and DeclineCallback read 0 as
            // success and any other value as failure.
            if (i == 0) {
                if (callback != null) {
                    callback.onError(i, s, null);
                }
            } else {
                ToastUtils.show(action.context, R.string.control_buy_into_agree_failure, Toast.LENGTH_SHORT).show();
                if (callback != null) {
                    callback.onError(i, s, null);
                }
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
            ToastUtils.show(action.context, R.string.control_buy_into_agree_failure, Toast.LENGTH_SHORT).show();
        }
    }
}
