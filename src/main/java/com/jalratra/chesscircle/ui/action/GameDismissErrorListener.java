/*
 * Handles a transport-level failure of the dismiss-game request: the dialog is dismissed, a
 * dismiss-failed toast is shown, and the Volley message is logged when it is not null. The
 * activity stays open.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;

class GameDismissErrorListener implements Response.ErrorListener {
    final GameAction gameAction;

    GameDismissErrorListener(GameAction gameAction) {
        this.gameAction = gameAction;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LoadingDialog.dismiss();
        ToastUtils.show(this.gameAction.context, this.gameAction.getString(R.string.game_dismiss_failure), Toast.LENGTH_SHORT).show();
        if (error.getMessage() != null) {
            Log.d("GameAction", error.getMessage());
        }
    }
}
