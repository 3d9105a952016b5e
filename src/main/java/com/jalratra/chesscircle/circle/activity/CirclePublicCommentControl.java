/*
 * Holds one pending comment's context and sends it. send posts the text with the post id and, for
 * a reply, the target's uid, passing itself as the callback. On success the returned comment is
 * parsed into a CircleReply and handed to the presenter with the feed and comment positions
 * captured when the bar opened. The activity owns it through commentControl, and it reaches into
 * the activity's fields for the comment bar, layout manager and CircleAction.
 */
package com.jalratra.chesscircle.circle.activity;

import android.text.TextUtils;
import android.view.View;

import com.jalratra.chesscircle.callback.RequestCallback;
import com.jalratra.chesscircle.circle.model.CircleReply;
import com.jalratra.chesscircle.circle.mvp.presenter.CirclePresenter;
import com.jalratra.chesscircle.model.UserInfo;
import com.jalratra.chesscircle.util.CircleJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The comment being written in the circle's comment bar: on a post (mode 0) or as a reply to
 * target (mode 1). The server's reply, data = the comment, is added to the post.
 */
class CirclePublicCommentControl implements RequestCallback {
    final CircleActivity activity;
    final CirclePresenter presenter;
    final int feedPosition;
    final int mode;
    final UserInfo target;
    final int commentPosition;
    final String feedId;

    CirclePublicCommentControl(CircleActivity activity, CirclePresenter presenter, int feedPosition, int mode,
                               UserInfo target, int commentPosition, String feedId) {
        this.activity = activity;
        this.presenter = presenter;
        this.feedPosition = feedPosition;
        this.mode = mode;
        this.target = target;
        this.commentPosition = commentPosition;
        this.feedId = feedId;
    }

    void send(String content) {
        // Empty input (already trimmed by the caller) sends nothing and leaves the bar open.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // A comment on the post sends an empty replyTo; mode 1 without a target is sent the same
        // way.
        String replyTo = mode == 1 && target != null ? target.getUid() : "";
        activity.circleAction.shareText(content, feedId, replyTo, this);
    }

    /** The keyboard came up: the bar shows above it with the post in view. */
    void onKeyboardShown() {
        activity.commentBar.setVisibility(View.VISIBLE);
        // Brings the commented post back into view once the keyboard has resized the layout.
        activity.layoutManager.scrollToPosition(feedPosition);
    }

    @Override
    public void onSuccess(int code, String response, Throwable error) {
        try {
            // A missing data or from object throws here and is caught below, so nothing is added
            // to the feed.
            JSONObject data = new JSONObject(response).getJSONObject("data");
            CircleReply reply = new CircleReply();
            reply.setId(data.optString("id"));
            reply.setContent(data.optString("content"));
            reply.setFrom(CircleJsonParser.parseUser(data.getJSONObject("from")));
            // The to object is optional; a plain comment leaves it unset.
            JSONObject to = data.optJSONObject("to");
            if (to != null) {
                reply.setTo(CircleJsonParser.parseUser(to));
            }
            presenter.addComment(feedPosition, commentPosition, target, reply);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int code, String response, Throwable error) {
    }

    @Override
    public void onFailure() {
    }
}
