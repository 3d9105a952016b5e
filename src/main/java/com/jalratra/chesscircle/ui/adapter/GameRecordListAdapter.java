/*
 * Renders a player's past games as a timeline. Each row shows the game's name, blinds, duration,
 * creator avatar and name, creation time and the player's earnings from the ChessRecord. A date
 * node with day and month appears where the creation day differs from the previous row, and the
 * connecting time line is hidden on the last row. Rows are bound through a holder cached in the
 * view tag. getItem comes from the base class, and every position is dereferenced as a record with
 * game info and an owner.
 */
package com.jalratra.chesscircle.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.message.MessageFormatter;
import com.jalratra.chesscircle.model.ChessRecord;
import com.jalratra.chesscircle.model.GameInfo;
import com.jalratra.chesscircle.model.UserInfo;
import com.jalratra.chesscircle.util.TeamUtils;
import com.jalratra.chesscircle.util.TimeUtil2;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

import java.util.ArrayList;

/**
 * 个人战绩列表
 */

public class GameRecordListAdapter extends ListBaseAdapter<ChessRecord> {
    private static final String TAG = "GameRecordListAdapter";
    public GameRecordListAdapter(Context context, ArrayList<ChessRecord> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates the row once and caches its twelve views in a holder tag; a recycled row reuses
        // them.
        final RecordViewHolder holder;
        if (convertView == null) {
            holder = new RecordViewHolder();
            convertView = inflater.inflate(R.layout.list_game_record_item, null);
            holder.creatorAvatar = (HeadImageView) convertView.findViewById(R.id.iv_game_creator_userhead);
            holder.dayText = (TextView) convertView.findViewById(R.id.tv_game_date_node_day);
            holder.monthText = (TextView) convertView.findViewById(R.id.tv_game_date_node_month);
            holder.createTimeText = (TextView) convertView.findViewById(R.id.tv_game_create_time);
            holder.creatorName = (TextView) convertView.findViewById(R.id.tv_game_creator_nickname);
            holder.gameNameText = (TextView)convertView.findViewById(R.id.tv_game_name);
            holder.blindText = (TextView)convertView.findViewById(R.id.tv_game_blind);
            holder.durationText = (TextView)convertView.findViewById(R.id.tv_game_duration);
            holder.anteText = (TextView)convertView.findViewById(R.id.tv_game_ante);
            holder.insuranceIcon = (ImageView)convertView.findViewById(R.id.iv_game_insurance);
            holder.earningsText = (TextView)convertView.findViewById(R.id.tv_game_earnings);
            holder.timeLine = convertView.findViewById(R.id.view_time_line);
            convertView.setTag(holder);
        } else {
            holder = (RecordViewHolder) convertView.getTag();
        }

        ChessRecord mGameRecord = (ChessRecord)getItem(position);
        GameInfo game = mGameRecord.getGameInfo();

        // Blinds and duration text come from TeamUtils formatting of the small blind and the
        // duration values.
        holder.gameNameText.setText(game.getName());
        holder.blindText.setText(TeamUtils.formatBlinds(game.getSblinds()));
        holder.durationText.setText(TeamUtils.formatDuration(game.getDurations()));

        int ante = 0;
        holder.anteText.setText(String.format(context.getString(R.string.game_message_ante), ante));

        UserInfo creator = game.getOwner();
        // Logs the creator's account and avatar URL at debug level before the thumbnail is loaded.
        Log.d(TAG, "creator:" + creator.getAccount() + ";avater:" +creator.getAvatar());
        holder.creatorAvatar.loadBuddyAvatarByUrl(creator.getAccount(), creator.getAvatar(), HeadImageView.DEFAULT_AVATAR_THUMB_SIZE);
        holder.createTimeText.setText(TimeUtil2.getTimeText(String.valueOf(game.getCreateTime())));

        // Show the date node only for the first record of each day
        if(position != 0){
            ChessRecord preGameRecord = (ChessRecord)getItem(position - 1);
            // A null previous item, or a different day as judged by TimeUtil2.isSameDay, falls
            // through to showing the node. The same day hides both texts, and INVISIBLE keeps
            // their layout space.
            if(preGameRecord != null && TimeUtil2.isSameDay(preGameRecord.getGameInfo().getCreateTime(), game.getCreateTime())) {
                holder.dayText.setVisibility(View.INVISIBLE);
                holder.monthText.setVisibility(View.INVISIBLE);
            }else{
                String day = TimeUtil2.getDayText(String.valueOf(game.getCreateTime()));
                String month = TimeUtil2.getMonthText(String.valueOf(game.getCreateTime()));
                holder.dayText.setVisibility(View.VISIBLE);
                holder.dayText.setText(day);
                holder.monthText.setText(month);

                // Month is hidden when the day text equals the today or yesterday string, e.g. a
                // game from yesterday shows only the yesterday label.
                if(day.equals(context.getString(R.string.today)) || day.equals(context.getString(R.string.yesterday))) {
                    holder.monthText.setVisibility(View.INVISIBLE);
                }else{
                    holder.monthText.setVisibility(View.VISIBLE);
                }
            }
        }else{
            // The first row has no predecessor, so it always shows the node, with the same
            // today/yesterday rule for the month.
            String day = TimeUtil2.getDayText(String.valueOf(game.getCreateTime()));
            String month = TimeUtil2.getMonthText(String.valueOf(game.getCreateTime()));
            holder.dayText.setVisibility(View.VISIBLE);
            holder.monthText.setText(month);
            holder.dayText.setText(day);

            if(day.equals(context.getString(R.string.today)) || day.equals(context.getString(R.string.yesterday))) {
                holder.monthText.setVisibility(View.INVISIBLE);
            }else{
                holder.monthText.setVisibility(View.VISIBLE);
            }
        }

        if(game.getTiltMode() == 0){
            holder.insuranceIcon.setVisibility(View.GONE);
        } else {
            holder.insuranceIcon.setVisibility(View.VISIBLE);
        }

        holder.insuranceIcon.setVisibility(View.GONE);
        // Creator name goes through MessageFormatter.getDisplayName on the same UserInfo used for
        // the avatar.
        holder.creatorName.setText(MessageFormatter.getDisplayName(creator));

        // Positive earnings get an explicit plus and the gain color, e.g. 150 shows +150. Negative
        // values already carry their minus, e.g. -30, and zero shows 0 in the gain color.
        int earnings = mGameRecord.getEarnings();
        if (earnings > 0) {
            holder.earningsText.setText("+" + earnings);
            holder.earningsText.setTextColor(context.getResources().getColor(R.color.record_item_earnings_gain_color));
        } else if(earnings < 0) {
            holder.earningsText.setText(String.valueOf(earnings));
            holder.earningsText.setTextColor(context.getResources().getColor(R.color.record_item_earnings_lose_color));
        } else {
            holder.earningsText.setText("" + earnings);
            holder.earningsText.setTextColor(context.getResources().getColor(R.color.record_item_earnings_gain_color));
        }

        // The vertical time line is hidden on the row at getCount() - 1 and made visible on the
        // others, because rows are recycled.
        if(position == getCount() -1 ){
            holder.timeLine.setVisibility(View.GONE);
        }else{
            holder.timeLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * View cache attached to each inflated row as its tag.
     */
    protected final class RecordViewHolder {
        public HeadImageView creatorAvatar;
        public TextView dayText;
        public TextView monthText;
        public TextView createTimeText;

        public TextView creatorName;
        public TextView gameNameText;
        public TextView blindText;
        public TextView durationText;
        public TextView anteText;
        public ImageView insuranceIcon;
        public TextView earningsText;

        public View timeLine;
    }
}
