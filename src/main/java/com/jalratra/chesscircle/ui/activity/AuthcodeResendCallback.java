/*
 * Result callback for an authcode request, which reports success through onError with code 0. The
 * resend flag, fixed at construction, picks the reaction to success: a first request starts the
 * countdown and toasts success, while a resend opens the voice dialog. Nonzero codes and onFailure
 * do nothing.
 */
package com.jalratra.chesscircle.ui.activity;

import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.widget.ToastUtils;

class AuthcodeResendCallback implements RequestCallback2 {

    final AuthcodeActivity activity;
    final boolean resend;

    AuthcodeResendCallback(AuthcodeActivity activity, boolean resend) {
        this.activity = activity;
        this.resend = resend;
    }

    @Override
    public void onError(int code, String message, Throwable throwable) {
        if (code == 0) {
            if (!resend) {
                activity.startCountdown();
                ToastUtils.show(activity.mContext, R.string.authcode_get_success, Toast.LENGTH_SHORT).show();
            } else {
                activity.showVoiceDialog();
            }
        }
    }

    @Override
    public void onFailure() {
    }
}
