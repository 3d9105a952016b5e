/*
 * Parses the reply to a request made by AmountAction. When the JSON "code" is 0, it reads diamond,
 * coins and time from the "data" object, stores coins and diamond in AccountManager and passes
 * time to ChatCache.setTimeOffset. For any code, the owner's callback, if set, then gets the code
 * and raw body through onError; an unparsable body reaches no callback.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;

import com.android.volley.Response;
import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.user.AccountManager;

import org.json.JSONException;
import org.json.JSONObject;

class AmountResponseListener implements Response.Listener {
    final AmountAction owner;

    AmountResponseListener(AmountAction owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object o) {
        handleResponse((String) o);
    }

    public void handleResponse(String response) {
        Log.d("AmountAction", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            int errorId = jsonObject.getInt("code");
            if (errorId == 0) {
                // optInt and optLong give 0 for an absent field, so a missing diamond is stored as
                // 0. A missing "data" object throws JSONException and skips the callback.
                int diamond = jsonObject.getJSONObject("data").optInt("diamond");
                int coins = jsonObject.getJSONObject("data").optInt("coins");
                long time = jsonObject.getJSONObject("data").optLong("time");

                Log.d("AmountAction", "diamond : " + diamond + "; coins : " + coins);
                // 本地保存
                AccountManager.getInstance(owner.context).setCoins(coins);
                AccountManager.getInstance(owner.context).setDiamond(diamond);
                ChatCache.setTimeOffset(time);
            }
            if (owner.callback != null) {
                owner.callback.onError(errorId, response.toString(), null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
