/*
 * Logs the message of a failed Volley request under the GameAction tag, and skips it when the
 * message is null, since Log.d needs a message.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class GameRequestErrorLogListener implements Response.ErrorListener {
    final GameAction gameAction;

	GameRequestErrorLogListener(GameAction gameaction){
        gameAction = gameaction;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror)
    {
        if(volleyerror.getMessage() != null)
            Log.d("GameAction", volleyerror.getMessage());
    }

}
