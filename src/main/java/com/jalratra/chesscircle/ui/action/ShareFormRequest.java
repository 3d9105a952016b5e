/*
 * Signed string request whose form fields are a map supplied by the caller; the method, URL and
 * both listeners go to SignedStringRequest unchanged.
 */
package com.jalratra.chesscircle.ui.action;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.jalratra.chesscircle.net.SignedStringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 分享
 */
class ShareFormRequest extends SignedStringRequest {
    final CircleAction owner;
    final HashMap params;

    ShareFormRequest(CircleAction circle, int arg5, String arg6, Response.Listener arg7, Response.ErrorListener arg8, HashMap arg9) {
        super(arg5, arg6, arg7, arg8);
        owner = circle;
        params = arg9;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley reads this map when it builds the body. A null or empty map adds no form fields.
        return params;
    }
}
