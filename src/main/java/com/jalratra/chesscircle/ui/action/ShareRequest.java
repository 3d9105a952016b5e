/*
 * Signed string request that posts a share. Its form body holds the common ApiParams fields,
 * "content", a fixed "pid", the numeric "type", and an item id for types 1 and 2 only.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.jalratra.chesscircle.net.ApiParams;
import com.jalratra.chesscircle.net.SignedStringRequest;

import java.util.HashMap;
import java.util.Map;

class ShareRequest extends SignedStringRequest {
    final CircleAction owner;
    final String content;
    final int type;
    final String groupId;

    ShareRequest(CircleAction circle, int arg3, String arg4, Response.Listener arg5, Response.ErrorListener arg6, String arg7, int arg8, String arg9) {
        super(arg3, arg4, arg5, arg6);
        owner = circle;
        content = arg7;
        type = arg8;
        groupId = arg9;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        HashMap localHashMap = ApiParams.buildParams(owner.context);
        localHashMap.put("content", content);
        // pid is always sent as the string "0", and no constructor argument changes it.
        localHashMap.put("pid", String.valueOf(0));
        // type is sent as its decimal string; for example 2 becomes "2" and also puts groupId
        // under "hid" below.
        localHashMap.put("type", String.valueOf(type));
        // The shared item's id: a record's game (gid, type 1) or a hand (hid, type 2). A text post
        // sends neither.
        if(type == 1) {
            localHashMap.put("gid", groupId);
        } else if (type == 2) {
            localHashMap.put("hid", groupId);
        }

        Log.d("CircleAction", localHashMap.toString());
        return localHashMap;
    }
}
