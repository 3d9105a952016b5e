/*
 * Handles a failed friend-relation request: it logs the error message under the "FriendRelation"
 * tag when there is one, then calls the optional callback's onFailure.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalratra.chesscircle.callback.RequestCallback2;

class FriendRelationErrorListener implements Response.ErrorListener {
    final FriendRelationAction action;
    final RequestCallback2 callback;

    FriendRelationErrorListener(FriendRelationAction friendRelationAction, RequestCallback2 requestCallback2) {
        this.action = friendRelationAction;
        this.callback = requestCallback2;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The null check keeps a missing Volley error message away from Log.d; the callback is
        // still told about the failure either way.
        if (error.getMessage() != null) {
            Log.d("FriendRelation", error.getMessage());
        }
        if (this.callback != null) {
            this.callback.onFailure();
        }
    }
}
