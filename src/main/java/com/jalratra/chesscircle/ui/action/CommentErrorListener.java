/*
 * Handles a failed comment or reply request for CircleAction: it closes LoadingDialog and shows a
 * failure toast. A non-empty replyTo selects circle_reply_failure, otherwise
 * circle_comment_failure; no callback is notified.
 */
package com.jalratra.chesscircle.ui.action;

import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;

class CommentErrorListener
        implements Response.ErrorListener {
    final CircleAction circleAction;
    final String replyTo;

    CommentErrorListener(CircleAction circleAction, String replyTo) {
        this.circleAction = circleAction;
        this.replyTo = replyTo;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Closed before the toast so the loading dialog does not stay up after the failed request.
        LoadingDialog.dismiss();
        if(!TextUtils.isEmpty(replyTo)){
            ToastUtils.show(circleAction.activity, R.string.circle_reply_failure, Toast.LENGTH_SHORT).show();
        } else {
            ToastUtils.show(circleAction.activity, R.string.circle_comment_failure, Toast.LENGTH_SHORT).show();
        }
    }
}
