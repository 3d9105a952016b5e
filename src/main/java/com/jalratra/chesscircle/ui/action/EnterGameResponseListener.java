/*
 * Handles the server reply to a request to enter a game. It closes the loading dialog, reads the
 * reply's code, and either starts the game screen or tells the user why entry failed. The
 * constructor fixes everything the handler needs: the game to open, the session and game type, an
 * optional analytics tag and callback, whether to finish the current activity, a name for the
 * in-chat tip, and whether to drop the recent contact when the game is gone.
 */
package com.jalratra.chesscircle.ui.action;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.JsonResultCallback;
import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.chat.session.activity.TeamMessageActivity;
import com.jalratra.chesscircle.cocos2d.PokerActivity;
import com.jalratra.chesscircle.model.GameInfo;
import com.jalratra.chesscircle.umeng.UmengEventLogger;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.chesscircle.helper.RecentContactHelp;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.json.JSONException;
import org.json.JSONObject;

class EnterGameResponseListener implements Response.Listener {
    final GameAction gameAction;
    final String umengTag;
    final GameInfo roomInfo;
    final String sessionId;
    final int gameType;
    final JsonResultCallback callback;
    final boolean finishAfter;
    final String tipName;
    final boolean deleteRecent;

    EnterGameResponseListener(GameAction gameaction, String umengTag, GameInfo roomInfo, String sessionId,
                              int gameType, JsonResultCallback jsonresultcallback, boolean finishAfter, String tipName, boolean deleteRecent)
    {
    	this.gameAction = gameaction;
    	this.umengTag = umengTag;
    	this.roomInfo = roomInfo;
    	this.sessionId = sessionId;
    	this.gameType = gameType;
    	callback = jsonresultcallback;
    	this.finishAfter = finishAfter;
    	this.tipName = tipName;
    	this.deleteRecent = deleteRecent;
    }

    @Override
    public void onResponse(Object s)
    {
        handleResponse((String)s);
    }

    public void handleResponse(String s)
    {
        LoadingDialog.dismiss();
        Log.d("GameAction", s);
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            // For example, code 3010 enters the game just like 0, code 3007 shows the not-exist
            // toast, and 3000 or any other code shows the join-failure toast.
            int i = jsonobject.getInt("code");
            // Codes 0 and 3010 both let the player enter the game
            if(i != 0&& i != 3010) {
            	// On any failure code the callback is not called and the current activity stays
            	// open.
            	if(i == 3007){// 比赛随不存在了
                    ToastUtils.show(gameAction.context, gameAction.getString(R.string.game_join_notexist), Toast.LENGTH_SHORT).show();
                    // 删除消息列表的入口
                    if(deleteRecent){
                        // Runs only when the caller asked for it, and removes the Team session
                        // whose id is sessionId.
                        RecentContactHelp.deleteRecentContact(sessionId, SessionTypeEnum.Team, true);
                    }
            	}else if(i == 3000){
                    ToastUtils.show(gameAction.context, gameAction.getString(R.string.game_join_failure), Toast.LENGTH_SHORT).show();
                }else{
                    ToastUtils.show(gameAction.context,
                            gameAction.getString(R.string.game_join_failure),
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                if(!TextUtils.isEmpty(umengTag))
                    UmengEventLogger.logJoinRoom(gameAction.context, umengTag);
                // optString returns a default instead of throwing when the server key is absent.
                String serverIp = jsonobject.optJSONObject("data").optString("server");
                // The game is started before the callback runs and before the current activity may
                // be finished.
                PokerActivity.startGame(gameAction.activity, roomInfo.getGid(), sessionId, gameType, serverIp);
                if(callback != null)
                    callback.onJsonReceived(jsonobject);
                if(finishAfter)
                {
                    // With finishAfter set, the current activity closes and no tip is shown.
                    gameAction.activity.finish();
                } else {
                    // The tip appears only in a team chat screen, only when a tip name was given,
                    // and only when the current user's display name is known. It is formatted with
                    // that name and tipName.
                    if (gameAction.activity != null && gameAction.activity instanceof TeamMessageActivity) {
                        if(!TextUtils.isEmpty(tipName)) {
                            String currentAccount = ChatCache.getAccount();
                            String currentName = NimUserInfoCache.getInstance().getUserDisplayName(currentAccount);
                            if (!TextUtils.isEmpty(currentName)) {
                                String tip = gameAction.context.getString(R.string.enter_game_tip, currentName, tipName);
                                ((TeamMessageActivity) gameAction.activity).showTip(tip);
                            }
                        }
                    }
                }
            }
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            // A reply that is not JSON, or lacks an integer code, is treated as a join failure.
            ToastUtils.show(gameAction.context, gameAction.getString(R.string.game_join_failure), Toast.LENGTH_SHORT).show();
        }
    }

}
