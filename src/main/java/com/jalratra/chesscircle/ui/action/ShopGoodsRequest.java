/*
 * Signed Volley request that sends a goods id for ShopAction. Its form body is built when Volley
 * asks for it: ApiParams' common fields for the owner's context, plus "goodsid".
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.jalratra.chesscircle.net.ApiParams;
import com.jalratra.chesscircle.net.SignedStringRequest;
import com.jalratra.chesscircle.shop.model.GoodsInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品请求 SignedStringRequest
 */
class ShopGoodsRequest extends SignedStringRequest{

    final ShopAction owner;
    final GoodsInfo goods;

    ShopGoodsRequest(ShopAction owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                     GoodsInfo goods) {
        super(method, url, listener, errorListener);

        this.owner = owner;
        this.goods = goods;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {

        HashMap<String,String> paramsMap = ApiParams.buildParams(owner.context);
        // The id is sent as decimal text, so an id of 42 becomes "42". A "goodsid" key already
        // present in the common fields would be replaced.
        paramsMap.put("goodsid",String.valueOf(goods.getId()));

        // Logs the whole params map, including the common fields.
        Log.d("ShopAction",paramsMap.toString());

        return paramsMap;
    }
}
