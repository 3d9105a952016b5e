/*
 * A signed POST request whose body is built from the stored context and log data only when Volley
 * asks for it, and which is sent with a multipart content type.
 */
package com.jalratra.chesscircle.httplog;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.jalratra.chesscircle.net.SignedStringRequest;

import java.util.UUID;

final class LogBodyRequest extends SignedStringRequest {
    final Context context;
    final String data;

    LogBodyRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, Context context, String data) {
        super(method, url, listener, errorListener);
        this.context = context;
        this.data = data;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Built on each getBody call rather than in the constructor, then encoded with the
        // platform default charset.
        String body = LogBodyBuilder.build(context, data);
        Log.d("log", body);
        return body.getBytes();
    }

    @Override
    public String getBodyContentType() {
        // A new random UUID boundary is generated on every call.
        return "multipart/mixed; charset=;boundary=" + UUID.randomUUID().toString();
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        return super.getRetryPolicy();
    }
}
