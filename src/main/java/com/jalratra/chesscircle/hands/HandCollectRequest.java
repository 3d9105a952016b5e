/*
 * Starts a hand collection query: checks connectivity, builds a uid and count parameter map,
 * appends it to the endpoint as a query string, and queues a signed request whose success and
 * error listeners both report to the given callback. Without network the callback gets onFailure
 * at once and nothing is queued.
 */
package com.jalratra.chesscircle.hands;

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

public class HandCollectRequest {

	private static final String TAG = "HandCollectRequest";

	public static void send(final Context context, final RequestCallback2 callback) {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			if(callback != null) {
				callback.onFailure();
			}
			return;
		}
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", AccountManager.getInstance(context).getUid());
		// Fixed at one; the same map is both encoded into the URL and passed to the request for
		// getParams.
		params.put("count", "1");

		String url = "http://api.cardgame.example/handhistory" + ApiParams.buildQuery(params);
		Log.d(TAG, url);

		SignedStringRequest request = new HandCollectPostRequest(
				Request.Method.GET, url,
				new HandCollectSuccessListener(callback, context),
				new HandCollectErrorListener(callback), params);
		// Tagging with the full URL lets a queue-wide cancel by tag reach this exact request.
		request.setTag(url);

		RequestQueueHolder.getQueue(context).add(request);
	}
}
