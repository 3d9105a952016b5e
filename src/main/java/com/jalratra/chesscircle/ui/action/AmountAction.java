/*
 * Requests the user's balance from the user/amount endpoint with a GET whose query string carries
 * the ApiParams base parameters. requestAmount builds a ParamsRequest with AmountResponseListener
 * and AmountErrorLogListener, tags it with its URL and adds it to the inherited requests.
 * cancelRequests cancels by that tag.
 */
package com.jalratra.chesscircle.ui.action;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import com.jalratra.chesscircle.callback.RequestCallback;
import com.jalratra.chesscircle.net.ApiParams;
import com.jalratra.chesscircle.net.SignedStringRequest;
import com.jalratra.chesscircle.ui.base.BaseAction;
import com.jalratra.chesscircle.util.NetworkUtils;

import java.util.HashMap;

/**
 * 查询余额
 */
public class AmountAction extends BaseAction {

    private static final String TAG = "AmountAction";

    String url;
    RequestCallback callback;

    public AmountAction(Activity activity, View view) {
        super(activity, view);
    }

    public void requestAmount() {
        // When the network is unavailable nothing is sent and no listener or callback runs.
        if(NetworkUtils.isNetworkAvailable(activity)){

            HashMap<String, String> params = ApiParams.buildParams(activity);
            // url keeps only the most recent request's URL, which cancelRequests uses as the tag.
            url = "https://api.boardgame.example/user/amount" + ApiParams.buildQuery(params);
            Log.d(TAG, url);
            SignedStringRequest request = new ParamsRequest(
                    this,
                    Request.Method.GET,
                    url,
                    new AmountResponseListener(this),
                    new AmountErrorLogListener(this),
                    params
            );
            request.setTag(url);
            requests.add(request);

        }
    }

    public void setCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void cancelRequests() {
        super.cancelRequests();
        cancelRequest(url);
    }
}
