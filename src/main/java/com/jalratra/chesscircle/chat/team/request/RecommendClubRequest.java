/*
 * Fetches the recommended-club list for the signed-in user. It first checks connectivity, then
 * builds a GET URL whose query carries the user's uid, wraps it in a RecommendRequest and adds it
 * to the shared Volley queue. The outcome reaches the caller's RequestCallback2 through
 * RecommendResponseListener on a response and RecommendErrorListener on a network or HTTP error.
 * With no network the callback's onFailure runs at once and nothing is sent.
 */
package com.jalratra.chesscircle.chat.team.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.net.ApiParams;
import com.jalratra.chesscircle.net.RequestQueueHolder;
import com.jalratra.chesscircle.net.SignedStringRequest;
import com.jalratra.chesscircle.user.AccountManager;
import com.jalratra.chesscircle.util.NetworkUtils;

import java.util.HashMap;

/**
 * 推荐俱乐部接口Request
 */
public class RecommendClubRequest {
    private static final String TAG = "RecommendClubRequest";

    /**
     * 推荐俱乐部列表
     */
    public static void fetchRecommendClubs(Context context, RequestCallback2 callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // A null callback is allowed: the request is then skipped or sent without anyone being
            // told the result.
            if (callback != null) {
                callback.onFailure();
            }
        } else {
            HashMap params = new HashMap();
            params.put("uid", AccountManager.getInstance(context).getUid());
            String url = "http://api.example/team/recommend" + ApiParams.buildQuery(params);
            Log.d("RecommendClubRequest", url);
            // The same params map goes both into the URL query and into the request object, which
            // returns it from getParams.
            SignedStringRequest stringRequest = new RecommendRequest(
                    Request.Method.GET,
                    url,
                    new RecommendResponseListener(callback),
                    new RecommendErrorListener(callback),
                    params);
            // Tagging with the URL lets a caller cancel this pending request through the queue's
            // cancelAll with that same URL.
            stringRequest.setTag(url);
            RequestQueueHolder.getQueue(context).add(stringRequest);
        }
    }
}
