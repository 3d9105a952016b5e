/*
 * Requests the shop's goods list and buys goods with diamonds. Both methods check the network,
 * build a signed request and queue it tagged with its URL, and the shared response and error
 * listeners answer the callback. The last tags are kept in fields so cancelRequests can cancel
 * them.
 */
package com.jalratra.chesscircle.ui.action;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.api.ApiUrls;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.net.ApiParams;
import com.jalratra.chesscircle.net.SignedStringRequest;
import com.jalratra.chesscircle.shop.model.GoodsInfo;
import com.jalratra.chesscircle.ui.base.BaseAction;
import com.jalratra.chesscircle.util.NetworkUtils;
import com.jalratra.chesscircle.widget.ToastUtils;

import java.util.HashMap;

/**
 * 商城：商品列表与用钻石购买商品。Replies reach the callback through onError(code, body, null);
 * a network error through onFailure().
 */
public class ShopAction extends BaseAction {

    private static final String TAG = "ShopAction";

    String goodsUrl;
    String buyUrl;

    public ShopAction(Activity activity, View view) {
        super(activity, view);
    }

    /**
     * 商品列表（金币、VIP商品和钻石充值项）
     */
    public void requestGoodsList(RequestCallback2 callback) {
        // With no network the list request fails silently, with no toast, through onFailure.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        HashMap<String, String> params = ApiParams.buildParams(context);
        // The base parameters go into the query string and are also handed to the request below.
        goodsUrl = ApiUrls.SHOP_URL + ApiParams.buildQuery(params);
        Log.d(TAG, goodsUrl);
        // The two listeners share the callback; the class comment gives the order in which replies
        // and failures reach it.
        SignedStringRequest request = new ShopListRequest(this, Request.Method.GET, goodsUrl,
                new ShopResponseListener(this, callback), new ShopErrorListener(this, callback), params);
        request.setTag(goodsUrl);
        requests.add(request);
    }

    /**
     * 购买商品，用钻石支付
     */
    public void purchase(GoodsInfo goods, RequestCallback2 callback) {
        // Unlike the list request, a purchase with no network also shows a toast before failing.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.show(context, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        // A fixed URL, so every purchase shares one tag and cancelling removes all that are still
        // pending.
        buyUrl = ApiUrls.SHOP_BUY_URL;
        SignedStringRequest request = new ShopGoodsRequest(this, Request.Method.POST, buyUrl,
                new ShopResponseListener(this, callback), new ShopErrorListener(this, callback), goods);
        request.setTag(buyUrl);
        requests.add(request);
    }

    @Override
    public void cancelRequests() {
        super.cancelRequests();
        cancelRequest(goodsUrl);
        // Both tags are cancelled after the base class has cancelled its own.
        cancelRequest(buyUrl);
    }
}
