/*
 * Reads the server reply to a game-start request and decides what the user sees. The loading
 * dialog is closed first on every path. Codes 0 and 3010 pass the whole JSON object to the caller,
 * and 3007 shows the not-exist toast. Every other code, and any body that cannot be parsed, shows
 * the generic failure toast.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.JsonResultCallback;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class GameStartListener implements Response.Listener {

    final GameAction action;
    final JsonResultCallback callback;

    GameStartListener(GameAction GameAction, JsonResultCallback jsonResultCallback) {
        action = GameAction;
        callback = jsonResultCallback;
    }

    @Override
    public void onResponse(Object response) {
        // The cast to String matches the string request that carries this listener.
        handleResponse((String)response);
    }

    public void handleResponse(String response) {
        LoadingDialog.dismiss();
        Log.d("GameAction", response);

        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            // ok
            if(code == 0 || code == 3010) {
                if(callback != null) {
                    callback.onJsonReceived(jsonObject);
                }
            } else if(code == 3000) {
                ToastUtils.show(action.context, R.string.game_start_failure, Toast.LENGTH_SHORT).show();
            } else if(code == 3007) {
                ToastUtils.show(action.context, R.string.game_start_notexist, Toast.LENGTH_SHORT).show();
            } else {
                ToastUtils.show(action.context, R.string.game_start_failure, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.show(action.context, R.string.game_start_failure, Toast.LENGTH_SHORT).show();
        }
    }


}
