/*
 * Form parameters for a CircleAction comment post: the ApiParams base set plus content, pid and,
 * for replies, reply_to_uid.
 */
package com.jalratra.chesscircle.ui.action;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.jalratra.chesscircle.net.ApiParams;
import com.jalratra.chesscircle.net.SignedStringRequest;

import java.util.HashMap;
import java.util.Map;

class CommentRequest extends SignedStringRequest {
    final CircleAction circleAction;
    final String content;
    final String pid;
    final String replyToUid;

    CommentRequest(CircleAction circleAction, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String content, String pid, String replyToUid) {
        super(method, url, listener, errorListener);
        this.circleAction = circleAction;
        this.content = content;
        this.pid = pid;
        this.replyToUid = replyToUid;
    }

    @Override
    protected Map<String, String> getParams()
            throws AuthFailureError {
        // Built fresh from circleAction.activity each time getParams is called, not at
        // construction.
        HashMap<String, String> params = ApiParams.buildParams(circleAction.activity);
        params.put("content", content);
        // content and pid are put even when null, since HashMap accepts null values.
        params.put("pid", pid);
        // An empty or null replyToUid leaves reply_to_uid out entirely.
        if(!TextUtils.isEmpty(replyToUid)){
            params.put("reply_to_uid", replyToUid);
        }

        Log.d("CircleAction", params.toString());
        return params;
    }
}
