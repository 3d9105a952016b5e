package com.jalratra.chesscircle.ui.action;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;

/**
 * Network or HTTP error of the game lookup: the loading dialog closes, the error is logged and reported as onFailure.
 */
class GameErrorListener implements Response.ErrorListener {

    final RecordAction action;
    final RequestCallback2 callback;

    GameErrorListener(RecordAction action, RequestCallback2 callback) {
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        LoadingDialog.dismiss();
        if (volleyError.getMessage() != null) {
            Log.d("RecordAction", volleyError.getMessage());
        }
        if (callback != null) {
            callback.onFailure();
        }
    }
}
