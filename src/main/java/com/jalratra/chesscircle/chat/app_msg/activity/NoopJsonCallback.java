/*
 * Callback for the join request whose methods do nothing, so the JSON reply and the result code
 * from fetchTidThenJoin are ignored.
 */
package com.jalratra.chesscircle.chat.app_msg.activity;

import com.jalratra.chesscircle.callback.JsonResultCallback;

import org.json.JSONObject;

class NoopJsonCallback implements JsonResultCallback {

    final AppMessageActivity activity;

    NoopJsonCallback(AppMessageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onJsonReceived(JSONObject jsonobject) {

    }

    @Override
    public void onCodeReceived(int i) {

    }
}
