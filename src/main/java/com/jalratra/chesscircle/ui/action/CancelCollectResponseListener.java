/*
 * Handles the server reply to a cancel-collect request. It closes the loading dialog, parses the
 * JSON body and reads its integer code. On code 0 it decrements the collect count on the action,
 * removes the hand from the local collect cache, passes the code and raw response to the callback,
 * and shows a success toast. Any other code calls onFailure and shows the failure toast. A body
 * that isn't valid JSON, or has no code, also calls onFailure.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.cache.CollectDao;
import com.jalratra.chesscircle.model.HandRecord;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消收藏返回监听
 */

class CancelCollectResponseListener implements Response.Listener<String> {

    final HandCollectAction action;
    final HandRecord hand;
    final RequestCallback2 callback;

    CancelCollectResponseListener(HandCollectAction action, HandRecord hand, RequestCallback2 callback) {
        this.action = action;
        this.hand = hand;
        this.callback = callback;
    }

    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        LoadingDialog.dismiss();
        Log.d("HandCollectAction", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            if(code == 0) {
                // Passes false, which is the direction used for removals; the collect path passes
                // true. Both the count and the cache are updated before the callback runs.
                action.updateCollectCount(false);
                CollectDao.deleteCollect(action.context, hand.getHid());
                if(callback != null) {
                    callback.onError(code, response, null);
                }
                // 成功提醒
                ToastUtils.show(action.context, R.string.collect_cancel_success, Toast.LENGTH_SHORT).show();
            }else {
                if(callback != null) {
                    callback.onFailure();
                }
                // 取消失败提醒
                ToastUtils.show(action.context, R.string.collect_cancel_failure, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A parse failure shows no toast, unlike a non-zero code.
            e.printStackTrace();
            if(callback != null) {
                callback.onFailure();
            }
        }
    }
}
