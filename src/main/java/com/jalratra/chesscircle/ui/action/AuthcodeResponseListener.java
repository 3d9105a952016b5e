/*
 * Parses the JSON reply to a verification-code request. Its integer "code" leads either to
 * callback.onError(code, rawReply, null) or to callback.onFailure, sometimes with a toast. Code 0,
 * code 1001, and code 2013 with a non-empty phone go to onError. Every other code, and any reply
 * that is not JSON or lacks "code", goes to onFailure. The toasts for 2004, 2008, 2013 and the
 * final fallback appear only when phone is empty. Code 9999 always shows a toast chosen by
 * data.code.
 */
package com.jalratra.chesscircle.ui.action;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取验证码 ResponseListener
 */
class AuthcodeResponseListener implements Response.Listener<String>{

    final AccountAction owner;
    final RequestCallback2 callback;
    /**
     * An empty phone makes the failure branches show their own toast; a non-empty phone suppresses
     * those toasts.
     */
    final String phone;

    AuthcodeResponseListener(AccountAction owner, RequestCallback2 callback, String phone){

        this.owner = owner;
        this.callback = callback;
        this.phone = phone;

    }

    public void onResponse(String response){

        handleResponse(response);

    }

    public void handleResponse(String response){

        // The dialog is closed before parsing, so it is dismissed on every path, including a
        // JSONException.
        LoadingDialog.dismiss();
        Log.d("AuthcodeAction", response);

        JSONObject responseObj = null;
        try {
            responseObj = new JSONObject(response);
            // getInt throws JSONException when "code" is missing or not numeric, which sends
            // control to the catch block and onFailure.
            int code = responseObj.getInt("code");

            // optJSONObject gives null when "data" is absent or not an object; only the 9999
            // branch reads it, and that branch checks for null.
            JSONObject dataObj = responseObj.optJSONObject("data");

            if (code == 0) {
                if (callback != null) {
                    callback.onError(code, response, null);
                }
                return;
            }

            if(code == 2004){
                if(TextUtils.isEmpty(phone)){
                    ToastUtils.show(owner.context,R.string.forget_phone_unregistered,Toast.LENGTH_SHORT).show();
                }
                if(callback!=null){
                    callback.onFailure();
                }
                return;
            }
            if(code == 2008){
                if(TextUtils.isEmpty(phone)){
                    ToastUtils.show(owner.context,R.string.register_phone_registered,Toast.LENGTH_SHORT).show();
                }
                if(callback!=null){
                    callback.onFailure();
                }
                return;
            }
            // Code 2013 splits on phone: an empty phone gives a toast and onFailure, while a
            // non-empty phone passes the code and reply to onError.
            if(code == 2013){
                if(TextUtils.isEmpty(phone)){
                    ToastUtils.show(owner.context,R.string.authcode_get_failed, Toast.LENGTH_SHORT).show();
                    if (callback != null) {
                        callback.onFailure();
                    }
                }else{
                    if (callback != null) {
                        callback.onError(code, response, null);
                    }
                }
                return;
            }
            if(code == 1001){
                if (callback != null) {
                    callback.onError(code, response, null);
                }
                return;
            }

            // 语音验证码小时限制，每天限制
            if(code == 9999){
                // For 9999 the callback hears of the failure before the toast text is chosen.
                if(callback!=null){
                    callback.onFailure();
                }

                // A missing data object or data.code yields 0, which falls through to the generic
                // toast. For example, data {"code":22} shows the hourly-limit text and {"code":17}
                // the daily-limit text.
                int smsCode = dataObj != null ? dataObj.optInt("code") : 0;
                if(smsCode == 22){
                    ToastUtils.show(owner.context,R.string.authcode_voice_hour_limit, Toast.LENGTH_SHORT).show();
                }else if(smsCode == 17){
                    ToastUtils.show(owner.context,R.string.authcode_voice_day_limit, Toast.LENGTH_SHORT).show();
                }else{
                    ToastUtils.show(owner.context,R.string.authcode_get_failed, Toast.LENGTH_SHORT).show();
                }
                return;
            }

            // Any other non-zero code ends here: a generic toast only when phone is empty, then
            // onFailure.
            if(TextUtils.isEmpty(phone)){
                ToastUtils.show(owner.context,R.string.authcode_get_failed, Toast.LENGTH_SHORT).show();
            }

            if(callback!=null){
                callback.onFailure();
            }
        } catch (JSONException e) {
            if(TextUtils.isEmpty(phone)){
            }
            if(callback!=null){
                callback.onFailure();
            }
            e.printStackTrace();
        }
    }

}
