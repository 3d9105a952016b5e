/*
 * Builds the password-reset form on demand from the values given to the constructor: a fixed os of
 * 1, username, password and validatecode. It logs a copy of the map without the password, and
 * returns the original map, password included, for sending.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.jalratra.chesscircle.net.SignedStringRequest;

import java.util.HashMap;
import java.util.Map;

 /**
 * 重置密码
 */
class ResetPasswordRequest extends SignedStringRequest {

     final LoginAction action;
     final String username;
     final String password;
     final String validateCode;

    /**
     * The arguments after the listeners are username, password, validateCode, which matches the
     * order LoginAction.resetPassword passes them in.
     */
    ResetPasswordRequest(LoginAction action,
                         int method,
                         String url,
                         Response.Listener<String> listener,
                         Response.ErrorListener errorListener,
                         String username,
                         String password,
                         String validateCode) {
        super(method, url, listener, errorListener);
        this.action = action;

        this.username = username;
        this.password = password;
        this.validateCode = validateCode;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // The map is built from the final fields each time Volley asks, so it is never shared
        // between calls.
        Map<String, String> params = new HashMap<String, String>();
        params.put("os", "1");
        params.put("username", this.username);
        params.put("password", this.password);
        params.put("validatecode", this.validateCode);
        // 日志中不输出密码
        Map<String, String> loggedParams = new HashMap<String, String>(params);
        loggedParams.remove("password");
        Log.d("LoginAction", loggedParams.toString());
        return params;
    }
}
