/*
 * Collect request that sends a caller-supplied string as the raw body, encoded by getBytes with
 * the platform default charset, together with a caller-supplied parameter map. The content type is
 * rebuilt on every call with a new random UUID as the boundary, so two calls return different
 * values.
 */
package com.jalratra.chesscircle.ui.action;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.jalratra.chesscircle.net.SignedStringRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

class MultipartCollectRequest extends SignedStringRequest {

    final HandCollectAction action;
    final HashMap params;
    final String body;

    MultipartCollectRequest(HandCollectAction action, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, HashMap params, String body) {
        super(method, url, listener, errorListener);
        this.action = action;
        this.params = params;
        this.body = body;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return this.params;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The body must be non-null; calling getBytes on null throws a NullPointerException.
        return body.getBytes();
    }

    @Override
    public String getBodyContentType() {
        return "multipart/mixed; charset=;boundary=" + UUID.randomUUID().toString();
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        return super.getRetryPolicy();
    }
}
