/*
 * Lists recent games with their creator, blinds, duration, seats, ante, insurance and invitation
 * state. getView reads a GameInfo and its owner for each position and picks the row background
 * from the caller-set backgroundId. It switches the status area between a ready label with an
 * optional new-notify icon and a remaining-time or finished label. Each visibility is set in both
 * branches, so a recycled row carries nothing over from its previous game.
 */
package com.jalratra.chesscircle.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.message.MessageFormatter;
import com.jalratra.chesscircle.model.GameInfo;
import com.jalratra.chesscircle.model.UserInfo;
import com.jalratra.chesscircle.util.TeamUtils;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

import java.util.ArrayList;

public class RecentGameAdapter extends ListBaseAdapter<GameInfo> {

    private static final String TAG = "RecentGameAdapter";

    /**
     * Defaults to transparent; any other value enables the top-row background for games whose top
     * flag is 1.
     */
    private int backgroundId = android.R.color.transparent;

    public RecentGameAdapter(Context context, ArrayList<GameInfo> list) {
        super(context, list);
    }

    /**
     * Takes effect on rows bound afterwards; nothing here triggers a redraw.
     */
    public void setBackgroundId(int backgroundId) {
        this.backgroundId = backgroundId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final RecentViewHolder holder;
        if (convertView == null) {
            holder = new RecentViewHolder();
            convertView = inflater.inflate(R.layout.list_recentgame_item, null);
            holder.root = (RelativeLayout) convertView.findViewById(R.id.rl_recentgame_item);
            holder.creatorAvatar = (HeadImageView) convertView.findViewById(R.id.iv_game_creator_userhead);
            holder.creatorName = (TextView) convertView.findViewById(R.id.tv_game_creator_nickname);
            holder.gameNameText = (TextView) convertView.findViewById(R.id.tv_game_name);
            holder.memberText = (TextView) convertView.findViewById(R.id.tv_game_member);
            holder.blindText = (TextView) convertView.findViewById(R.id.tv_game_blind);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_game_time);

            holder.anteText = (TextView) convertView.findViewById(R.id.tv_game_ante);
            holder.remainingTitleText = (TextView) convertView.findViewById(R.id.tv_game_remaining_title);
            holder.insuranceIcon = (ImageView) convertView.findViewById(R.id.iv_game_insurance);
            holder.remainingTimeText = (TextView) convertView.findViewById(R.id.tv_game_remaining_time);
            holder.inviteText = (TextView) convertView.findViewById(R.id.tv_recent_invite);
            holder.newNotifyIcon = (ImageView) convertView.findViewById(R.id.iv_recent_new_notify);
            convertView.setTag(holder);
        } else {
            holder = (RecentViewHolder) convertView.getTag();
        }

        GameInfo game = (GameInfo) getItem(position);
        UserInfo creator = game.getOwner();
        // The configured background is applied first and then replaced for top games, e.g.
        // backgroundId set to a drawable and getTop() returning 1 gives the top background. With
        // the default transparent value, no row gets it.
        holder.root.setBackgroundResource(backgroundId);
        if (backgroundId != android.R.color.transparent && game.getTop() == 1) {
            holder.root.setBackgroundResource(R.drawable.list_recentgame_item_top_bg);
        }
        // An empty avatar URL falls back to loading the avatar by account alone.
        if (!TextUtils.isEmpty(creator.getAvatar())) {
            holder.creatorAvatar.loadBuddyAvatarByUrl(creator.getAccount(), creator.getAvatar(), HeadImageView.DEFAULT_AVATAR_THUMB_SIZE);
        } else {
            holder.creatorAvatar.loadBuddyAvatar(creator.getAccount());
        }
        holder.gameNameText.setText(game.getName());
        holder.blindText.setText(TeamUtils.formatBlinds(game.getSblinds()));
        holder.timeText.setText(TeamUtils.formatDuration(game.getDurations()));
        if(game.getTiltMode() == 0){
            // INVISIBLE rather than GONE keeps the icon's space when there is no insurance.
            holder.insuranceIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.insuranceIcon.setVisibility(View.VISIBLE);
        }

        holder.memberText.setText(game.getMemberCount()+"/9");
        holder.creatorName.setText(MessageFormatter.getDisplayName(creator));
        if (game.getAnteMode() == 0) {
            holder.anteText.setVisibility(View.GONE);
        }else{
            holder.anteText.setVisibility(View.VISIBLE);
            // Ante equals the small blind times the ante mode, e.g. 10 and 3 give 30.
            int ante = game.getSblinds() * game.getAnteMode();
            holder.anteText.setText(String.format(context.getString(R.string.game_message_ante), ante));
        }

        // Status 0 shows the ready label and hides the remaining title. The new-notify icon
        // appears only in this state, and only when getNewNotify is nonzero.
        if(game.getStatus() == 0){
            holder.remainingTitleText.setVisibility(View.GONE);
            holder.remainingTimeText.setText(R.string.game_status_ready);
            if(game.getNewNotify() != 0) {
                holder.newNotifyIcon.setVisibility(View.VISIBLE);
            }else{
                holder.newNotifyIcon.setVisibility(View.GONE);
            }
        }else{
            holder.newNotifyIcon.setVisibility(View.GONE);
            long startTimes = game.getCurrentTime() - game.getCreateTime();
            // Remaining value is duration/60 minus elapsed/60 with integer truncation, e.g. 7200
            // and 1800 give 120 - 30 = 90. Zero or less shows the finished label with no title.
            int seconds = game.getDurations()/60 - (int)(startTimes/60);
            if(seconds <= 0){
                holder.remainingTitleText.setVisibility(View.GONE);
                holder.remainingTimeText.setText(R.string.game_status_finished);
            }else{
                holder.remainingTitleText.setVisibility(View.VISIBLE);
                holder.remainingTimeText.setText(TeamUtils.formatMinutes(seconds, true));
            }
            Log.d(TAG, "remainingTime :" + seconds);
        }

        // Only an invite flag of exactly 1 shows the invitation text.
        if(game.getInvite() == 1) {
            holder.inviteText.setVisibility(View.VISIBLE);
        }else{
            holder.inviteText.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Per-row cache of the views found at inflation, stored in the view tag.
     */
    protected final class RecentViewHolder {
        RelativeLayout root;
        public HeadImageView creatorAvatar;
        public TextView creatorName;
        public TextView gameNameText;
        public TextView memberText;
        public TextView blindText;
        public TextView timeText;
        public TextView anteText;
        public TextView remainingTitleText;
        public ImageView insuranceIcon;
        public TextView remainingTimeText;
        public TextView inviteText;
        ImageView newNotifyIcon;
    }
}
