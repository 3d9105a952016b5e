/*
 * Handles a transport-level failure of the tid-by-code lookup: the dialog is dismissed and a
 * join-failed toast is shown. TextUtils.isEmpty skips logging when the message is null or empty.
 */
package com.jalratra.chesscircle.ui.action;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;

class GameJoinErrorListener implements Response.ErrorListener {
    final GameAction gameAction;

    GameJoinErrorListener(GameAction gameAction) {
        this.gameAction = gameAction;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LoadingDialog.dismiss();
        ToastUtils.show(this.gameAction.context, this.gameAction.getString(R.string.game_join_failure), Toast.LENGTH_SHORT).show();
        if (!TextUtils.isEmpty(error.getMessage())) {
            Log.d("GameAction", error.getMessage());
        }
    }
}
