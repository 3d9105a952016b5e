/*
 * On a failed request, shows the game dismiss-failure toast through the action's context and logs
 * the error text under GameAction.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.widget.ToastUtils;

class DismissErrorToastLogListener implements Response.ErrorListener {
    final  GameAction gameAction;

    DismissErrorToastLogListener(GameAction gameaction){
        gameAction = gameaction;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror)
    {
        ToastUtils.show(gameAction.context, gameAction.getString(R.string.game_dismiss_failure), Toast.LENGTH_SHORT).show();
        // Logging is skipped when the error has no message, as Log.d does not accept null. The
        // loading dialog stays as it is.
        if(volleyerror.getMessage() != null)
            Log.d("GameAction", volleyerror.getMessage());
    }

}
