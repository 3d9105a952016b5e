/*
 * Handles the server's reply to a delete request. The body is logged, parsed as JSON, and its
 * integer "code" picks the outcome. Code 0 shows the success toast and, when a callback was given,
 * passes the code, the raw body and null to callback.onError; any other code shows the failure
 * toast and calls nothing.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.widget.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 删除空间
 */
class DeleteResponseListener implements Response.Listener<String> {
    final CircleAction owner;
    final RequestCallback2 callback;

    DeleteResponseListener(CircleAction circle, RequestCallback2 arg1) {
        owner = circle;
        callback = arg1;
    }

    @Override
    public void onResponse(String response) {
        handleDeleteResponse(response);
    }

    public void handleDeleteResponse(String response) {
        Log.d("CircleAction", response);
        try {
            JSONObject jsonObj = new JSONObject(response);
            int statusCode = jsonObj.getInt("code");
            // Only 0 counts as success; for example {"code":3} takes the else branch, so it gets
            // the failure toast and no callback.
            if (statusCode==0) {
                ToastUtils.show(owner.context, R.string.circle_delete_success, Toast.LENGTH_SHORT).show();
                if (callback != null) {
                    callback.onError(statusCode, response.toString(), null);
                }
            }else{
                ToastUtils.show(owner.context, R.string.circle_delete_failure, Toast.LENGTH_SHORT).show();

            }
        } catch (JSONException e) {
            // A body that is not JSON or has no integer "code" shows the failure toast and calls no
            // callback.
            e.printStackTrace();
            ToastUtils.show(owner.context, R.string.circle_delete_failure, Toast.LENGTH_SHORT).show();
        }
    }
}
