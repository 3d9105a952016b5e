/*
 * Error listener for a join request that closes the loading dialog, shows the join-failure toast
 * and logs the Volley error message.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;

class JoinErrorListener implements Response.ErrorListener {

    final GameAction gameAction;

    JoinErrorListener(GameAction gameaction) {
        gameAction = gameaction;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror)
    {
        // Unlike the dismiss error listeners, this one closes the loading dialog, so the user is
        // not left waiting after a failed join.
        LoadingDialog.dismiss();
        ToastUtils.show(gameAction.context, gameAction.getString(R.string.game_join_failure), Toast.LENGTH_SHORT).show();
        if(volleyerror.getMessage() != null)
            Log.d("GameAction", volleyerror.getMessage());
    }

}
