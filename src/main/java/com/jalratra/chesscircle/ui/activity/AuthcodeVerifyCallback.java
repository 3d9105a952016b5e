/*
 * Handles the server answer to an authcode check, with the outcome carried in the code passed to
 * onError. Code 0 moves on to SetPasswordActivity with the activity's fromType, phone, region and
 * entered code. 2013 counts a failed attempt, 1001 clears the input and shows the error-limit
 * dialog, and other codes toast a network message. onFailure toasts that the code is wrong.
 */
package com.jalratra.chesscircle.ui.activity;

import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.auth.AuthAttemptCounter;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.widget.ToastUtils;

class AuthcodeVerifyCallback implements RequestCallback2 {

    final AuthcodeActivity activity;

    AuthcodeVerifyCallback(AuthcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message, Throwable throwable) {
        if (code == 0) {
            // 开始下一步
            SetPasswordActivity.start(activity, activity.fromType, activity.phone, activity.region, activity.passwordView.getPassWord());
        } else if (code == 2013) {
            // 验证码错误
            int attempt = AuthAttemptCounter.recordAttempt(message);
            // Five attempts are allowed: after the 3rd recorded attempt left is 2 and the toast
            // shows it, while at the 5th left is 0 and the limit dialog opens instead.
            int left = 5 - attempt;
            if (left > 0) {
                ToastUtils.show(activity.getApplicationContext(), activity.getString(R.string.authcode_error_try, left), Toast.LENGTH_SHORT).show();
            } else {
                activity.showErrorLimitDialog();
            }
        } else if (code == 1001) {
            activity.passwordView.clearPassword();
            activity.showErrorLimitDialog();
        } else {
            ToastUtils.show(activity.getApplicationContext(), R.string.network_exception_please_try, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure() {
        ToastUtils.show(activity.getApplicationContext(), R.string.authcode_not_right, Toast.LENGTH_SHORT).show();
    }
}
