/*
 * Runs the friend requests for a screen: adding a friend, removing one and fetching friend status.
 * Each is a signed request on the shared queue, tagged with its URL so cancelRequests can drop it.
 * addFriend sends accid in a POST body, while removeFriend and getFriendStatus build the common
 * parameters and append them as a query string. removeFriend also hands that same map to its
 * request. Add and remove show a loading dialog that their listeners close; the status check shows
 * none and does nothing at all without network.
 */
package com.jalratra.chesscircle.ui.action;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.util.NetworkUtils;
import com.jalratra.chesscircle.net.ApiParams;
import com.jalratra.chesscircle.net.SignedStringRequest;
import com.jalratra.chesscircle.ui.base.BaseAction;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;

import java.util.HashMap;

/**
 * 添加/删除好友
 */
public class FriendRelationAction extends BaseAction {
    public static final String TAG = "FriendRelation";
    /**
     * The URL fields start as empty strings, so cancelRequests gets a non-null tag even before any
     * request has been made.
     */
    String addFriendUrl = "";

    String removeFriendUrl = "";

    String friendStatusUrl = "";

    public FriendRelationAction(Activity activity, View rootView) {
        super(activity, rootView);
    }

    public void addFriend(String accid, RequestCallback2 callback) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.show(context, R.string.network_is_not_available, Toast.LENGTH_LONG).show();
        } else {
            LoadingDialog.show(activity, getString(R.string.empty), false);
            addFriendUrl = "https://api.example/friend/add";
            SignedStringRequest request = new AddFriendRequest(this, Request.Method.POST, addFriendUrl, new AddFriendResponseListener(this, callback), new AddFriendErrorListener(this), accid);
            request.setTag(addFriendUrl);
            requestQueue.add(request);
        }
    }

    public void removeFriend(String faccid, RequestCallback2 callback) {

        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.show(context, R.string.network_is_not_available, Toast.LENGTH_LONG).show();
        } else {
            // The same map feeds both the query string and RemoveFriendRequest.getParams, so
            // faccid appears in the URL as well as in the request's params.
            HashMap params = ApiParams.buildParams(context);
            params.put("faccid", faccid);
            Log.d(TAG, params.toString());

            LoadingDialog.show(context, getString(R.string.remove_friend_ing), false);

            removeFriendUrl = "https://api.example/friend/del" + ApiParams.buildQuery(params);
            Log.d(TAG, removeFriendUrl);
            SignedStringRequest request = new RemoveFriendRequest(this, Request.Method.DELETE, removeFriendUrl, new RemoveFriendResponseListener(this, callback), new RemoveFriendErrorListener(this), params);
            request.setTag(removeFriendUrl);
            requestQueue.add(request);
        }
    }

    public void getFriendStatus(RequestCallback2 callback) {
        if (NetworkUtils.isNetworkAvailable(this.context)) {
            HashMap params = ApiParams.buildParams(context);
            friendStatusUrl = "https://api.example/user/friendstatus" + ApiParams.buildQuery(params);
            Log.d(TAG, friendStatusUrl);
            SignedStringRequest request = new SignedStringRequest(Request.Method.GET, friendStatusUrl, new FriendStatusResponseListener(this, callback), new FriendRelationErrorListener(this, callback));
            // The tag is the full URL including the query. cancelRequests can only cancel the
            // request whose URL is still in the field, because a second call replaces it before
            // the first request ends.
            request.setTag(friendStatusUrl);
            requestQueue.add(request);
        }
    }

    @Override
    public void cancelRequests() {
        super.cancelRequests();
        cancelRequest(addFriendUrl);
        cancelRequest(removeFriendUrl);
        cancelRequest(friendStatusUrl);
    }
}
