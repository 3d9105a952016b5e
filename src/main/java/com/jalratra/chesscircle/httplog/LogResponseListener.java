/*
 * Writes the server's reply to a log request to logcat under the same tag that HttpLogger uses.
 */
package com.jalratra.chesscircle.httplog;

import android.util.Log;

import com.android.volley.Response;

final class LogResponseListener implements Response.Listener<String> {

    @Override
    public void onResponse(String response) {
        logResponse(response);
    }

    public void logResponse(String response) {
        Log.d("LogHttpRequest", response);
    }
}
