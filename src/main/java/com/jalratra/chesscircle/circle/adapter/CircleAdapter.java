/*
 * RecyclerView adapter for the circle feed, with an optional header at position 0, one row per
 * CirclePost and an optional footer at the end. Binding a row fills in author, time, record, text,
 * likes and replies. It also attaches small listener objects that capture the row's feed index.
 * These listeners route taps to host-supplied listeners, comment dialogs, or a confirm-then-revoke
 * delete. The CirclePresenter built around this adapter reaches the CircleAdapterContract methods,
 * which edit feeds and redraw the whole list.
 */
package com.jalratra.chesscircle.circle.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.model.ChessRecord;
import com.jalratra.chesscircle.model.UserInfo;
import com.jalratra.chesscircle.chat.message.MessageFormatter;
import com.jalratra.chesscircle.circle.activity.CircleActivity;
import com.jalratra.chesscircle.circle.holder.CircleFooterViewHolder;
import com.jalratra.chesscircle.circle.holder.CircleHeaderViewHolder;
import com.jalratra.chesscircle.circle.holder.CircleItemViewHolder;
import com.jalratra.chesscircle.circle.listener.CircleActionListener;
import com.jalratra.chesscircle.circle.model.CircleComment;
import com.jalratra.chesscircle.circle.model.CirclePost;
import com.jalratra.chesscircle.circle.model.CircleReply;
import com.jalratra.chesscircle.circle.mvp.contract.CircleAdapterContract;
import com.jalratra.chesscircle.circle.mvp.presenter.CirclePresenter;
import com.jalratra.chesscircle.util.NetworkUtils;
import com.jalratra.chesscircle.ui.action.CircleAction;
import com.jalratra.chesscircle.user.AccountManager;
import com.jalratra.chesscircle.util.TimeUtil2;
import com.jalratra.chesscircle.view.dialog.ConfirmDialog;
import com.jalratra.chesscircle.view.dialog.DialogFactory;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

import java.util.ArrayList;
import java.util.List;

public class CircleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements CircleAdapterContract {
    private final String tag = "CircleAdapter";
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_FOOTER = 2;
    public int visibleHeaderCount = 4;
    public int maxCount = 100;
    Context context;
    /**
     * Held by reference from the constructor, so removals and added replies here show up in the
     * caller's list too.
     */
    ArrayList<CirclePost> feeds;
    private LayoutInflater inflater;
    private View headerView;
    private View footerView;
    CircleAction actions;
    OnUserClickListener avatarListener;
    OnLikeClickListener likeListener;
    CirclePresenter presenter;
    CircleActionListener actionListener;

    public CircleAdapter(Context context, ArrayList<CirclePost> feeds, CircleAction actions) {
        this.context = context;
        this.feeds = feeds;
        this.inflater = LayoutInflater.from(context);
        this.actions = actions;
        // The presenter is given this adapter, which implements CircleAdapterContract.
        this.presenter = new CirclePresenter(this);
    }

    public void setActionListener(CircleActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Nothing is notified here. A header's presence adds one to getItemCount and shifts every feed
     * row down by one in onBindViewHolder.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    /**
     * The argument is not consulted: whatever footer is set is dropped, and getItemCount shrinks
     * by one.
     */
    public void removeFooterView(View footerFrameView) {
        footerView = null;
    }

    /**
     * The literals 1, 2 and 0 match the header, footer and item view types. With a header, a
     * footer and 3 feeds, the count is 5: position 0 is the header, 4 is the footer and 1 to 3 are
     * feeds.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0 && headerView != null) {
            return 1;
        } else if (position + 1 == getItemCount() && footerView != null) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Header and footer are single view instances wrapped in a new holder on each request. If
        // the view has since been cleared, the type falls through to a normal feed row.
        if (viewType == 1 && headerView != null) {
            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new CircleHeaderViewHolder(headerView);
        } else if (viewType == 2 && footerView != null) {
            footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new CircleFooterViewHolder(footerView);
        } else {
            holder = new CircleItemViewHolder(inflater.inflate(R.layout.list_circle_item, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CircleHeaderViewHolder) {

        }

        if (holder instanceof CircleFooterViewHolder) {

        }

        if (holder instanceof CircleItemViewHolder) {
            // Converts the adapter position to a feeds index; with a header, position 3 maps to
            // feeds index 2.
            int realPosition = position - (headerView == null ? 0 : 1);
            final CirclePost feed = feeds.get(realPosition);
            CircleItemViewHolder feedView = ((CircleItemViewHolder) holder);
            final UserInfo user = feed.getAuthor();
            final int pos = realPosition;

            feedView.nameText.setText(MessageFormatter.getDisplayName(user));
            feedView.timeText.setText(TimeUtil2.format(feed.getTime(), null));
            feedView.avatarView.loadBuddyAvatarByUrl(user.getAccount(), user.getAvatar(),
                    HeadImageView.DEFAULT_AVATAR_THUMB_SIZE);
            // The listeners below capture this feed index at bind time. Every mutator in this
            // class calls notifyDataSetChanged, which rebinds visible rows and refreshes those
            // indexes.
            feedView.avatarView.setOnClickListener(new AvatarClickListener(this, user));
            feedView.commentButton.setOnClickListener(new CommentButtonListener(realPosition));

            // Type 1 posts carry a ChessRecord in getExtra. A type 1 post without one, type 2 and
            // any other type hide the record view. Each branch sets visibility because the row
            // view is recycled.
            if (feed.getType() == 1) {
                ChessRecord record = (ChessRecord) feed.getExtra();
                if (record != null) {
                    feedView.recordView.setVisibility(View.VISIBLE);
                    feedView.recordView.setData(record);
                    feedView.recordView.setOnClickListener(new RecordDetailsClickListener(this, feed));
                } else {
                    feedView.recordView.setVisibility(View.GONE);
                }
            } else if (feed.getType() == 2) {
                feedView.recordView.setVisibility(View.GONE);
            } else {
                feedView.recordView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(feed.getContent())) {
                feedView.contentText.setVisibility(View.VISIBLE);
                feedView.contentText.setText(feed.getContent());
            } else {
                feedView.contentText.setVisibility(View.GONE);
            }

            boolean liked = feed.isLiked();
            feedView.likeButton.setChecked(liked);
            // The number shown beside the like toggle is the value of getCommentCount formatted
            // into circle_like_count.
            feedView.likeButton.setText(String.format(context.getString(R.string.circle_like_count), feed.getCommentCount()));
            feedView.likeButton.setOnClickListener(new LikeButtonListener(realPosition));

            // getComments supplies the likers and getReplies the written replies; both casts
            // require the model to hold ArrayLists.
            ArrayList<CircleComment> likes = (ArrayList<CircleComment>) feed.getComments();
            ArrayList<CircleReply> comments = (ArrayList<CircleReply>) feed.getReplies();

            // The block appears if either list has entries, and the divider only when both do.
            if (comments != null && comments.size() != 0 || likes != null && likes.size() != 0) {
                feedView.likeLayout.setVisibility(View.VISIBLE);
                if (likes != null && likes.size() != 0 && comments != null && comments.size() != 0) {
                    feedView.divider.setVisibility(View.VISIBLE);
                } else {
                    // 只有点赞无评论或只有评论无点赞时不显示divider
                    feedView.divider.setVisibility(View.GONE);
                }
            } else {
                feedView.likeLayout.setVisibility(View.GONE);
            }

            if (likes == null || likes.size() == 0) {
                feedView.likeListView.setVisibility(View.GONE);
            } else {
                feedView.likeListView.setVisibility(View.VISIBLE);
                // A new LikeListAdapter is made on every bind. refresh runs last because the name
                // spans it builds take their click listener from the like view.
                feedView.likeAdapter = new LikeListAdapter(likes);
                feedView.likeListView.setAdapter(feedView.likeAdapter);
                feedView.likeListView.setSpanClickListener(new SpanClickAdapterListener(this));
                feedView.likeAdapter.refresh();
            }

                // Item clicks on the reply list are cleared; taps arrive instead through
                // CommentAdapter's comment click listener, and long presses open the options
                // dialog.
                if (feed.hasReplies()) {
                feedView.commentListView.setVisibility(View.VISIBLE);
                feedView.commentAdapter = new CommentAdapter(context, comments);
                feedView.commentListView.setAdapter(feedView.commentAdapter);
                feedView.commentAdapter.setCommentClickListener(
                        new CommentItemClickListener(this, comments, pos, feed));
                feedView.commentAdapter.notifyDataSetChanged();
                feedView.commentListView.setOnItemClickListener(null);
                feedView.commentListView.setOnItemLongClickListener(new CommentLongClickListener(this, comments, pos));
            } else {
                feedView.commentListView.setVisibility(View.GONE);
            }

            // Only the signed-in account's own posts show the delete button; a hidden button
            // receives no clicks even though its listener is set.
            if (!user.getAccount().equals(AccountManager.getInstance(context).getAccount())) {
                feedView.deleteButton.setVisibility(View.GONE);
            } else {
                feedView.deleteButton.setVisibility(View.VISIBLE);
            }
            feedView.deleteButton.setOnClickListener(new DeleteButtonListener(this, realPosition, feed));
        }
    }

    /**
     * Starts a new top-level comment on the feed. Unlike a tap on an existing reply, which passes
     * 1, the reply's author and its index, this passes 0, null and 0.
     */
    public class CommentButtonListener implements View.OnClickListener {
        private int position;

        public CommentButtonListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (actionListener != null) {
                actionListener.onCommentAction(0, presenter, position, 0, null, 0, feeds.get(position).getId());
            }
        }
    }

    /**
     * Passes the wanted new state, the opposite of the feed's current flag; the model is not
     * changed here.
     */
    public class LikeButtonListener implements View.OnClickListener {
        private int position;

        public LikeButtonListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (likeListener != null) {
                likeListener.onLikeClick(position, !feeds.get(position).isLiked());
            }
        }
    }

    /**
     * Warns and stops when offline. The casts require the context to be a CircleActivity; the
     * dialog is shown only if that activity is not finishing and not busy.
     */
    final void confirmDelete(int position, String recordId) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.show(context, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
        } else {
            ConfirmDialog dialog = DialogFactory.createConfirmDialog(context, null, context.getString(R.string.circle_delete_circle_tip), true, new DeleteDialogCallback(this, recordId));
            if (!((Activity) context).isFinishing() && !((CircleActivity) context).isBusy()) {
                dialog.show();
            }
        }
    }

    public void setLikeListener(OnLikeClickListener listener) {
        likeListener = listener;
    }

    public void setAvatarListener(OnUserClickListener listener) {
        this.avatarListener = listener;
    }

    public interface OnUserClickListener {
        void onUserClick(String account);
    }

    public interface OnLikeClickListener {
        void onLikeClick(int position, boolean isChecked);
    }

    /**
     * Empty or null feeds count as 0; with a header and footer but no feeds the count is 2.
     */
    @Override
    public int getItemCount() {
        return (feeds == null || feeds.size() == 0 ? 0 : feeds.size())
                + (headerView == null ? 0 : 1) + (footerView == null ? 0 : 1);
    }

    /**
     * Linear scan that removes only the first feed with a matching id. No match leaves the list
     * and the view unchanged.
     */
    @Override
    public void removeFeedById(String recordId) {
        for (int i = 0; i < feeds.size(); i++) {
            if (recordId.equals(feeds.get(i).getId())) {
                feeds.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onItemDeleted(int position) {
    }

    @Override
    public void onFeedUpdated(int position, String type) {

    }

    /**
     * Creates the reply list on first use, appends the new reply at its end, redraws, and then
     * tells the action listener if one is set.
     */
    @Override
    public void addComment(int position, int parenPosition, UserInfo target, CircleReply comment) {
        if (feeds.get(position).getReplies() == null) {
            ArrayList<CircleReply> replyList = new ArrayList<>();
            feeds.get(position).setReplies(replyList);
        }
        feeds.get(position).getReplies().add(comment);
        notifyDataSetChanged();
        if (actionListener != null) {
            actionListener.onCommentAdded();
        }
    }

    /**
     * The count is taken once before the loop. The loop breaks right after the removal, so no
     * shifted index is read; a null reply list means nothing is removed.
     */
    @Override
    public void removeComment(int position, String commentId) {
        List<CircleReply> comment = feeds.get(position).getReplies();
        int count = comment == null ? 0 : comment.size();
        for (int i = 0; i < count; i++) {
            if (commentId.equals(comment.get(i).getId())) {
                feeds.get(position).getReplies().remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }
}
