/*
 * Signed POST request that FriendRelationAction.addFriend queues to add a friend. Its body is the
 * common API parameters built from the owner's context, plus the target accid.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.jalratra.chesscircle.net.ApiParams;
import com.jalratra.chesscircle.net.SignedStringRequest;

import java.util.HashMap;
import java.util.Map;

class AddFriendRequest extends SignedStringRequest {
    final FriendRelationAction owner;

    final String accid;

    AddFriendRequest(FriendRelationAction owner, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String accid) {
        super(method, url, listener, errorListener);

        this.owner = owner;
        this.accid = accid;
    }


    /**
     * Volley calls this to build the form body. The common parameters are built first and accid is
     * put last, so an accid key already returned by buildParams would be replaced by this one.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        HashMap<String, String> params = ApiParams.buildParams(owner.context);
        params.put("accid", accid);
        Log.d("FriendRelation", params.toString());
        return params;
    }


}
