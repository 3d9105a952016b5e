/*
 * Looks up every view of one feed post once, when the holder is created, so binding code can set
 * them through public fields without repeated findViewById calls. The like and comment adapter
 * fields are not set here and start null.
 */
package com.jalratra.chesscircle.circle.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.circle.adapter.CommentAdapter;
import com.jalratra.chesscircle.circle.adapter.LikeListAdapter;
import com.jalratra.chesscircle.circle.view.CirclePaijuView;
import com.jalratra.chesscircle.circle.view.LikeListView;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

/**
 * One post of the feed (layout list_circle_item).
 */
public class CircleItemViewHolder extends RecyclerView.ViewHolder {
    public HeadImageView avatarView;
    public TextView nameText;
    public TextView timeText;
    public TextView contentText;
    /**
     * Shows a shared game record as a one-line summary.
     */
    public CirclePaijuView recordView;
    public CheckBox likeButton;
    public View commentButton;
    public View deleteButton;
    public View likeLayout;
    public View divider;
    /**
     * Paired with likeAdapter through LikeListView.setAdapter, which links the two both ways.
     */
    public LikeListView likeListView;
    public LikeListAdapter likeAdapter;
    /**
     * Comment list of the post, paired with the commentAdapter field.
     */
    public ListView commentListView;
    public CommentAdapter commentAdapter;

    /**
     * A layout without one of these ids leaves that field null, because findViewById returns null
     * for a missing id.
     */
    public CircleItemViewHolder(View itemView) {
        super(itemView);
        avatarView = (HeadImageView) itemView.findViewById(R.id.iv_circle_avatar);
        nameText = (TextView) itemView.findViewById(R.id.tv_circle_name);
        timeText = (TextView) itemView.findViewById(R.id.tv_circle_time);
        contentText = (TextView) itemView.findViewById(R.id.tv_circle_content);
        recordView = (CirclePaijuView) itemView.findViewById(R.id.circle_record_view);
        likeButton = (CheckBox) itemView.findViewById(R.id.cb_circle_like);
        commentButton = itemView.findViewById(R.id.btn_circle_comment);
        deleteButton = itemView.findViewById(R.id.btn_circle_delete);
        likeLayout = itemView.findViewById(R.id.ll_circle_like_comment);
        divider = itemView.findViewById(R.id.view_circle_divider);
        likeListView = (LikeListView) itemView.findViewById(R.id.tv_circle_likes);
        commentListView = (ListView) itemView.findViewById(R.id.lv_circle_comments);
    }
}
