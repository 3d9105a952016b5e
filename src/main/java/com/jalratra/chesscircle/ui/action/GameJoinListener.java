/*
 * Handles the reply to the tid-by-code lookup. Code 0 passes the whole JSON object to the
 * callback, not just "data", and leaves the dialog open for the next join step. Any other code
 * dismisses the dialog, calls onCodeReceived first, and then chooses a toast.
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

/**根据code审核获取对方游戏区的id 回调 判断*/
class GameJoinListener implements Response.Listener {
    final GameAction gameAction;
    final JsonResultCallback callback;
    final String joinType;

    GameJoinListener(GameAction gameAction, JsonResultCallback jsonResultCallback, String joinType) {
        this.gameAction = gameAction;
        this.callback = jsonResultCallback;
        this.joinType = joinType;
    }

    @Override
    public void onResponse(Object response) {
        handleJoinResponse((String) response);
    }

    public void handleJoinResponse(String response) {
        Log.d("GameAction", response);
        try {
            JSONObject json = new JSONObject(response);
            int code = json.getInt("code");
            if (code == 0) {
                if (this.callback != null) {
                    this.callback.onJsonReceived(json);
                }
            } else {
                // The callback is given the code before any toast, so it can act no matter which
                // message follows.
                LoadingDialog.dismiss();
                if (this.callback != null) {
                    this.callback.onCodeReceived(code);
                }
                // Code 3007 shows the not-exist toast only when joinType is not "1"; for "1" it
                // returns silently. Either way the generic failure toast is skipped.
                if (code == 3007) {
                    if (!"1".equals(this.joinType)) {
                        /**房间已不存在*/
                        ToastUtils.show(this.gameAction.context, this.gameAction.getString(R.string.game_join_notexist), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    return;
                }
                /**提示加入失败*/
                ToastUtils.show(this.gameAction.context, this.gameAction.getString(R.string.game_join_failure), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // On a parse failure the callback receives the fixed code 20000, so it is still told
            // that the lookup failed.
            e.printStackTrace();
            LoadingDialog.dismiss();
            ToastUtils.show(this.gameAction.context, this.gameAction.getString(R.string.game_join_failure), Toast.LENGTH_SHORT).show();
            if (this.callback != null) {
                this.callback.onCodeReceived(20000);
            }
        }
    }
}
