/*
 * Reports the outcome of sharing from PublishActivity. On resultCode 0 it shows a success toast,
 * parses the errMsg argument as JSON together with the activity's record, and passes the parsed
 * post to onPublished. Any other code only shows a failure toast.
 */
package com.jalratra.chesscircle.circle.activity;

import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.util.CircleJsonParser;
import com.jalratra.chesscircle.widget.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PublishShareCallback implements RequestCallback2 {
    final PublishActivity activity;

    PublishShareCallback(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onError(int resultCode, String errMsg, Throwable e) {
        if (resultCode == 0) {
            ToastUtils.show(activity.getApplicationContext(), R.string.circle_share_success, Toast.LENGTH_SHORT).show();
            try {
                JSONObject json = new JSONObject(errMsg);
                activity.onPublished(CircleJsonParser.parse(json, activity.record));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } else {
            ToastUtils.show(activity.getApplicationContext(), R.string.circle_share_failure, Toast.LENGTH_SHORT).show();
        }
    }
}
