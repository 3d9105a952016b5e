/*
 * Password-reset entry screen. It prefills the phone field from the "phone" extra when present,
 * starts with Next disabled, and watches the field with PhoneTextWatcher. requestReset asks for a
 * code for the given phone through a lazily created AccountAction with type 2, and onDestroy
 * releases that action.
 */
package com.jalratra.chesscircle.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.ui.action.AccountAction;
import com.jalratra.chesscircle.ui.base.BaseActivity;
import com.jalratra.chesscircle.widget.ClearableEditTextWithIcon;

/**
 * @Description: 忘记密码界面
 */
public class ForgetPwdActivity extends BaseActivity {

    private static final String TAG = "ForgetPwdActivity";

    ClearableEditTextWithIcon phoneEdit;
    Button nextButton;

    // 网络请求
    AccountAction accountAction;
    String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpwd);
        phone = getIntent().getStringExtra("phone");

        initTitle();
        initViews();
    }

    private void initViews(){
        nextButton = (Button) findViewById(R.id.btn_next);
        phoneEdit = (ClearableEditTextWithIcon) findViewById(R.id.edt_phone);

        nextButton.setOnClickListener(new ForgetPwdClickListener(this));
        nextButton.setEnabled(false);
        // The watcher is added before setText below, so a prefilled number also passes through it.
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));

        if(!TextUtils.isEmpty(phone)){
            phoneEdit.setText(phone);
        }
    }

    private void initTitle(){
        setHeadTitle(R.string.reset_password_head);
    }


    public void requestReset(String phone){
        if(accountAction==null){
            accountAction = new AccountAction(this,null);
        }
        // Type 2 is a non-1 value, the one AuthcodeActivity titles as reset; the phone also goes
        // to ForgetPwdSendCallback.
        accountAction.requestAuthcode(phone,2,true,null,false,new ForgetPwdSendCallback(this,phone));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(accountAction!=null){
            accountAction.release();
            accountAction = null;
        }
    }
}
