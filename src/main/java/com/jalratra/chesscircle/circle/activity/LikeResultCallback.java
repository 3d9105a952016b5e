/*
 * Applies a like or unlike result to the feed at the list position captured when the request was
 * made. Only resultCode 0 changes anything; onFailure does nothing.
 */
package com.jalratra.chesscircle.circle.activity;

import com.jalratra.chesscircle.callback.RequestCallback2;

class LikeResultCallback implements RequestCallback2 {
    final CircleActivity activity;
    final int position;

    LikeResultCallback(CircleActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onError(int resultCode, String errMsg, Throwable e) {
        if (resultCode == 0) {
            // Toggles from the current flag: an unliked feed with count 3 becomes liked with 4,
            // and a liked one with 4 drops back to 3.
            if (!activity.feeds.get(position).isLiked()) {
                activity.feeds.get(position).setCommentCount(activity.feeds.get(position).getCommentCount() + 1);
                activity.feeds.get(position).setLiked(true);
            } else {
                activity.feeds.get(position).setCommentCount(activity.feeds.get(position).getCommentCount() - 1);
                activity.feeds.get(position).setLiked(false);
            }
            activity.adapter.notifyDataSetChanged();
        }
    }
}
