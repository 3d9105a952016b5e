/*
 * A Volley string request that adds four signing headers each time they are read: a timestamp in
 * seconds, a fresh nonce, a signature of nonce and timestamp, and a signature of the request
 * parameters. Subclasses supply parameters by overriding getParams; with none, the parameter
 * header is an empty string.
 */
package com.jalratra.chesscircle.net;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 带签名头部的StringRequest
 */
public class SignedStringRequest extends StringRequest {

    private static final String TAG = "SignStringRequest";

    /** 签名 */
    public static final String HEADER_SIGNATURE = "04B29480233F4DEF5C875875B6BDC3B1";
    /** nonce */
    public static final String HEADER_NONCE = "34D1C35063280164066ECC517050DA0B";
    /** 时间戳 */
    public static final String HEADER_TIMESTAMP = "07CC694B9B3FC636710FA08B6922C42B";
    /** 请求参数签名 */
    public static final String HEADER_PARAMS_SIGN = "8D777F385D3DFEC8815D20F7496026DC";

    public SignedStringRequest(int method, String url,
                               Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    public SignedStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    // 设置头部
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Dividing milliseconds by 1000 truncates to whole seconds, so 1234567 ms becomes "1234".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);   // 获取时间戳
        String nonce = ApiParams.generateNonce();                                // 获取nonce

        // 获取请求的参数并签名
        String params = "";
        // Volley's default getParams returns null, so without an override this branch is skipped
        // and the header stays empty; when it is taken, getParams runs a second time for signing.
        if (getParams() != null) {
            params = ApiParams.signParams(getParams());
        }

        Map<String, String> args = new HashMap<>();
        // Nonce and timestamp come from this call, so every getHeaders call yields a new nonce and
        // signature.
        args.put(HEADER_SIGNATURE, ApiParams.sign(nonce, timestamp));   // 签名
        args.put(HEADER_NONCE, nonce);                                  // nonce
        args.put(HEADER_TIMESTAMP, timestamp);                          // 时间戳
        args.put(HEADER_PARAMS_SIGN, params);                    // 请求参数签名

        Log.d(TAG, args.toString());

        return args;
    }

    // 设置参数
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return super.getParams();
    }
}
