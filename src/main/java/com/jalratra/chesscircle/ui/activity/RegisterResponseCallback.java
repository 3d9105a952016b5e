/*
 * Handles the server reply to account registration from the set-password screen. On code 0 it
 * reads the new account's token, uid, coins and diamond from the data object and stores them in
 * AccountManager. It then shows a success toast and asks the activity to log in with the new uid
 * and token. Any other code shows a failure toast, and onFailure does nothing.
 */
package com.jalratra.chesscircle.ui.activity;

import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.user.AccountManager;
import com.jalratra.chesscircle.widget.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterResponseCallback implements RequestCallback2 {
    final SetPasswordActivity activity;

    RegisterResponseCallback(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message, Throwable exception) {
        // Code 0 is success. token and uid are required, and getString throws if either is absent.
        // uid and token are stored for the app server's requests; coins and diamond default to 0.
        // All are stored before the login retry.
        if (code == 0) {
            // If the JSON is malformed or token or uid is missing, the exception is only logged.
            // Nothing is stored, since both reads come before any setter, no toast appears and no
            // login is attempted.
            try {
                JSONObject jsonObject = new JSONObject(message);
                String token = jsonObject.getJSONObject("data").getString("token");
                String uid = jsonObject.getJSONObject("data").getString("uid");

                int coins = jsonObject.getJSONObject("data").optInt("coins");
                int diamond = jsonObject.getJSONObject("data").optInt("diamond");
                AccountManager.getInstance(activity.getApplicationContext()).setUid(uid);
                AccountManager.getInstance(activity.getApplicationContext()).setToken(token);
                AccountManager.getInstance(activity.getApplicationContext()).setCoins(coins);
                AccountManager.getInstance(activity.getApplicationContext()).setDiamond(diamond);

                ToastUtils.show(activity.getApplicationContext(), activity.getString(R.string.register_success), Toast.LENGTH_SHORT).show();
                activity.retryLogin(uid, token);

            } catch (JSONException e) {

                e.printStackTrace();
            }

        } else {
            ToastUtils.show(activity.getApplicationContext(), activity.getString(R.string.register_failed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure() {

    }
}
