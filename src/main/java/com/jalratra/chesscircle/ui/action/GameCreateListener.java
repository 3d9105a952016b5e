/*
 * Parses the create-game server reply and routes it by the "code" field. Code 0 passes the "data"
 * object to the callback and leaves the loading dialog open for the caller to close. Any other
 * code dismisses the dialog first. Codes 3001, 3024 and 3025 are forwarded to the callback's
 * onCodeReceived, and the rest map to toasts.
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

/**创建游戏回调*/
class GameCreateListener implements Response.Listener {
    final GameAction gameAction;
    final JsonResultCallback callback;

    GameCreateListener(GameAction gameAction, JsonResultCallback jsonResultCallback) {
        this.gameAction = gameAction;
        this.callback = jsonResultCallback;
    }

    @Override
    public void onResponse(Object response) {
        /**处理创建游戏回调*/
        handleCreateResponse((String) response);
    }

    /**
     * A null callback is allowed: success then does nothing, and the forwarded codes are dropped
     * silently.
     */
    public void handleCreateResponse(String response) {
        Log.d("GameAction", response);
        try {
            JSONObject json = new JSONObject(response);
            int code = json.getInt("code");
            if (code == 0) {
                if (this.callback != null) {
                    // getJSONObject throws if "data" is missing, so a code-0 reply without data
                    // ends in the catch block: the dialog is dismissed and the generic failure
                    // toast is shown.
                    this.callback.onJsonReceived(json.getJSONObject("data"));
                }
            } else {
                // Dismissed before branching, so no non-zero code leaves the dialog open.
                LoadingDialog.dismiss();
                if (code == 3000) {
                    ToastUtils.show(this.gameAction.context, R.string.game_create_failed_already, Toast.LENGTH_SHORT).show();
                } else if (code == 3001) {
                    if (this.callback != null) {
                        this.callback.onCodeReceived(code);
                    }
                } else if (code == 3004) {
                    ToastUtils.show(this.gameAction.context, R.string.game_create_failed, Toast.LENGTH_SHORT).show();
                } else if (code == 3002) {
                    ToastUtils.show(this.gameAction.context, R.string.game_create_name_long, Toast.LENGTH_SHORT).show();
                } else if (code == 3003) {
                    ToastUtils.show(this.gameAction.context, R.string.game_create_name_invalid, Toast.LENGTH_SHORT).show();
                } else if (code == 3024) {
                    if (this.callback != null) {
                        this.callback.onCodeReceived(code);
                    }
                } else if (code == 3025) {
                    if (this.callback != null) {
                        this.callback.onCodeReceived(code);
                    }
                } else {
                    // Unlisted codes fall back to the generic create-failed message.
                    ToastUtils.show(this.gameAction.context, R.string.game_create_failed, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            // Non-JSON text or a missing "code" ends here; the user sees the generic failure and
            // the callback is not told.
            e.printStackTrace();
            LoadingDialog.dismiss();
            ToastUtils.show(this.gameAction.context, R.string.game_create_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
