/*
 * On a failed user-list request, closes the loading dialog and calls onFailure. The VolleyError
 * itself is neither read nor logged.
 */
package com.jalratra.chesscircle.ui.action;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;

/**
 * 根据好友名单取信息 ErrorListener
 */
class UserListErrorListener implements Response.ErrorListener {

    final UserAction owner;
    final RequestCallback2 callback;

    UserListErrorListener(UserAction owner, RequestCallback2 callback){

        this.owner = owner;
        this.callback = callback;

    }

    public void onErrorResponse(VolleyError error){

        LoadingDialog.dismiss();
        if(callback!=null){
            callback.onFailure();
        }
    }
}
