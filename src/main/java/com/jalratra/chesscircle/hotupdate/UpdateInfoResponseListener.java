/*
 * Handles the update-check reply: it closes the loading dialog, parses the JSON envelope and acts
 * only when code is 0. An empty data field means nothing needs updating, so the check time is
 * saved and the optional start listener fires. Otherwise data becomes the action's updateInfo, and
 * onUpdateFound runs only for a differing version with at least one file.
 */
package com.jalratra.chesscircle.hotupdate;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.jalratra.chesscircle.hotupdate.callback.StartListener;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检测更新返回信息
 */
class UpdateInfoResponseListener implements Response.Listener {

    final HotUpdateAction action;
    final StartListener listener;

    UpdateInfoResponseListener(HotUpdateAction action, StartListener listener) {
        this.action = action;
        this.listener = listener;
    }

    @Override
    public void onResponse(Object data) {
        // The raw Listener type hands the reply over as Object; a non-String value would throw
        // ClassCastException here.
        handleResponse((String) data);
    }

    public void handleResponse(String response) {
        LoadingDialog.dismiss();
        if (!TextUtils.isEmpty(response)) {
            Log.d("HotUpdateAction", response);
            try {
                JSONObject res = new JSONObject(response);
                int code = res.getInt("code");
                if (code == 0) {
                    String data = res.optString("data");
                    if (TextUtils.isEmpty(data)) {//部分游戏无任何需要更新的文件
                        action.prefs.saveUpdateTime();
                        if (listener != null) {
                            listener.onStart();
                        }
                    } else {
                        action.updateInfo = UpdateInfoParser.parse(data);
                        // New "1.2" against current "1.1" with three files triggers onUpdateFound;
                        // equal versions or no files do nothing and leave the update time unsaved.
                        if (action.updateInfo != null && !action.updateInfo.getNewVersion().equals(action.updateInfo.getCurrentVersion()) && action.updateInfo.getFiles() != null && action.updateInfo.getFiles().size() != 0) {
                            Log.d("HotUpdateAction", "size :" + action.updateInfo.getFiles().size());
                            action.onUpdateFound();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
