/*
 * Opens the comment options dialog for the long-pressed reply, whoever wrote it, using the feed
 * index captured at bind time. The argument is the reply's row index. Returning true consumes the
 * press, so no click follows it.
 */
package com.jalratra.chesscircle.circle.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.jalratra.chesscircle.circle.model.CircleReply;
import com.jalratra.chesscircle.circle.view.CommentOptionsDialog;

import java.util.ArrayList;

class CommentLongClickListener implements AdapterView.OnItemLongClickListener {
    final CircleAdapter adapter;
    final ArrayList comments;
    final int position;

    CommentLongClickListener(CircleAdapter adapter, ArrayList comments, int position) {
        this.adapter = adapter;
        this.comments = comments;
        this.position = position;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
        CircleReply comment = (CircleReply) comments.get(position);
        new CommentOptionsDialog(adapter.context, adapter.presenter, comment, this.position, adapter.actions).show();
        return true;
    }
}
