/*
 * Volley error handler for a like request: it only closes the shared LoadingDialog, with no toast,
 * log or callback.
 */
package com.jalratra.chesscircle.ui.action;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;

class LikeErrorListener implements Response.ErrorListener {
   final CircleAction owner;

    LikeErrorListener(CircleAction circle) {
        owner = circle;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LoadingDialog.dismiss();
    }
}
