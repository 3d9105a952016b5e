/*
 * JsonResultCallback passed to joinByTeam from GameMessageViewHolder; both callbacks ignore what
 * they receive, so the join's result is dropped.
 */
package com.jalratra.chesscircle.chat.session.viewholder;

import org.json.JSONObject;

import com.jalratra.chesscircle.callback.JsonResultCallback;

class EmptyAttachmentCallback implements JsonResultCallback {

    final GameMessageViewHolder holder;

    EmptyAttachmentCallback(GameMessageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onJsonReceived(JSONObject jsonObject) {

    }

    @Override
    public void onCodeReceived(int code) {

    }
}
