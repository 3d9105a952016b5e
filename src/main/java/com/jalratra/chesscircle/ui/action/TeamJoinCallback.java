/*
 * JSON callback that turns a game lookup reply into a GameInfo and passes it on to
 * GameAction.enterGame, or reports failure to the wrapped callback.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;

import com.jalratra.chesscircle.callback.JsonResultCallback;
import com.jalratra.chesscircle.model.GameInfo;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

class TeamJoinCallback implements JsonResultCallback {
    final GameAction gameAction;
    final String tid;
    final String gid;
    final JsonResultCallback callback;

    TeamJoinCallback(GameAction gameAction, String tid, String gid, JsonResultCallback jsonresultcallback) {
        this.gameAction = gameAction;
        this.tid = tid;
        this.gid = gid;
        callback = jsonresultcallback;
    }

    @Override
    public void onJsonReceived(JSONObject jsonobject)
    {
        try
        {
            JSONObject jsonobject1 = jsonobject.getJSONObject("data");
            GameInfo roomInfo = new GameInfo();
            // The tid and gid from the reply go into the room. The tid given to the constructor is
            // stored as the room code, and the constructor's gid is the first argument to
            // enterGame.
            String tid = jsonobject1.optString("tid");
            String gid = jsonobject1.optString("gid");
            String serverIp = jsonobject1.optString("server");
            int status = jsonobject1.optInt("status");
            int type = jsonobject1.optInt("type");
            Log.d("GameAction", "tid : " + tid + "; gid : " + gid + " ; status :" + status + ";serverIp:" + serverIp);
            roomInfo.setTid(tid);
            roomInfo.setGid(gid);
            roomInfo.setCode(this.tid);
            roomInfo.setServer(serverIp);
            roomInfo.setStatus(status);
            roomInfo.setType(type);
            gameAction.enterGame(this.gid, roomInfo, callback);
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            // If the reply has no data object, the loading dialog closes and the wrapped callback,
            // when present, gets code 20000.
            LoadingDialog.dismiss();
            if(callback != null)
                callback.onCodeReceived(20000);
        }
    }

    @Override
    public void onCodeReceived(int i)
    {
        // A plain code result closes the loading dialog and is forwarded unchanged.
        LoadingDialog.dismiss();
        if(callback != null)
            callback.onCodeReceived(i);
    }

}
