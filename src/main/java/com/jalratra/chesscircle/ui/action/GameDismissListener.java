/*
 * Handles the server reply to dismissing a game. The loading dialog is dismissed before parsing,
 * so every reply closes it. Code 0 shows success, removes the team's recent contact and finishes
 * the current activity. Code 3011 shows the matching message and finishes the activity without
 * removing the contact. Any other code only shows the failure toast.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.jalratra.chesscircle.R;
import com.netease.nim.uikit.chesscircle.helper.RecentContactHelp;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**游戏解散回调*/
class GameDismissListener implements Response.Listener {
    final GameAction gameAction;
    final String tid;

    GameDismissListener(GameAction gameAction, String tid) {
        this.gameAction = gameAction;
        this.tid = tid;
    }

    @Override
    public void onResponse(Object response) {
        handleDismissResponse((String) response);
    }

    public void handleDismissResponse(String response) {
        LoadingDialog.dismiss();
        Log.d("GameAction", response);
        try {
            int code = new JSONObject(response).getInt("code");
            if (code == 0) {
                ToastUtils.show(this.gameAction.context, this.gameAction.getString(R.string.game_dismiss_success), Toast.LENGTH_SHORT).show();
                // The recent contact is deleted only on success, using the tid that cancelGame
                // passed in.
                RecentContactHelp.deleteRecentContact(this.tid, SessionTypeEnum.Team, true);
                this.gameAction.activity.finish();
            } else if (code == 3011) {
                ToastUtils.show(this.gameAction.context, this.gameAction.getString(R.string.game_dismiss_failure_be_gameisstart), Toast.LENGTH_SHORT).show();
                this.gameAction.activity.finish();
            } else {
                ToastUtils.show(this.gameAction.context, this.gameAction.getString(R.string.game_dismiss_failure), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
