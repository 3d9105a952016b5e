/*
 * Final step of either registration or a password reset, chosen by the "from" extra: REGISTER (1)
 * asks for a nickname and a password, any other value only for a password. On submit the password
 * is checked, encoded with PasswordEncoder and sent through LoginAction with the phone and auth
 * code from the intent, plus nickname and region when registering; RegisterResponseCallback or
 * PasswordSetResponseCallback handles the reply. The activity also acts as LoginCallback.Host:
 * login2 signs in through the messaging SDK's AuthService behind a loading dialog whose cancel
 * aborts the login, and the host methods save the login, close the dialog and move on. One shared
 * textWatcher keeps the submit button enabled only while every required field has text.
 */
package com.jalratra.chesscircle.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalratra.chesscircle.BuildConfig;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.util.NetworkUtils;
import com.jalratra.chesscircle.ui.action.LoginAction;
import com.jalratra.chesscircle.ui.base.BaseActivity;
import com.jalratra.chesscircle.ui.filter.EmojiFilter;
import com.jalratra.chesscircle.ui.filter.MaxLengthFilter;
import com.jalratra.chesscircle.user.AccountManager;
import com.jalratra.chesscircle.util.DensityUtil;
import com.jalratra.chesscircle.util.PasswordEncoder;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ClearableEditTextWithIcon;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class SetPasswordActivity extends BaseActivity implements LoginCallback.Host {
	private static final String TAG = "SetPasswordActivity";

	LoginAction registerRequest;
	/**
	 * Pending login; set in login2 and nulled by dismissLoginDialog, so cancelling the dialog
	 * aborts only while a login is in flight.
	 */
	AbortableFuture<LoginInfo> loginFuture;
	LinearLayout nicknameLayout;
	ClearableEditTextWithIcon passwordInput;
	ClearableEditTextWithIcon nicknameInput;
	TextView phoneText;
	Button submitButton;

	/**
	 * Defaults to REGISTER, which readIntent also uses as its fallback.
	 */
	int from = REGISTER;
	private static final int REGISTER = 1;
	String phone;
	String region;
	String authCode;
	String nickname;

	/**
	 * from selects the flow; region and authCode are kept for LoginAction, with region used only
	 * when registering.
	 */
	public static void start(Activity context, int from,String phone,String region,String authCode) {
		Intent intent = new Intent(context, SetPasswordActivity.class);
		intent.putExtra("from", from);
		intent.putExtra("phone", phone);
		intent.putExtra("region", region);
		intent.putExtra("authcode", authCode);
		context.startActivity(intent);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        // readIntent must come first because initTitle and initViews branch on from.
        readIntent();
        initTitle();
        initViews();
		initButtonType();
        registerRequest = new LoginAction(this, null);
        phoneText.setText(String.format(getString(R.string.set_password_phone),phone));
    }
	
	private void initButtonType() {
		// Shows the password field's right icon before any text; the shared watcher sets it to 0
		// on the first edit that leaves the field empty.
		passwordInput.setRightBtnType(1);
	}

	private void initTitle() {
		if (from == REGISTER) {
			setHeadTitle(R.string.register);
		}else {
			setHeadTitle(R.string.reset_password_head);
		}
	}

	private void readIntent() {
		from = getIntent().getIntExtra("from", REGISTER);
		phone = getIntent().getStringExtra("phone");
		region = getIntent().getStringExtra("region");
		authCode = getIntent().getStringExtra("authcode");
	}

	private void initViews() {
		nicknameLayout = (LinearLayout) findViewById(R.id.ll_nickname);
		passwordInput = (ClearableEditTextWithIcon) findViewById(R.id.edt_password);
		nicknameInput = (ClearableEditTextWithIcon) findViewById(R.id.edt_nickname);
		phoneText = (TextView) findViewById(R.id.tv_phone);
		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The nickname is trimmed, so spaces alone count as empty, and it is required only
				// when registering; the field is kept for register().
				nickname = nicknameInput.getText().toString().trim();
				if (from == REGISTER && TextUtils.isEmpty(nickname)) {
					ToastUtils.show(getApplicationContext(), R.string.input_nickname, Toast.LENGTH_SHORT).show();
					return;
				}

				String password = passwordInput.getText().toString();
				// Password checks in order: empty, then DensityUtil.isPasswordValid; only a
				// password that passes both is encoded and sent.
				if (TextUtils.isEmpty(password)) {
					ToastUtils.show(getApplicationContext(), R.string.input_password, Toast.LENGTH_SHORT).show();
				}else if (!DensityUtil.isPasswordValid(password)) {
					ToastUtils.show(getApplicationContext(), R.string.login_password_invalid, Toast.LENGTH_SHORT).show();
				}else {
					if (from == REGISTER) {
						register(phone, PasswordEncoder.encode(password));
					}else {
						resetPassword(phone, PasswordEncoder.encode(password));
					}
				}
			}
		});
		if (from == REGISTER) {
			nicknameLayout.setVisibility(View.VISIBLE);
			submitButton.setText(R.string.register_finish);
		}else {
			nicknameLayout.setVisibility(View.GONE);
			submitButton.setText(R.string.finish);
		}
		// Starts disabled; textWatcher enables it once the required fields have text.
		submitButton.setEnabled(false);
		nicknameInput.addTextChangedListener(textWatcher);
		// Nickname input is capped by MaxLengthFilter(10) and also passes through EmojiFilter.
		nicknameInput.setFilters(new InputFilter[] { new MaxLengthFilter(10),new EmojiFilter()});
		passwordInput.addTextChangedListener(textWatcher);
	}

	/**
	 * Uses the nickname stored by the submit handler, plus region and authCode from the intent.
	 */
	public void register(String phone, String password) {
		registerRequest.register(phone, password, nickname, region,authCode,
				new RegisterResponseCallback(this));
	}

	public void resetPassword(String phone, String password) {
		registerRequest.resetPassword(phone, password, authCode,
				new PasswordSetResponseCallback(this));
	}

	/**
	 * Returns to an existing LoginActivity, clearing screens above it, and passes it from = 2.
	 */
	public void goLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("from", 2);
		startActivity(intent);
	}

	public void retryLogin(String account, String password) {
		login2(account, password);
	}

	/**
	 * Offline sends the user straight back to login; otherwise the loading dialog is shown before
	 * the login starts, so its cancel listener can abort loginFuture.
	 */
	public void login2(String account, String password) {
		// 网络不可用
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils.show(this, R.string.network_is_not_available, Toast.LENGTH_LONG).show();
			// 登录失败返回登录页面
			goLoginClearTop();
			return;
		}
		
		LoadingDialog.show(this, getString(R.string.login_ing), false).setOnCancelListener(new DialogInterface.OnCancelListener(){
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (BuildConfig.DEBUG)Log.d(TAG,"dialog cancel");
                // Skips the abort once the login has ended and dismissLoginDialog has cleared the
                // future.
                if (loginFuture != null) {
                    loginFuture.abort();
                    dismissLoginDialog();
                }
            }
        });
		
		LoginInfo info = new LoginInfo(account, password);
		LoginCallback callback = new LoginCallback(this, account, password);
		// The callback is attached to the future returned by login; LoginCallback is given this
		// host and the account and password.
		loginFuture = NIMClient.getService(AuthService.class).login(info);
		loginFuture.setCallback(callback);
	}

	public void goLoginClearTop() {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * Clears loginFuture before closing the dialog so a later cancel does not abort a finished
	 * login.
	 */
	final void dismissLoginDialog() {
		loginFuture = null;
		LoadingDialog.dismiss();
	}

	/**
	 * Stores phone, account and password through AccountManager, one call each.
	 */
	public void saveLoginInfo(String phone,String account, String password) {
		AccountManager.getInstance(getApplicationContext()).savePhone(phone);
		AccountManager.getInstance(getApplicationContext()).saveAccount(account);
		AccountManager.getInstance(getApplicationContext()).savePassword(password);
	}

	@Override
	public void saveLoginInfo(String account, String password) {
		saveLoginInfo(phone, account, password);
	}

	@Override
	public void hideProgress() {
		dismissLoginDialog();
	}

	@Override
	public void onLoginSuccess(boolean autoLogin) {
		startActivity(new Intent(this, FriendGuideActivity.class));
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels pending register or reset requests and drops the action.
		if (registerRequest != null) {
			registerRequest.cancelRequests();
			registerRequest = null;
		}
	}

	/**
	 * Shared by both inputs; every change recomputes both field icons and the submit button from
	 * the current text of both fields.
	 */
	TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String nickname = nicknameInput.getText().toString().trim();
			String password = passwordInput.getText().toString();
			int leftBtnType = 0;
			int rightBtnType = 0;
			boolean submitEnable = true;

			// The nickname counts only when registering; in reset mode its icon stays 0 and it
			// never blocks submit. For example, registering with nickname "ab" and an empty
			// password gives icons 1 and 0 and a disabled button.
			if (from == REGISTER) {
				if (nickname.length() > 0) {
					leftBtnType = 1;
				}
				if (nickname.length() == 0) {
					submitEnable = false;
				}
			}

			if (password.length() > 0) {
				rightBtnType = 1;
			}
			if (password.length() == 0) {
				submitEnable = false;
			}
			// leftBtnType is applied to the nickname field's right button.
			nicknameInput.setRightBtnType(leftBtnType);
			passwordInput.setRightBtnType(rightBtnType);
			submitButton.setEnabled(submitEnable);
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};
}
