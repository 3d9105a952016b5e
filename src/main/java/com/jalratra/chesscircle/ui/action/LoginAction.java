/*
 * Starts the account requests for a screen: login, registration and password reset. Each method
 * first checks connectivity and returns early with a network toast when offline, and in that case
 * no callback is invoked. Otherwise it stores its endpoint in a field, shows the loading dialog,
 * builds a signed POST request wired to its own response and error listeners, tags the request
 * with that endpoint and queues it. cancelRequests uses the stored endpoints as tags, so it
 * cancels only requests that this instance started.
 */
package com.jalratra.chesscircle.ui.action;

import android.app.Activity;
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

public class LoginAction extends BaseAction {

    private static final String LOG_TAG = "LoginAction";

    /**
     * 登录
     */
    public String loginUrl = "";
    /**
     * 注册
     */
    public String registerUrl = "";
    /**
     * 重设密码
     */
    public String resetPasswordUrl = "";

    public LoginAction(Activity activity, View view) {
        super(activity, view);
    }

    /**
     * 登录
     * @param username
     * @param password
     * @param callback
     */
    public void login(String username, String password, final RequestCallback2 callback){
        // When offline the callback is never called, so the caller must not wait on it.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.show(context, R.string.network_is_not_available, Toast.LENGTH_LONG).show();
            return;
        }

        // The URL is stored in the field so that cancelRequests can later cancel by this tag. The
        // field stays empty until login is first called.
        loginUrl = "https://api.boardgame.example/user/login";
        Log.d(LOG_TAG, loginUrl);

        // 登录进度显示，不允许取消
        LoadingDialog.show(activity, getString(R.string.login_ing), false).setCanceledOnTouchOutside(false);

        // The same callback goes to both listeners. Volley delivers either the response or the
        // error, so the callback hears from one of them.
        SignedStringRequest request = new LoginRequest(this, Request.Method.POST, loginUrl,
                new LoginResponseListener(this, callback),
                new LoginErrorListener(this, callback),
                username,
                password);
        // Tagging the request with the URL is what lets cancelAll(loginUrl) find it.
        request.setTag(loginUrl);
        requestQueue.add(request);
    }

    /**
     * 注册
     * @param username
     * @param password
     * @param nickname
     * @param areaId
     * @param validateCode
     * @param callback
     */
    public void register(String username, String password, String nickname, String areaId, String validateCode, final RequestCallback2 callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.show(context, R.string.network_is_not_available, Toast.LENGTH_LONG).show();
            return;
        }

        registerUrl = "https://api.boardgame.example/user/sign";
        Log.d(LOG_TAG, registerUrl);
        // Unlike login, setCanceledOnTouchOutside is not called on this dialog.
        LoadingDialog.show(activity, getString(R.string.register_ing), false);
        // The arguments are passed as username, password, areaId, nickname, validateCode. This
        // order differs from the method's own signature, and RegisterRequest maps them to form
        // fields by the order it receives them in.
        SignedStringRequest request = new RegisterRequest(this, Request.Method.POST, registerUrl,
                new RegisterResponseListener(this, callback),
                new RegisterErrorListener(this, callback),
                username,
                password,
                areaId,
                nickname,
                validateCode);
        request.setTag(registerUrl);
        requestQueue.add(request);
    }

    /**
     * 重设密码
     * @param username
     * @param password
     * @param validateCode
     * @param callback
     */
    public void resetPassword(String username, String password, String validateCode, final RequestCallback2 callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.show(context, R.string.network_is_not_available, Toast.LENGTH_LONG).show();
            return;
        }

        resetPasswordUrl = "https://api.boardgame.example/user/resetpassword";
        Log.d(LOG_TAG, resetPasswordUrl);
        LoadingDialog.show(activity, getString(R.string.reset_password_ing), false);
        SignedStringRequest request = new ResetPasswordRequest(this, Request.Method.POST, resetPasswordUrl,
                new ResetPasswordResponseListener(this, callback),
                new ResetPasswordErrorListener(this, callback),
                username,
                password,
                validateCode);
        request.setTag(resetPasswordUrl);
        requestQueue.add(request);
    }

    /**
     * 取消所有网络请求
     */
    @Override
    public void cancelRequests() {
        super.cancelRequests();
        // Cancels queued requests whose tag matches the URL that each method stored.
        requestQueue.cancelAll(loginUrl);
        requestQueue.cancelAll(registerUrl);
        requestQueue.cancelAll(resetPasswordUrl);
    }
}
