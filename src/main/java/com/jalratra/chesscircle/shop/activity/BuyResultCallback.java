/*
 * Handles the server's answer to a purchase. Result code 0 is the success path: the JSON body's
 * data object supplies the new diamond and coin totals, which go to ShopActivity.onPurchaseSuccess
 * before the bought goods are logged. Code 3001 shows the insufficient-balance toast, and any
 * other code shows the generic failure toast.
 */
package com.jalratra.chesscircle.shop.activity;

import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.shop.model.GoodsInfo;
import com.jalratra.chesscircle.umeng.UmengEventLogger;
import com.jalratra.chesscircle.widget.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class BuyResultCallback implements RequestCallback2 {
    final ShopActivity activity;
    final boolean isVip;
    final GoodsInfo product;
    
    BuyResultCallback(ShopActivity activityResult, boolean buyVip, GoodsInfo goods) {
        activity = activityResult;
        isVip = buyVip;
        product = goods;
    }
    
    @Override
    public void onError(int code, String result, Throwable throwable) {
        if (code == 0) {
            try {
                // A body lacking data, diamond or coins throws JSONException, which is only
                // printed, so balances stay as they were, nothing is logged and no toast appears.
                JSONObject json = new JSONObject(result);
                int diamond = json.getJSONObject("data").getInt("diamond");
                int coins = json.getJSONObject("data").getInt("coins");
                activity.onPurchaseSuccess(coins, diamond, isVip);
                UmengEventLogger.logGoodsPurchase(activity.getApplicationContext(), product);
            } catch (JSONException e) {
                e.printStackTrace();
            } 
        } else if (code == 3001) {
            ToastUtils.show(activity.getApplicationContext(), R.string.shop_buy_failure_balance_insufficient, Toast.LENGTH_SHORT).show();
        } else {
            ToastUtils.show(activity.getApplicationContext(), R.string.shop_buy_failure, Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    public void onFailure() {}
}
