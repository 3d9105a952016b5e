/*
 * Sends the dismiss-club request with the parameter map that ClubAction.dismissClub built, the
 * same one already encoded into its URL query.
 */
package com.jalratra.chesscircle.ui.action;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.jalratra.chesscircle.net.SignedStringRequest;

import java.util.HashMap;
import java.util.Map;

class DismissClubRequest extends SignedStringRequest {
    final ClubAction club;
    final HashMap params;

    DismissClubRequest(ClubAction club, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, HashMap params) {
        super(method, url, listener, errorListener);
        this.club = club;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams()
            throws AuthFailureError {
        // Returns the stored map itself, so any change made to it after construction is what
        // getParams yields.
        return params;
    }
}
