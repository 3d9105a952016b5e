/*
 * Error listener that writes the Volley error message to the debug log and does nothing else.
 */
package com.jalratra.chesscircle.ui.action;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class GameErrorLogListener implements Response.ErrorListener {
    final GameAction gameAction;

    GameErrorLogListener(GameAction gameaction) {
        gameAction = gameaction;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror)
    {
        // TextUtils.isEmpty skips both null and empty messages.
        if(!TextUtils.isEmpty(volleyerror.getMessage()))
            Log.d("GameAction", volleyerror.getMessage());
    }

}
