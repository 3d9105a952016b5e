/*
 * Keeps the forgot-password phone field's controls in step with its text: any text sets the
 * field's right button type to 1 and enables the next button, while empty text sets type 0 and
 * disables it.
 */
package com.jalratra.chesscircle.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 忘记密码页手机号输入：有内容时显示清除按钮并可点下一步
 */
class PhoneTextWatcher implements TextWatcher {
    final ForgetPwdActivity activity;

    PhoneTextWatcher(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean filled = s.length() > 0;
        activity.phoneEdit.setRightBtnType(filled ? 1 : 0);
        activity.nextButton.setEnabled(filled);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
