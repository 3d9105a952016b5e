/*
 * Turns a failed shop request into a failure callback: a non-empty error message is logged under
 * the ShopAction tag, then onFailure runs when a callback was given.
 */
package com.jalratra.chesscircle.ui.action;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalratra.chesscircle.callback.RequestCallback2;

class ShopErrorListener implements Response.ErrorListener {
    final ShopAction owner;
    final RequestCallback2 callback;

    ShopErrorListener(ShopAction owner, RequestCallback2 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (volleyError != null && !TextUtils.isEmpty(volleyError.getMessage())) {
            Log.d("ShopAction", volleyError.getMessage());
        }
        // With no callback the failure is dropped after logging.
        if (callback != null) {
            callback.onFailure();
        }
    }
}
