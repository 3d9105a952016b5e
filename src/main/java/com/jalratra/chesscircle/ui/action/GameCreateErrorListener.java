/*
 * Handles a transport-level failure of the create-game request: the loading dialog is dismissed
 * and a generic create-failed toast is shown; the callback is not called.
 */
package com.jalratra.chesscircle.ui.action;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;

class GameCreateErrorListener implements Response.ErrorListener {
    final GameAction gameAction;

    GameCreateErrorListener(GameAction gameAction) {
        this.gameAction = gameAction;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LoadingDialog.dismiss();
        ToastUtils.show(this.gameAction.context, R.string.game_create_failed, Toast.LENGTH_SHORT).show();
    }
}
