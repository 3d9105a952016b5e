/*
 * Validates the set-password form on submit and then sends either a registration or a password
 * reset. The checks run in order, and the first one that fails shows its toast and stops: password
 * present, 6 to 12 characters, valid phone number. With from 1 a nickname is also required and
 * registration follows; any other from value resets the password. Only the PasswordEncoder.encode
 * output of the password is sent.
 */
package com.jalratra.chesscircle.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.util.DensityUtil;
import com.jalratra.chesscircle.util.PasswordEncoder;
import com.jalratra.chesscircle.util.StringUtils;
import com.jalratra.chesscircle.widget.ToastUtils;

class SetPasswordClickListener implements View.OnClickListener {
    final SetPasswordActivity activity;

    SetPasswordClickListener(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String pwdText = activity.passwordInput.getText().toString();
        if (TextUtils.isEmpty(pwdText)) {
            ToastUtils.show(activity.getApplicationContext(), R.string.set_password_not_null, Toast.LENGTH_SHORT).show();
        } else if (pwdText.length() < 6) {
            ToastUtils.show(activity.getApplicationContext(), R.string.set_password_is_short, Toast.LENGTH_SHORT).show();
        } else if (pwdText.length() > 12) {
            ToastUtils.show(activity.getApplicationContext(), R.string.set_password_is_long, Toast.LENGTH_SHORT).show();
        } else if (!DensityUtil.isMobileNumber(activity.phone)) {
            ToastUtils.show(activity.getApplicationContext(), activity.getString(R.string.login_phone_invalid), Toast.LENGTH_SHORT).show();
        } else if (activity.from == 1) {
            activity.nickname = activity.nicknameInput.getText().toString();
            // The nickname is sanitized before the empty check, so a name that sanitizing empties
            // is rejected. The sanitized text stays in activity.nickname for registration.
            activity.nickname = StringUtils.sanitize(activity.nickname);
            if (TextUtils.isEmpty(activity.nickname)) {
                ToastUtils.show(activity.getApplicationContext(), R.string.nickname_empty, Toast.LENGTH_SHORT).show();
            } else {
                activity.register(activity.phone, PasswordEncoder.encode(pwdText));
            }
        } else {
            activity.resetPassword(activity.phone, PasswordEncoder.encode(pwdText));
        }
    }
}
