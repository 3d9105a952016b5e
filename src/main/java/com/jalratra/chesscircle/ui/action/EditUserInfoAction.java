package com.jalratra.chesscircle.ui.action;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.util.NetworkUtils;
import com.jalratra.chesscircle.net.SignedStringRequest;
import com.jalratra.chesscircle.ui.base.BaseAction;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;

/**
 * 编辑用户信息
 */
public class EditUserInfoAction extends BaseAction {
    private static final String TAG = "EditUserInfoAction";

    /**
     * Holds the last tag so cancelRequests can cancel it. It is null until the first reset.
     */
    String resetUrl;

    public EditUserInfoAction(Activity activity, View rootView) {
        super(activity, rootView);
    }

    /**
     * Sends the profile change as a signed POST. With no network only a toast is shown and the
     * callback is not called. name also decides whether the listeners show toasts. areaId is the
     * region picked in RegionActivity.
     */
    public void resetUserInfo(String accid, String name, GenderEnum gender, String iconImage, String birthday, String areaId, RequestCallback2 callback) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.show(context, R.string.network_is_not_available, Toast.LENGTH_LONG).show();
        } else {
            // Shown with an empty message. Whichever listener runs closes it.
            LoadingDialog.show(activity, getString(R.string.empty), false);

            resetUrl = "https://api.example/user/resetuinfo";
            Log.d(TAG, resetUrl);

            SignedStringRequest request = new ResetUserInfoRequest(this, Request.Method.POST, resetUrl, new UserInfoResponseListener(this, callback, name), new UserInfoErrorListener(this, name), accid, gender, name, iconImage, birthday, areaId);
            request.setTag(resetUrl);
            requestQueue.add(request);
        }
    }

    @Override
    public void cancelRequests() {
        super.cancelRequests();
        cancelRequest(resetUrl);
    }
}
