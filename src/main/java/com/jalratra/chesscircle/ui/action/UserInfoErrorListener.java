/*
 * Handles a failed profile update from EditUserInfoAction.resetUserInfo. The loading dialog is
 * always closed, but the failure toast appears only when nickname is null or empty.
 */
package com.jalratra.chesscircle.ui.action;

import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;

class UserInfoErrorListener implements Response.ErrorListener {
    final EditUserInfoAction owner;
    final String nickname;

    UserInfoErrorListener(EditUserInfoAction owner, String nickname) {
        this.owner = owner;
        this.nickname = nickname;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        LoadingDialog.dismiss();
        // When a non-empty name was sent, no toast is shown, matching how UserInfoResponseListener
        // treats its success and general failure toasts.
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.show(owner.context, R.string.user_info_update_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
