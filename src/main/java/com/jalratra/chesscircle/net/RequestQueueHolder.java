/*
 * Lazily creates one Volley queue and hands it out; only the first call's context is used, and
 * later calls ignore theirs.
 */
package com.jalratra.chesscircle.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestQueueHolder {
    private static RequestQueue queue;

    public static RequestQueue getQueue(Context context){
        if (queue == null) {
            queue = Volley.newRequestQueue(context);
        }
        return queue;
    }
}
