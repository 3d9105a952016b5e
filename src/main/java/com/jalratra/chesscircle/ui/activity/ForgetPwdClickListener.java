/*
 * Click handler for the forgotten-password form. It reads the phone field and rejects an empty
 * value, then rejects a number that DensityUtil.isMobileNumber refuses, each with its own toast.
 * Only then does it call requestReset with the number.
 */
package com.jalratra.chesscircle.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.util.DensityUtil;
import com.jalratra.chesscircle.widget.ToastUtils;

class ForgetPwdClickListener implements View.OnClickListener {

    final ForgetPwdActivity activity;

    ForgetPwdClickListener(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final String phoneNumber = activity.phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.show(activity.getApplicationContext(), R.string.register_phone_not_null, Toast.LENGTH_SHORT).show();
            // Returning here keeps an empty field from reaching the format check and the reset
            // request.
            return;
        }
        // 检查手机号格式
        if (!DensityUtil.isMobileNumber(phoneNumber)){
            ToastUtils.show(activity.getApplicationContext(), R.string.login_phone_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only after both checks pass.
        activity.requestReset(phoneNumber);
    }
}
