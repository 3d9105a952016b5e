package com.jalratra.chesscircle.ui.action;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 根据好友名单取信息 ErrorListener
 */
class UserListErrorListener implements Response.ErrorListener {

    final UserAction owner;

    UserListErrorListener(UserAction owner){

        this.owner = owner;

    }

    public void onErrorResponse(VolleyError error){

    }
}
