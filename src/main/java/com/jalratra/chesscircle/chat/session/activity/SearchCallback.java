/*
 * Handles the record lookup started from a game message. The loading dialog is closed on every
 * outcome. A response that arrives with code 0 and carries a data object is parsed into a record
 * and opened in RecordDetailsActivity, with the extras bill and from. That activity is started by
 * its class-name string, so this class has no compile-time reference to it.
 */
package com.jalratra.chesscircle.chat.session.activity;

import android.content.Intent;

import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.util.CircleJsonParser;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 牌局消息查看战绩：加载到的牌局打开战绩详情（RecordDetailsActivity，参数同它的 start(activity, bill,
 * FROM_LIST)；按类名启动，详情页要等用户资料页能编译才编译得出来）
 */
class SearchCallback implements RequestCallback2 {

    static final String RECORD_DETAILS_ACTIVITY = "com.jalratra.chesscircle.ui.activity.RecordDetailsActivity";
    static final int FROM_LIST = 1;

    final BaseMessageActivity activity;

    SearchCallback(BaseMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        LoadingDialog.dismiss();
    }

    @Override
    public void onError(int code, String message, Throwable error) {
        LoadingDialog.dismiss();
        // Only code 0 is treated as a result here. A finishing activity is skipped, so no screen
        // is started over one that is closing.
        if (code != 0 || activity.isFinishing()) {
            return;
        }
        try {
            // A message without a data object starts nothing, and malformed JSON is only logged.
            JSONObject data = new JSONObject(message).optJSONObject("data");
            if (data != null) {
                Intent intent = new Intent();
                intent.setClassName(activity, RECORD_DETAILS_ACTIVITY);
                intent.putExtra("bill", CircleJsonParser.parseRecord(data));
                intent.putExtra("from", FROM_LIST);
                activity.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
