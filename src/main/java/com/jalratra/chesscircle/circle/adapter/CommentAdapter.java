/*
 * Renders a post's replies in a ListView, one line of spanned text each: "sender: content", or
 * "sender <reply word> target: content". Nicknames become clickable spans, and each recycled row
 * keeps its own ClickSpanMovementMethod. A plain tap on the text reaches the comment click
 * listener with the row index only when that movement method's isClickHandled returns true.
 */
package com.jalratra.chesscircle.circle.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.circle.model.CircleReply;
import com.jalratra.chesscircle.circle.span.ClickSpanMovementMethod;
import com.jalratra.chesscircle.circle.span.ClickableSpanWrapper;
import com.jalratra.chesscircle.circle.span.SpanTextHolder;
import com.jalratra.chesscircle.ui.adapter.ListBaseAdapter;

import java.util.ArrayList;

public class CommentAdapter extends ListBaseAdapter<CircleReply> {
    OnCommentItemClickListener commentItemClickListener;

    public CommentAdapter(Context context, ArrayList<CircleReply> comments) {
        super(context, comments);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        CommentViewHolder holder;
        // The holder, with its movement method, is created once per inflated view and reused
        // whenever the view is recycled.
        if (convertView == null) {
            holder = new CommentViewHolder();
            // Inflated without a parent, so layout attributes on the item's root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_circle_comment_item, null);
            holder.textView = (TextView) convertView.findViewById(R.id.commentTv);
            holder.movementMethod = new ClickSpanMovementMethod(R.color.circle_name_selector_color,
                    R.color.circle_name_selector_color);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        CircleReply comment = list.get(position);
        String from = comment.getFrom().getNickname();
        String id = comment.getId();
        // Stays empty when the reply has no target, which drops the reply-to segment; a target
        // with an empty nickname is dropped the same way.
        String to = "";
        if (comment.getTo() != null) {
            to = comment.getTo().getNickname();
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The span index marks the role of the name: 0 for the sender, 1 for the target.
        builder.append(setClickableSpan(from, 0));
        if (!TextUtils.isEmpty(to)) {
            builder.append(" ");
            builder.append(context.getString(R.string.circle_reply));
            builder.append(" ");
            builder.append(setClickableSpan(to, 1));
        }
        builder.append(": ");
        builder.append(comment.getContent());

        holder.textView.setText(builder);
        ClickSpanMovementMethod method = holder.movementMethod;
        holder.textView.setMovementMethod(method);
        // A new listener is set on every call because a recycled view now shows a different
        // position.
        holder.textView.setOnClickListener(new CommentTextClickListener(this, method, position));
        return convertView;
    }

    class CommentViewHolder {
        TextView textView;
        ClickSpanMovementMethod movementMethod;
    }

    /**
     * Wraps the whole name in one ClickableSpanWrapper carrying the given index, built on a
     * SpanTextHolder of the same string with an empty second argument.
     */
    @NonNull
    private SpannableString setClickableSpan(String text, int position) {
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new ClickableSpanWrapper(new SpanTextHolder(ss, ""), position), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public void setCommentClickListener(OnCommentItemClickListener commentItemClickListener) {
        this.commentItemClickListener = commentItemClickListener;
    }

    public interface OnCommentItemClickListener {
        void onCommentClick(int position);
    }
}
