/*
 * Tap on a reply's text. The reply index goes to the adapter's comment click listener, read at
 * click time, only when the row's movement method reports isClickHandled as true. Otherwise the
 * tap is dropped.
 */
package com.jalratra.chesscircle.circle.adapter;

import android.view.View;

import com.jalratra.chesscircle.circle.span.ClickSpanMovementMethod;

class CommentTextClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final ClickSpanMovementMethod movementMethod;
    final int position;

    CommentTextClickListener(CommentAdapter adapter, ClickSpanMovementMethod movementMethod, int position) {
        this.adapter = adapter;
        this.movementMethod = movementMethod;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (movementMethod.isClickHandled()) {
            if (adapter.commentItemClickListener != null) {
                adapter.commentItemClickListener.onCommentClick(position);
            }
        }
    }
}
