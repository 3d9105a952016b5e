/*
 * Signs the user in, first to the app server with the phone and an encoded password, then to the
 * NIM chat service with a uid and token. login checks the input and hands off to LoginAction with
 * a ServerLoginCallback. loginNim and autoLogin each start an NIM login whose result goes to a
 * LoginCallback. loginFuture holds the pending NIM login so that hideProgress can clear it and
 * onDestroy can abort it.
 */
package com.jalratra.chesscircle.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.ui.action.LoginAction;
import com.jalratra.chesscircle.ui.base.BaseActivity;
import com.jalratra.chesscircle.user.AccountManager;
import com.jalratra.chesscircle.util.DensityUtil;
import com.jalratra.chesscircle.util.PasswordEncoder;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * 登录页：手机号和密码登录APP服务器，再以服务器给的 uid、token 登录聊天服务；保存过登录信息时自动登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginCallback.Host {

    EditText phoneEdit;
    EditText passwordEdit;
    LoginAction loginAction;
    LoginStatusObserver statusObserver;
    AbortableFuture<LoginInfo> loginFuture;
    /**
     * Set only by login, so after an auto-login it is null and saveLoginInfo keeps the phone
     * already stored.
     */
    String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        phoneEdit = (EditText) findViewById(R.id.et_login_phone);
        passwordEdit = (EditText) findViewById(R.id.et_login_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_login_register).setOnClickListener(this);
        findViewById(R.id.tv_login_forget).setOnClickListener(this);
        findViewById(R.id.ll_login_root).setOnClickListener(new LoginButtonClickListener(this));

        loginAction = new LoginAction(this, null);
        statusObserver = new LoginStatusObserver(this);
        // The second argument true registers the observer; onDestroy passes false to remove the
        // same instance.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, true);

        AccountManager accountManager = AccountManager.getInstance(getApplicationContext());
        phoneEdit.setText(accountManager.getPhone());

        // 从设置密码页返回（from = 2）时不自动登录
        String account = accountManager.getAccount();
        String token = accountManager.getPassword();
        // An intent without the extra reads as 0, so a normal launch logs in automatically when
        // both the account and the password are saved.
        if (getIntent().getIntExtra("from", 0) != 2 && !TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            autoLogin(account, token);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_login) {
            login();
        } else if (v.getId() == R.id.tv_login_register) {
            startActivity(new Intent(this, RegisterActivity.class));
        } else if (v.getId() == R.id.tv_login_forget) {
            Intent intent = new Intent(this, ForgetPwdActivity.class);
            // Passes the trimmed phone, which may be empty, to the reset screen.
            intent.putExtra("phone", phoneEdit.getText().toString().trim());
            startActivity(intent);
        }
    }

    void login() {
        phone = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        // The phone is checked first, so when both fields are wrong only the phone message shows.
        if (!DensityUtil.isMobileNumber(phone)) {
            ToastUtils.show(this, R.string.login_phone_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(this, R.string.login_password_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        showKeyboard(false);
        // Only the encoded password goes to the server; the raw text is not stored by this method.
        loginAction.login(phone, PasswordEncoder.encode(password), new ServerLoginCallback(this));
    }

    /**
     * 登录聊天服务
     */
    public void loginNim(String uid, String token, boolean isIOS) {
        // Opens the loading dialog only when none is showing, so one opened earlier is not
        // doubled.
        if (!LoadingDialog.isShowing()) {
            LoadingDialog.show(this, getString(R.string.login_ing), false);
        }
        loginFuture = NIMClient.getService(AuthService.class).login(new LoginInfo(uid, token));
        // The false flag marks a manual login, unlike autoLogin, which passes true.
        loginFuture.setCallback(new LoginCallback(this, uid, token, false));
    }

    void autoLogin(String account, String token) {
        LoadingDialog.show(this, getString(R.string.login_ing), false);
        // The saved account and password are used directly as the NIM account and token, with no
        // fresh server login.
        loginFuture = NIMClient.getService(AuthService.class).login(new LoginInfo(account, token));
        loginFuture.setCallback(new LoginCallback(this, account, token, true));
    }

    public void saveLoginInfo(String account, String password) {
        AccountManager accountManager = AccountManager.getInstance(getApplicationContext());
        if (phone != null) {
            accountManager.savePhone(phone);
        }
        accountManager.saveAccount(account);
        accountManager.savePassword(password);
    }

    public void hideProgress() {
        // Clearing loginFuture here means onDestroy will not abort a login that has already
        // returned.
        loginFuture = null;
        LoadingDialog.dismiss();
    }

    public void onLoginSuccess(boolean autoLogin) {
        // MainActivity.start adds CLEAR_TOP and SINGLE_TOP; finishing removes the login screen
        // from the back stack.
        MainActivity.start(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreate; any pending NIM login is then aborted and dropped.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, false);
        if (loginFuture != null) {
            loginFuture.abort();
            loginFuture = null;
        }
        loginAction.release();
    }
}
