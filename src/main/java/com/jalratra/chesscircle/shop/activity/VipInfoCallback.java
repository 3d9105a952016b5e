/*
 * Receives the refetched user info after a VIP purchase and passes it to
 * ShopActivity.refreshVipStatus, so the status line shows the new level and expiry. Failures and
 * exceptions are ignored, leaving the old status on screen.
 */
package com.jalratra.chesscircle.shop.activity;

import android.util.Log;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

class VipInfoCallback implements RequestCallback<NimUserInfo> {
    final ShopActivity activity;
    
    VipInfoCallback(ShopActivity activityResult) {
        activity = activityResult;
    }
    
    @Override
    public void onSuccess(NimUserInfo param) {
        refreshVipInfo(param);
    }
    
    public void refreshVipInfo(NimUserInfo info) {
        activity.refreshVipStatus(info);
        Log.d("ShopActivity", "更新VIP状态");
    }
    
    @Override
    public void onFailed(int code) {}
    
    @Override
    public void onException(Throwable throwable) {}
}
