/*
 * Reads the JSON reply to a club upgrade after closing the loading dialog. On code 0 it stores the
 * "diamond" value from "data" in AccountManager, then passes the code and raw body to the
 * callback's onError. Code 3001 is passed on the same way without touching the account. Every
 * other code calls onFailure, and a body that cannot be parsed reaches neither callback method.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;

import com.android.volley.Response;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.user.AccountManager;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

class ClubUpgradeResponseListener implements Response.Listener {
    final EditClubInfoAction owner;
    final RequestCallback2 callback;

    ClubUpgradeResponseListener(EditClubInfoAction owner, RequestCallback2 callback) {
        this.owner = owner;
        this.callback = callback;
    }


    @Override
    public void onResponse(Object o) {
        handleResponse((String) o);
    }

    public void handleResponse(String response) {
        LoadingDialog.dismiss();
        Log.d("EditClubInfoAction", response);
        try {
            JSONObject responseObj = new JSONObject(response);
            int code = responseObj.getInt("code");
            if (code == 0) {
                JSONObject dataObj = responseObj.optJSONObject("data");
                // optInt gives 0 when "diamond" is missing, so 0 would be stored as the account's
                // diamond value.
                int remainDiamond = dataObj.optInt("diamond");
                AccountManager.getInstance(owner.context).setDiamond(remainDiamond);
                if (callback != null) {
                    callback.onError(code, response, null);
                }
            } else if (code == 3001) {
                if (callback != null) {
                    callback.onError(code, response, null);
                }
            } else if (code == 4003) {
                if (callback != null) {
                    callback.onFailure();
                }
            } else {
                if (callback != null) {
                    callback.onFailure();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
