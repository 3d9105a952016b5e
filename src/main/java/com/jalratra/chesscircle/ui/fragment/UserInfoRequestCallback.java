/*
 * Receives the result of MeFragment's remote user info request. On success the info is stored in
 * the fragment's userInfo and shown. A failure code or an exception only shows a short toast with
 * the code or the exception text.
 */
package com.jalratra.chesscircle.ui.fragment;

import android.widget.Toast;

import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

class UserInfoRequestCallback implements RequestCallback<NimUserInfo> {
    final MeFragment fragment;

    UserInfoRequestCallback(MeFragment meFragment) {
        this.fragment = meFragment;
    }

    @Override
    public void onSuccess(NimUserInfo param) {
        onUserInfoLoaded(param);
    }

    /**
     * The field is set first because showUserInfo reads userInfo, not this parameter.
     */
    public void onUserInfoLoaded(NimUserInfo nimUserInfo) {
        fragment.userInfo = nimUserInfo;
        fragment.showUserInfo();
    }

    @Override
    public void onFailed(int code) {
        ToastUtils.show(fragment.activity, "getUserInfoFromRemote failed:" + code, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onException(Throwable tx) {
        ToastUtils.show(fragment.activity, "getUserInfoFromRemote exception:" + tx, Toast.LENGTH_SHORT).show();
    }
}
