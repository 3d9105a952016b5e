package com.jalratra.chesscircle.ui.action;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Logs the failure; the screen keeps what it shows.
 */
class GameDataErrorListener implements Response.ErrorListener {

    final RecordAction action;

    GameDataErrorListener(RecordAction action) {
        this.action = action;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (volleyError.getMessage() != null) {
            Log.d("RecordAction", volleyError.getMessage());
        }
    }
}
