/*
 * Handles a tap on a reply inside a feed row. The field position is the feed's index, and the
 * argument is the reply's index in comments. If the signed-in account wrote the reply, the options
 * dialog opens for it. Otherwise, when an action listener is set, it starts a reply addressed to
 * that author with both indexes and the feed id.
 */
package com.jalratra.chesscircle.circle.adapter;

import com.jalratra.chesscircle.circle.model.CirclePost;
import com.jalratra.chesscircle.circle.model.CircleReply;
import com.jalratra.chesscircle.circle.view.CommentOptionsDialog;
import com.jalratra.chesscircle.user.AccountManager;

import java.util.ArrayList;

class CommentItemClickListener implements CommentAdapter.OnCommentItemClickListener {
    final CircleAdapter adapter;
    final ArrayList comments;
    final int position;
    final CirclePost feed;

    CommentItemClickListener(CircleAdapter adapter, ArrayList comments, int position, CirclePost feed) {
        this.adapter = adapter;
        this.comments = comments;
        this.position = position;
        this.feed = feed;
    }

    @Override
    public void onCommentClick(int position) {
        CircleReply comment = (CircleReply) comments.get(position);
        if (comment.getFrom().getAccount().equals(AccountManager.getInstance(adapter.context).getAccount())) {
            new CommentOptionsDialog(adapter.context, adapter.presenter, comment, this.position, adapter.actions).show();
        } else if (adapter.actionListener != null) {
            adapter.actionListener.onCommentAction(0, adapter.presenter, this.position, 1, comment.getFrom(), position, feed.getId());
        }
    }
}
