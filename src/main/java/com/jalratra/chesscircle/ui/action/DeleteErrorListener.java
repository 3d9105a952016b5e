/*
 * Volley error handler for a delete request: it shows the delete-failure toast in the owning
 * action's context, then logs the error message if there is one. It takes no callback, so no
 * caller is notified.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.widget.ToastUtils;

class DeleteErrorListener implements Response.ErrorListener {
    final CircleAction owner;

    DeleteErrorListener(CircleAction circle) {
        owner = circle;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.show(owner.context, R.string.circle_delete_failure, Toast.LENGTH_SHORT).show();
        if (error.getMessage() != null) {
            Log.d("CircleAction", error.getMessage());
        }
    }
}
