/*
 * Handles a failed playing-status request by logging the Volley message when there is one; the
 * caller's callback is not called.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PlayingErrorListener implements Response.ErrorListener {
    final GameAction gameAction;

    PlayingErrorListener(GameAction gameAction) {
        this.gameAction = gameAction;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (error.getMessage() != null) {
            Log.d("GameAction", error.getMessage());
        }
    }
}
