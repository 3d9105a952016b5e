/*
 * Builds the single line of liker names for a post: a like icon, then each nickname as a clickable
 * span, separated by ", ". It is not an Android adapter. refresh writes the text straight into the
 * attached LikeListView, so setLikeListView must have run first. Each span's click listener is
 * read from that view while the text is built.
 */
package com.jalratra.chesscircle.circle.adapter;

import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.circle.model.CircleComment;
import com.jalratra.chesscircle.circle.span.ClickSpanMovementMethod;
import com.jalratra.chesscircle.circle.span.ClickableSpanWrapper;
import com.jalratra.chesscircle.circle.view.LikeListView;

import java.util.List;

public class LikeListAdapter {
    private List<CircleComment> likes;
    private LikeListView likeListView;

    public LikeListAdapter(List<CircleComment> likes) {
        this.likes = likes;
    }

    public List<CircleComment> getLikes() {
        return likes;
    }

    public
    @NonNull
    void setLikeListView(LikeListView likeListView) {
        this.likeListView = likeListView;
    }

    public int getCount() {
        // Returns 0 for a null or empty list.
        return (likes != null && likes.size() > 0) ? likes.size() : 0;
    }

    public Object getItem(int position) {
        // Returns null when the list is null or the position is at or past its end.
        return (likes != null && likes.size() > position) ? likes.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public void refresh() {
        CircleComment like;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (likes != null && likes.size() > 0) {
            builder.append(buildLikeIcon());
            // The loop index, not a count of printed names, goes into each span, so a click
            // reports the liker's list position even if null entries were skipped. For example,
            // [A, B] becomes the icon followed by "A, B".
            for (int i = 0; i < likes.size(); i++) {
                like = likes.get(i);
                if (like != null) {
                    builder.append(buildLikeSpan(like.getUser().getNickname(), i));
                    if (i != likes.size() - 1) {
                        builder.append(", ");
                    }
                }
            }
        }
        this.likeListView.setText(builder);
        // A new movement method is installed on every refresh so the name spans respond to taps.
        this.likeListView.setMovementMethod(new ClickSpanMovementMethod(R.color.circle_name_selector_color));
    }

    @NonNull
    private SpannableString buildLikeSpan(String nick, int index) {
        SpannableString span = new SpannableString(nick);
        span.setSpan(new ClickableSpanWrapper(likeListView.getSpanClickListener(), index), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * The image covers only the first of two spaces; the second space separates the icon from the
     * first name. The image is loaded through ChatCache's context rather than a view's.
     */
    private SpannableString buildLikeIcon() {
        SpannableString span = new SpannableString("  ");
        span.setSpan(
                new ImageSpan(ChatCache.getContext(), R.mipmap.icon_circle_like_unchecked, ImageSpan.ALIGN_BASELINE),
                0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
