/*
 * Shows a team's avatar as a mosaic of up to four member avatars, or a single club avatar when no
 * members are known. setGroupId draws at once from TeamDataCache. If that list is empty, it
 * fetches the members and redraws on success, provided the view still shows the same group.
 * Children are rebuilt on each call; onMeasure gives a lone child the whole area and otherwise a
 * quarter each, and onLayout fills a two-column grid left to right, top to bottom.
 */
package com.netease.nim.uikit.chesscircle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

/**
 * 群组头像：前4个成员的头像拼成2x2；没有成员信息时显示群组默认头像。
 */
public class GroupHeadView extends ViewGroup {

    private static final int MAX_HEADS = 4;

    private String groupId;

    public GroupHeadView(Context context) {
        super(context);
    }

    public GroupHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGroupId(final String groupId) {
        this.groupId = groupId;
        List<TeamMember> members = TeamDataCache.getInstance().getTeamMemberList(groupId);
        showMembers(members);
        // Only an empty cached list triggers a fetch; a cached non-empty list is shown as is.
        if (members.isEmpty()) {
            TeamDataCache.getInstance().fetchTeamMemberList(groupId, new SimpleCallback<List<TeamMember>>() {
                @Override
                public void onResult(boolean success, List<TeamMember> result) {
                    // 列表项复用后可能已换成别的群
                    if (success && groupId.equals(GroupHeadView.this.groupId)) {
                        showMembers(result);
                    }
                }
            });
        }
    }

    private void showMembers(List<TeamMember> members) {
        // Clears the old heads so repeated calls or a recycled view do not stack children.
        removeAllViews();
        if (members.isEmpty()) {
            HeadImageView head = new HeadImageView(getContext());
            head.loadClubAvatarByUrl(groupId, null, HeadImageView.DEFAULT_AVATAR_THUMB_SIZE);
            addView(head);
            return;
        }
        for (int i = 0; i < members.size() && i < MAX_HEADS; i++) {
            HeadImageView head = new HeadImageView(getContext());
            head.loadBuddyAvatar(members.get(i).getAccount());
            addView(head);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes are taken from the specs whatever their mode, so the view needs a definite size
        // from its parent.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        boolean single = getChildCount() == 1;
        // E.g. a 100 by 100 view: one child gets 100 by 100, and two to four children get 50 by 50
        // each, leaving cells empty when there are fewer than four.
        int childWidth = single ? width : width / 2;
        int childHeight = single ? height : height / 2;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // i % 2 picks the column and i / 2 the row: with 50 px cells, child 3 lands at 50,50.
            int left = (i % 2) * child.getMeasuredWidth();
            int top = (i / 2) * child.getMeasuredHeight();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
