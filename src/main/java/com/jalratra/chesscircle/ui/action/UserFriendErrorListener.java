/*
 * On a failed friend request, logs the Volley message when it is non-empty and then calls
 * onFailure. It leaves the loading dialog alone, and fetchFriend does not show one.
 */
package com.jalratra.chesscircle.ui.action;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalratra.chesscircle.callback.RequestCallback2;

/**
 * 好友请求 ErrorListener
 */
class UserFriendErrorListener implements Response.ErrorListener {

    final UserAction owner;
    final RequestCallback2 callback;

    UserFriendErrorListener(UserAction owner, RequestCallback2 callback){

        this.owner = owner;
        this.callback = callback;

    }

    public void onErrorResponse(VolleyError error){

        if (!TextUtils.isEmpty(error.getMessage())) {
            Log.d("UserAction", error.getMessage());
        }

        if(callback!=null){
            callback.onFailure();
        }
    }
}
