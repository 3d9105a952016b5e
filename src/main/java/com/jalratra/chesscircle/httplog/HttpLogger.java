/*
 * Sends a log string to a fixed log server as an asynchronous Volley POST, and skips it when no
 * network is available; replies and errors only reach logcat through the two listener classes.
 */
package com.jalratra.chesscircle.httplog;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.jalratra.chesscircle.util.NetworkUtils;
import com.jalratra.chesscircle.net.RequestQueueHolder;
import com.jalratra.chesscircle.net.SignedStringRequest;

/**
 * Log记录信息通过Volley请求发送到日志服务器
 */
public class HttpLogger {
    private static final String TAG = "LogHttpRequest";

    /**
     * Reassigned on every sendLog call that passes the network check.
     */
    static String logUrl;

    public static void sendLog(Context context, String data) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return;
        }

        // log服务器地址
        logUrl = "http://tcapi.gameserver.example/.gif";
        Log.d(TAG, logUrl);

        SignedStringRequest request = new LogBodyRequest(Request.Method.POST, logUrl, new LogResponseListener(), new LogErrorListener(), context, data);
        // Tagging with the URL lets all pending log requests be cancelled together by that tag.
        request.setTag(logUrl);

        RequestQueue queue = RequestQueueHolder.getQueue(context);
        queue.add(request);
    }
}
