/*
 * Applies a collect reply that UploadResultCallback accepts (result code 0 or 9102) to the hand
 * record, saves it, then reports back. It reaches the HandCollectAction, the HandRecord and the
 * caller's callback through the parent chain UploadResultCallback → UploadSuccessRunnable →
 * UploadCompletedCallback.
 */
package com.jalratra.chesscircle.ui.action;

import android.text.TextUtils;

import com.jalratra.chesscircle.cache.CollectDao;

import org.json.JSONException;
import org.json.JSONObject;

class CollectSuccessRunnable implements Runnable {

    final UploadResultCallback parent;
    final String json;
    final int resultCode;

    CollectSuccessRunnable(UploadResultCallback callback, String json, int resultCode) {
        parent = callback;
        this.json = json;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        try {
            JSONObject result = new JSONObject(json);
            JSONObject data = result.getJSONObject("data");
            // A missing hid becomes an empty string and a missing collect_time becomes 0, because
            // optString and optLong fall back instead of throwing. Only a missing or non-object
            // "data" throws.
            String hid = data.optString("hid");
            long collectTime = data.optLong("collect_time");
            parent.parent.parent.hand.setHid(hid);
            parent.parent.parent.hand.setCollectTime(collectTime);
            parent.parent.parent.hand.setCollected(true);
            // 保存到数据库
            if(!TextUtils.isEmpty(hid)) {
                CollectDao.saveCollect(parent.parent.parent.action.context, parent.parent.parent.hand);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs whether or not the JSON parsed, and passes the code and raw reply to the caller
        // through onError.
        if(parent.parent.parent.callback != null) {
            parent.parent.parent.callback.onError(resultCode, json, null);
        }
    }

}
