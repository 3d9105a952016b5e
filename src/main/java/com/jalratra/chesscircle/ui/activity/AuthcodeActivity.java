/*
 * Screen for entering an SMS code, titled register when the from type is 1 and reset password
 * otherwise. It reads the phone, type and region from the launching intent, shows the number, sets
 * up the code box and starts a 60-second countdown, and 300 ms later posts an AuthcodeRetryTask.
 * Resending and verifying both go through one lazily created AccountAction's requestAuthcode, with
 * callbacks that get this activity. onDestroy cancels the timer and releases the AccountAction.
 */
package com.jalratra.chesscircle.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.ui.action.AccountAction;
import com.jalratra.chesscircle.ui.base.BaseActivity;
import com.jalratra.chesscircle.view.dialog.ConfirmDialog;
import com.jalratra.chesscircle.view.dialog.DialogFactory;
import com.jalratra.chesscircle.view.gridpasswordview.GridPasswordView;
import com.jalratra.chesscircle.widget.ToastUtils;

/**
 * @Description: 短信验证码界面(包括重置密码)
 */
public class AuthcodeActivity extends BaseActivity implements View.OnClickListener{

    public static final String TAG = "AuthcodeActivity";

    /**
     * 跳转
     *
     * @param login
     */
    public static void start(Activity login, int fromType,String phone,String authCode, String region) {
        Intent intent = new Intent(login, AuthcodeActivity.class);
        intent.putExtra("from", fromType);
        intent.putExtra("phone", phone);
        intent.putExtra("authcode", authCode);
        intent.putExtra("region", region);
        login.startActivity(intent);

    }

    /**
     * A 60,000 ms countdown ticking every 1,000 ms; initViews divides it by 1000 to show 60 as the
     * starting seconds.
     */
    private static final int COUNTDOWN_MILLIS = 1000 * 60;
    private static final int TICK_MILLIS = 1000;

    TextView alreadyPhoneView;
    TextView timerView;
    Button nextButton;
    LinearLayout voiceLayout;

    GridPasswordView passwordView;
    AccountAction accountAction;

    CountDownTimer countDownTimer;
    ConfirmDialog regetDialog;
    ConfirmDialog voiceDialog;
    ConfirmDialog backDialog;

    // 来自界面类别
    int fromType = 1;
    String phone;
    String region;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authcode);

        // readIntent must run first: initTitle branches on fromType and initViews formats phone
        // into the text.
        readIntent();
        initTitle();
        initViews();

        // 启动验证码输入框
        initPasswordView();

        // 开始计时
        startCountdown();
        Log.d(TAG,phone);
        // Runs on the activity's handler 300 ms after onCreate, once the views and the timer
        // exist.
        getHandler().postDelayed(new AuthcodeRetryTask(this), 300);

    }

    /**
     * 验证码输入框
     */
    private void initPasswordView(){
        passwordView = (GridPasswordView) findViewById(R.id.mAuthcodeView);
        passwordView.setPasswordVisibility(true);

        passwordView.setOnPasswordChangedListener(new AuthcodeInputWatcher(this));
    }

    private void readIntent(){
        fromType = getIntent().getIntExtra("from",1);
        phone = getIntent().getStringExtra("phone");
        region = getIntent().getStringExtra("region");
    }


    private void initViews(){
        alreadyPhoneView = (TextView) findViewById(R.id.tv_already_phone);
        timerView = (TextView) findViewById(R.id.tv_authcode_time);
        nextButton = (Button) findViewById(R.id.btn_next);
        voiceLayout = (LinearLayout) findViewById(R.id.ll_authcode_voice);

        nextButton.setEnabled(false);

        // The timer text, the Next button and the voice row share this activity's onClick, which
        // dispatches on view id.
        timerView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        voiceLayout.setOnClickListener(this);

        alreadyPhoneView.setText(String.format(getResources().getString(R.string.authcode_already_send),phone));
        timerView.setText(String.format(getResources().getString(R.string.authcode_time_countdown),COUNTDOWN_MILLIS/1000));

    }


    private void initTitle(){
        if(fromType == 1){
            setHeadTitle(R.string.register);
        }else{
            setHeadTitle(R.string.reset_password_head);
        }
    }

    /**
     * Resend path: no code is passed (null), and reget and voice are forwarded, with reget also
     * given to AuthcodeResendCallback. The AccountAction is created on first use and kept until
     * onDestroy.
     */
    public void requestAuthcode(boolean reget,boolean voice){
        if(accountAction==null){
            accountAction = new AccountAction(this,null);
        }
        accountAction.requestAuthcode(phone,fromType,voice,null,reget,new AuthcodeResendCallback(this,reget));
    }

    /**
     * Verification reuses requestAuthcode with the typed code, true as the third argument and
     * false for reget; AuthcodeVerifyCallback gets the result.
     */
    public void verifyAuthcode(String authcode){
        if(accountAction==null){
            accountAction = new AccountAction(this,null);
        }
        accountAction.requestAuthcode(phone,fromType,true,authcode,false,new AuthcodeVerifyCallback(this));
    }

    /**
     * 弹出获取验证码过于频繁的提示
     */
    public void showErrorLimitDialog(){
        // A new dialog is built on each call, and AuthcodeRetryListener handles its buttons; it is
        // shown only while the activity is neither finishing nor destroyed.
        ConfirmDialog dialog = DialogFactory.createConfirmDialog(this,null,
                getString(R.string.authcode_error_limit),
                getResources().getString(R.string.reget),
                getResources().getString(R.string.cancel), true, new AuthcodeRetryListener(this));

        if (!AuthcodeActivity.this.isFinishing() && !AuthcodeActivity.this.isActivityDestroyed()) {
            dialog.show();
        }
    }

    public void startCountdown(){
        // 启动倒计时
        timerView.setEnabled(false);
        timerView.setTextColor(getResources().getColor(android.R.color.white));
        if (countDownTimer == null) {
            countDownTimer = new AuthcodeCountdownTimer(this, COUNTDOWN_MILLIS, TICK_MILLIS);
        }
        // The timer is built once; cancelling before start restarts it from 60 seconds if this is
        // called mid-count.
        countDownTimer.cancel();
        countDownTimer.start();
    }

    /**
     * Back never leaves directly; it shows the exit confirmation, whose choice
     * AuthcodeExitListener handles.
     */
    @Override
    public void onBackPressed() {
        // 提示是否退出...
        showBackDialog();
    }

    /**
     * 弹出重新获取验证码提示对话框
     * @param isVoice
     */
    public void showRegetDialog(boolean isVoice){
        String msg = getString(R.string.authcode_reget_tip);
        String title = "";
        // A new dialog replaces regetDialog on each call; isVoice picks the voice prompt over the
        // resend prompt and is passed to AuthcodeResendListener.
        regetDialog = DialogFactory.createConfirmDialog(this, title, isVoice?getString(R.string.authcode_voice_confim):msg,
                true, new AuthcodeResendListener(this,isVoice));

        // 显示对话框
        if (!AuthcodeActivity.this.isFinishing() && !AuthcodeActivity.this.isActivityDestroyed()) {
            regetDialog.show();
        }
    }

    /**
     * 弹出语音验证码提示对话框
     */
    public void showVoiceDialog(){
        String msg = getString(R.string.authcode_voice_tip);
        String title = "";
        String ok = getString(R.string.ok);

        voiceDialog = DialogFactory.createTipDialog(this,title, msg, ok, true, new AuthcodeClickListener(this));

        // 显示对话框
        if (!AuthcodeActivity.this.isFinishing() && !AuthcodeActivity.this.isActivityDestroyed()) {
            voiceDialog.show();
        }
    }

    /**
     * 弹出退出当前界面提示对话框
     */
    public void showBackDialog(){
        String title = "";
        String msg = getString(R.string.authcode_back_tip);
        // Unlike the other dialogs, the exit dialog is built once and reused.
        if(backDialog==null){
            backDialog = DialogFactory.createConfirmDialog(this, title, msg, true , new AuthcodeExitListener(this));
        }

        // 显示对话框
        if (!AuthcodeActivity.this.isFinishing() && !AuthcodeActivity.this.isActivityDestroyed()) {
            backDialog.show();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from reaching the views after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (accountAction!=null) {
            accountAction.release();
            accountAction = null;
        }
        regetDialog = null;
        backDialog = null;
    }

    //============================ 按钮点击回调 ============================

    @Override
    public void onClick(View view) {
        // Next verifies the entered code only when it is non-empty; the timer text and the voice
        // row open the resend confirmation with false and true.
        switch (view.getId()) {
            case R.id.btn_next:
                String authcode = passwordView.getPassWord();
                if (TextUtils.isEmpty(authcode)) {
                    ToastUtils.show(getApplicationContext(), R.string.authcode_not_null, Toast.LENGTH_SHORT).show();
                } else {
                    // 对比验证码是否正确
                    verifyAuthcode(authcode);
                }
                break;
            case R.id.tv_authcode_time:  // 重新获取验证码
                showRegetDialog(false);
                break;
            case R.id.ll_authcode_voice: // 语音验证码
                showRegetDialog(true);
                break;
            default:
                break;
        }
    }
}
