/*
 * Finishes a messaging SDK login request for whichever Host screen started it. On success it shows
 * a toast and records the account in ChatCache. It then has the host save the account and
 * password, hands the account to analytics and push helpers, and calls DataPreparer.prepare. Last,
 * it hides progress and calls back onLoginSuccess. On failure or exception it hides progress and
 * shows a failure toast.
 */
package com.jalratra.chesscircle.ui.activity;

import android.util.Log;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.chat.DataPreparer;
import com.jalratra.chesscircle.push.GetuiPushHelper;
import com.jalratra.chesscircle.umeng.UmengAnalyticsUtil;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

class LoginCallback implements RequestCallback<LoginInfo> {

    /**
     * The screen that logs in: LoginActivity, or SetPasswordActivity right after registering.
     */
    interface Host {
        android.content.Context getApplicationContext();

        void saveLoginInfo(String account, String password);

        void hideProgress();

        void onLoginSuccess(boolean autoLogin);
    }

    final Host activity;
    final String account;
    final String password;
    /**
     * Not used in the login steps themselves. It is only passed through to Host.onLoginSuccess.
     */
    final boolean autoLogin;

    LoginCallback(Host activity, String account, String password) {
        // Logins built with this constructor report autoLogin as false.
        this(activity, account, password, false);
    }

    LoginCallback(Host activity, String account, String password,
                  boolean autoLogin) {
        this.activity = activity;
        this.account = account;
        this.password = password;
        this.autoLogin = autoLogin;
    }

    @Override
    public void onSuccess(LoginInfo param) {
        handleLoginSuccess(param);
    }

    public void handleLoginSuccess(LoginInfo param) {
        ToastUtils.show(activity.getApplicationContext(), R.string.login_success, Toast.LENGTH_SHORT).show();

        ChatCache.setAccount(account);
        // The host stores the same account and password that were captured when this callback was
        // built, not values taken from the LoginInfo result.
        activity.saveLoginInfo(account, password);

        UmengAnalyticsUtil.setChannel(account);

        GetuiPushHelper.bindAlias2(activity.getApplicationContext(), account);

        DataPreparer.prepare();

        // Progress is hidden before onLoginSuccess, so the host's success handling starts with the
        // progress indicator already gone.
        activity.hideProgress();
        activity.onLoginSuccess(autoLogin);
    }

    @Override
    public void onFailed(int code) {
        Log.d("LoginActivity", "netease code = " + code);
        activity.hideProgress();
        // Codes 302 and 404 show login_failed_error. Every other code shows the generic
        // login_failed.
        if (code == 302 || code == 404) {
            ToastUtils.show(activity.getApplicationContext(), R.string.login_failed_error, Toast.LENGTH_SHORT).show();
        } else {
            ToastUtils.show(activity.getApplicationContext(), R.string.login_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onException(Throwable exception) {
        // An exception is reported to the user exactly like a generic failure code.
        activity.hideProgress();
        ToastUtils.show(activity.getApplicationContext(), R.string.login_failed, Toast.LENGTH_SHORT).show();
    }
}
