/*
 * Sends the verification-code request: it checks the network, shows a loading dialog and builds
 * the form, then queues a signed POST. The same request both fetches a new code and, when code is
 * given, checks it; the listeners get that code so they can tell the two cases apart. The URL is
 * also the request tag, which cancelRequests uses.
 */
package com.jalratra.chesscircle.ui.action;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.net.SignedStringRequest;
import com.jalratra.chesscircle.ui.base.BaseAction;
import com.jalratra.chesscircle.util.NetworkUtils;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;

import java.util.HashMap;

/**
 * 账号相关请求：获取短信/语音验证码，以及校验用户输入的验证码
 */
public class AccountAction extends BaseAction {
    private static final String TAG = "AccountAction";

    String authcodeUrl;

    public AccountAction(Activity activity, View view) {
        super(activity, view);
    }

    /**
     * 获取验证码；code 不为空时为校验该验证码
     *
     * @param type  1 注册，2 重置密码
     * @param voice 语音验证码
     * @param code  待校验的验证码，获取时为 null
     * @param reget 重新获取
     */
    public void requestAuthcode(String phone, int type, boolean voice, String code, boolean reget, RequestCallback2 callback) {
        // With no network the callback is never called; the user only gets the toast.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.show(context, R.string.network_is_not_available, Toast.LENGTH_LONG).show();
            return;
        }
        // Shown before the request is queued, so the dialog is already up when the reply arrives.
        LoadingDialog.show(activity, getString(R.string.empty), false);

        // Kept in a field because the same string is the tag that cancelRequests cancels.
        authcodeUrl = "https://api.boardgame.example/user/validate";
        Log.d(TAG, authcodeUrl);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("type", String.valueOf(type));
        // Booleans go to the server as "1" or "0"; for example, voice true with reget false sends
        // voice=1 and reget=0.
        params.put("voice", voice ? "1" : "0");
        params.put("reget", reget ? "1" : "0");
        // A null or empty code leaves the key out, which makes this a fetch rather than a check.
        if (!TextUtils.isEmpty(code)) {
            params.put("code", code);
        }
        // 校验时应答监听收到的是验证码：获取时出错才提示，校验出错交给回调
        SignedStringRequest request = new AuthcodeRequest(this, Request.Method.POST, authcodeUrl,
                new AuthcodeResponseListener(this, callback, code),
                new AuthcodeErrorListener(this, code, callback), params);
        // Every authcode request shares this tag, so cancelling removes any of them still queued.
        request.setTag(authcodeUrl);
        requestQueue.add(request);
    }

    @Override
    public void cancelRequests() {
        super.cancelRequests();
        // Cancels the authcode requests by tag after the base class has cancelled its own.
        cancelRequest(authcodeUrl);
    }
}
