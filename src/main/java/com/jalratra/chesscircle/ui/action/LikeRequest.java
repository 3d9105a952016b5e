/*
 * Signed string request that sends a like state: its form body is the common ApiParams fields, the
 * session id under "sid", and "like" set from the boolean.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.jalratra.chesscircle.net.ApiParams;
import com.jalratra.chesscircle.net.SignedStringRequest;

import java.util.HashMap;
import java.util.Map;

class LikeRequest extends SignedStringRequest {
    final CircleAction owner;
    final String sessionId;
    final boolean like;
    LikeRequest(CircleAction circle, int arg3, String arg4, Response.Listener arg5, Response.ErrorListener arg6, String arg7, boolean arg8) {
        super(arg3, arg4, arg5, arg6);
        owner = circle;
        sessionId = arg7;
        like = arg8;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        HashMap localHashMap1 = ApiParams.buildParams(owner.context);
        localHashMap1.put("sid", sessionId);
        // The boolean becomes the string the form needs: true sends like=1 and false sends like=0.
        if(like) {
            localHashMap1.put("like", "1");
        }else {
            localHashMap1.put("like", "0");
        }

        // The whole map, base fields included, is logged before it is returned.
        Log.d("CircleAction", localHashMap1.toString());

        return localHashMap1;
    }
}
