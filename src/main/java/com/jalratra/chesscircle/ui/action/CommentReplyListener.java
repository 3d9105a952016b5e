/*
 * Handles the server reply to a comment or reply post from CircleAction. handleResponse closes
 * LoadingDialog and reads the integer code from the JSON body. On 0 it calls the callback's
 * onSuccess before a success toast; any other code, or a body that does not parse, gives only a
 * failure toast. replyTo picks between the reply and comment wording.
 */
package com.jalratra.chesscircle.ui.action;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.RequestCallback;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CommentReplyListener implements Response.Listener {
    final CircleAction circleAction;
    final RequestCallback callback;
    final String replyTo;

    CommentReplyListener(CircleAction circleAction, RequestCallback callback, String replyTo) {
        this.circleAction = circleAction;
        this.callback = callback;
        this.replyTo = replyTo;
    }

    @Override
    public void onResponse(Object response) {
        // The cast relies on the request delivering its body as a String; any other type throws
        // ClassCastException.
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        // Dismissed first so every outcome, including a JSON exception, leaves no loading dialog.
        LoadingDialog.dismiss();

        // 评论功能
        Log.d("CircleAction", response);
        try {
            JSONObject json = new JSONObject(response);
            // getInt throws JSONException when code is missing or not numeric, which lands in the
            // catch.
            int code = json.getInt("code");

            switch (code) {
                // Example: {"code":0} with replyTo "u1" runs onSuccess(0, body, null) and then
                // shows circle_reply_success.
                case 0:
                    if (callback != null) {
                        callback.onSuccess(code, response, null);
                    }
                    if(!TextUtils.isEmpty(replyTo)){
                        ToastUtils.show(circleAction.activity, R.string.circle_reply_success, Toast.LENGTH_SHORT).show();
                    } else {
                        ToastUtils.show(circleAction.activity, R.string.circle_comment_success, Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    // Non-zero codes never reach the callback, so callers hear only about success.
                    if(!TextUtils.isEmpty(replyTo)){
                        ToastUtils.show(circleAction.activity, R.string.circle_reply_failure, Toast.LENGTH_SHORT).show();
                    } else {
                        ToastUtils.show(circleAction.activity, R.string.circle_comment_failure, Toast.LENGTH_SHORT).show();
                    }

                    break;
            }

        } catch (JSONException e) {
            // A body that fails to parse shows the failure toast, with no callback.
            e.printStackTrace();
            if(!TextUtils.isEmpty(replyTo)){
                ToastUtils.show(circleAction.activity, R.string.circle_reply_failure, Toast.LENGTH_SHORT).show();
            } else {
                ToastUtils.show(circleAction.activity, R.string.circle_comment_failure, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
