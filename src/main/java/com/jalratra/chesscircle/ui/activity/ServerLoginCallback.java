/*
 * Handles the app server's login response for LoginActivity. When onError gets tag 0, it parses
 * the response, stores uid, token, coins and diamond through AccountManager, and then continues
 * with the messaging login via loginNim. Other tags and onFailure do nothing, and JSON errors are
 * only printed.
 */
package com.jalratra.chesscircle.ui.activity;

import android.util.Log;

import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.user.AccountManager;

import org.json.JSONException;
import org.json.JSONObject;

class ServerLoginCallback implements RequestCallback2 {

    final LoginActivity activity;

    ServerLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onError(int tag, String response, Throwable error) {
        try {
            // Parsing comes before the tag check, so a response that is not valid JSON is only
            // printed, whatever the tag.
            JSONObject jsonObject = new JSONObject(response);
            if(tag == 0) {
                // 获取数据成功
                boolean isIOS = false;
                JSONObject data = jsonObject.getJSONObject("data");
                String uid = data.optString("uid");
                // getString makes a missing token throw, aborting before any account value is
                // stored. The optString and optInt reads fall back to "" and 0 instead.
                String token = data.getString("token");
                int userDiamond = data.optInt("diamond");
                int userGlod = data.optInt("coins");
                int registerTag = data.optInt("is_regist");
                // isIOS is true only when is_regist equals 1; a missing field reads as 0, giving
                // false.
                if(registerTag == 1) {
                    isIOS = true;
                }
                Log.d("LoginActivity", "登录APP服务器成功  是否是IOS用户：" + isIOS);

                AccountManager.getInstance(activity.getApplicationContext()).setUid(uid);
                AccountManager.getInstance(activity.getApplicationContext()).setToken(token);
                AccountManager.getInstance(activity.getApplicationContext()).setCoins(userGlod);
                AccountManager.getInstance(activity.getApplicationContext()).setDiamond(userDiamond);

                // Called only after all four AccountManager values are set, using the same uid and
                // token.
                activity.loginNim(uid, token, isIOS);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
