/*
 * Volley error callback for the update check that closes the loading dialog and logs the error
 * message.
 */
package com.jalratra.chesscircle.hotupdate;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;

/**
 * 检测游戏更新失败
 */
class UpdateErrorListener implements Response.ErrorListener {

    final HotUpdateAction action;

    UpdateErrorListener(HotUpdateAction action) {
        this.action = action;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        LoadingDialog.dismiss();
        // The null check matters because Log.d rejects a null message.
        if (volleyError.getMessage() != null) {
            Log.d("HotUpdateAction", volleyError.getMessage());
        }
    }
}
