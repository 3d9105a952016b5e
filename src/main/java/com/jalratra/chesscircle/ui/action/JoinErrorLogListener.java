/*
 * Writes the failed request's error message to the debug log under GameAction. The null check
 * keeps an error with no message from reaching Log.d.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class JoinErrorLogListener implements Response.ErrorListener {
    final GameAction gameAction;

    JoinErrorLogListener(GameAction gameaction){
        gameAction = gameaction;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror)
    {
        if(volleyerror.getMessage() != null)
            Log.d("GameAction", volleyerror.getMessage());
    }

}
