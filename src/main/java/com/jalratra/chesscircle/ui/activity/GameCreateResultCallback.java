/*
 * Handles the server reply to a game-creation request. Every JSON reply first stores the user's
 * level plus one as the own-game count. For game type 1 it logs the start as "1", keeps the
 * reply's tid in extraText and server in pendingMessage, and searches for that team. For other
 * types it dismisses the loading dialog, logs "2" or "3" by team type when the team is cached, and
 * returns the reply JSON as the "data" extra with RESULT_OK. Code-only replies dismiss the loading
 * dialog and may open the top-up or purchase-error dialog.
 */
package com.jalratra.chesscircle.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.JsonResultCallback;
import com.jalratra.chesscircle.user.GameConfigPrefs;
import com.jalratra.chesscircle.umeng.UmengEventLogger;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

import org.json.JSONException;
import org.json.JSONObject;

class GameCreateResultCallback implements JsonResultCallback {

    final GameCreateActivity activity;
    final int fromType;
    final int toType;

    GameCreateResultCallback(GameCreateActivity activity, int fromType, int toType) {
        this.activity = activity;
        this.fromType = fromType;
        this.toType = toType;
    }

    @Override
    public void onJsonReceived(JSONObject object) {
        // This runs before any parsing, so the count is stored even if reading tid later throws.
        GameConfigPrefs.getInstance(activity.getApplicationContext()).setOwnGameCount(activity.userLevel + 1);
        try {
            if (activity.gameType == 1) {
                UmengEventLogger.logGameStart(activity.getApplicationContext(),
                        "1", fromType, toType);
                // getString throws JSONException when tid is missing, which skips the search. code
                // and server use optString and fall back to empty strings.
                activity.extraText = object.getString("tid");
                String tCode = object.optString("code");
                activity.pendingMessage = object.optString("server");
                Log.d("GameCreateActivity", "gameClubId : " + activity.extraText + "; tCode : " + tCode + "; serverIp :" + activity.pendingMessage);
                activity.searchTeam4(activity.extraText);
            } else {
                LoadingDialog.dismiss();
                // Both checks guard the getType call. An empty teamId or an uncached team skips
                // logging, but the activity still finishes with the result.
                if (!TextUtils.isEmpty(activity.teamId) && TeamDataCache.getInstance().getTeamById(activity.teamId) != null) {
                    if (TeamDataCache.getInstance().getTeamById(activity.teamId).getType() == TeamTypeEnum.Advanced) {
                        UmengEventLogger.logGameStart(activity.getApplicationContext(),
                                "2", fromType, toType);
                    } else {
                        UmengEventLogger.logGameStart(activity.getApplicationContext(),
                                "3", fromType, toType);
                    }
                }
                // 创建成功
                String gameInfo = object.toString();
                ToastUtils.show(activity.getApplicationContext(), R.string.game_create_success, Toast.LENGTH_SHORT).show();
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("data", gameInfo));
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCodeReceived(int code) {
        LoadingDialog.dismiss();
        // Any other code only dismisses the loading dialog.
        if (code == 3001) {
            activity.showTopUpDialog();
        } else if (code == 3024 || code == 3025) {
            activity.showPurchaseError();
        }
    }
}
