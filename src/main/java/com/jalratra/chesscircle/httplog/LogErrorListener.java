/*
 * Writes the error message of a failed log request to logcat, and ignores errors that carry no
 * message.
 */
package com.jalratra.chesscircle.httplog;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * log请求错误
 */
final class LogErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
        if (error.getMessage() != null) {
            Log.d("LogHttpRequest", error.getMessage());
        }
    }
}
