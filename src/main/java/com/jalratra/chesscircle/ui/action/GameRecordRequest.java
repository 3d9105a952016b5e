/*
 * Carries a prepared parameter map for one of the game record requests.
 */
package com.jalratra.chesscircle.ui.action;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.jalratra.chesscircle.net.SignedStringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 战绩的 GET 请求（对局记录、对局数据、记录列表、游戏信息）：参数随请求带上
 */
class GameRecordRequest extends SignedStringRequest {

    final RecordAction action;
    final HashMap<String, String> params;

    GameRecordRequest(RecordAction action, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, HashMap<String, String> params) {
        super(method, url, listener, errorListener);
        this.action = action;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Returns the caller's map as it is; no base parameters are added here, so the caller must
        // have added them.
        return this.params;
    }
}
