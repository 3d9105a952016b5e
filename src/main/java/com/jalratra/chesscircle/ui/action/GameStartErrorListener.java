/*
 * Handles a Volley error on a game-start request from GameAction. It closes the loading dialog,
 * shows the generic game-start failure toast and logs the error message when it is non-null.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;

class GameStartErrorListener implements Response.ErrorListener {

    final GameAction action;

    GameStartErrorListener(GameAction GameAction) {
        action = GameAction;
    }
    
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        LoadingDialog.dismiss();
        ToastUtils.show(action.context, R.string.game_start_failure, Toast.LENGTH_SHORT).show();
        if (volleyError.getMessage() != null) {
            Log.d("GameAction", volleyError.getMessage());
        }
    }
    
}
