/*
 * Shows each player's result in one game as ranked rows: rank from list position, display name,
 * buy-ins, win amount and avatar, with the signed-in account in its own color. The isInsurance
 * flag chosen at construction switches the rows to insurance buys and earnings and turns off the
 * checked-row highlight and the insurance tag. checkPosition marks one row and redraws.
 * updateUIByMySelf resizes an avatar depending on whether it belongs to the account returned by
 * ChatCache.getAccount().
 */
package com.jalratra.chesscircle.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.StringResultCallback;
import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.chat.message.MessageFormatter;
import com.jalratra.chesscircle.model.BillItem;
import com.jalratra.chesscircle.model.UserInfo;
import com.jalratra.chesscircle.util.DensityUtil;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

import java.util.ArrayList;

/**
 * 战绩详情列表
 */

public class RecordMemberListAdapter extends ListBaseAdapter<BillItem> {
    private static final String TAG = "RecordMemberListAdapter";
    StringResultCallback mOnAvaterClickListener;
    /**
     * -1 marks no checked row, since no position is negative.
     */
    private int checkPosition = -1;
    /**
     * Fixed at construction; the two-argument constructor leaves it false.
     */
    private boolean isInsurance = false;

    public RecordMemberListAdapter(Context context, ArrayList<BillItem> list) {
        super(context, list);
    }

    public RecordMemberListAdapter(Context context, ArrayList<BillItem> list, boolean isInsurance) {
        super(context, list);
        this.isInsurance = isInsurance;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MemberViewHolder holder;
        if (convertView == null) {
            holder = new MemberViewHolder();
            convertView = inflater.inflate(R.layout.list_record_member_item, null);
            holder.itemLayout = (LinearLayout)convertView.findViewById(R.id.ll_record_item);
            holder.avatar = (HeadImageView) convertView.findViewById(R.id.iv_game_userhead);
            holder.insuranceTag = (ImageView)convertView.findViewById(R.id.iv_insurance_tag);
            holder.rankText = (TextView)convertView.findViewById(R.id.tv_record_rank);
            holder.earningsText = (TextView)convertView.findViewById(R.id.tv_game_earnings);
            holder.nameText = (TextView)convertView.findViewById(R.id.tv_game_name);
            holder.buysText = (TextView)convertView.findViewById(R.id.tv_game_buys);
            holder.dividerView = convertView.findViewById(R.id.view_divider_footer);
            convertView.setTag(holder);
        } else {
            holder = (MemberViewHolder) convertView.getTag();
        }

        BillItem mBillItem = (BillItem)getItem(position);
        UserInfo user = mBillItem.getUserInfo();
        // Rank is position plus one, so the list must already be in ranking order, e.g. the third
        // item shows 3.
        holder.rankText.setText(String.valueOf(position + 1));

        holder.nameText.setText(MessageFormatter.getDisplayName(user));
        // Insurance mode never shows the tag or the checked background; the background is reset to
        // transparent so a recycled row drops any highlight.
        if(isInsurance) {
            holder.buysText.setText(String.valueOf(mBillItem.getInsuranceBuys()));
            holder.insuranceTag.setVisibility(View.GONE);
            holder.itemLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        }else{
            holder.buysText.setText(String.valueOf(mBillItem.getBuys()));
            if(mBillItem.getInsuranceBuys() > 0){
                holder.insuranceTag.setVisibility(View.VISIBLE);
            }else{
                holder.insuranceTag.setVisibility(View.GONE);
            }
            if(checkPosition == position){
                holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.game_record_details_checked_bg_color));
            }else{
                holder.itemLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            }
        }

        // Winnings come from getWinChips, or from getInsuranceEarnings in insurance mode, and are
        // formatted as +N, -N or 0: 80 shows +80 in the gain color and -45 shows -45 in the lose
        // color.
        int earnings = mBillItem.getWinChips();
        if(isInsurance) {
            earnings = mBillItem.getInsuranceEarnings();
        }
        if (earnings > 0) {
            holder.earningsText.setText("+" + earnings);
            holder.earningsText.setTextColor(context.getResources().getColor(R.color.record_item_earnings_gain_color));
        } else if(earnings < 0) {
            holder.earningsText.setText("-"+Math.abs(earnings));
            holder.earningsText.setTextColor(context.getResources().getColor(R.color.record_item_earnings_lose_color));
        } else {
            holder.earningsText.setText(earnings+"");
            holder.earningsText.setTextColor(context.getResources().getColor(R.color.record_item_earnings_gain_color));
        }

        // The footer divider is hidden on the last row, with INVISIBLE keeping its height, and
        // shown on the others because rows are recycled.
        if(position == getCount() -1 ){
            holder.dividerView.setVisibility(View.INVISIBLE);
        }else{
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        // A new listener carrying this adapter and the row's user is attached on every bind,
        // replacing the one from the row's earlier use.
        holder.avatar.setOnClickListener(new MemberClickListener(this, user));
        if(user.getAccount().equals(ChatCache.getAccount())){
            holder.avatar.loadBuddyAvatarByUrl(user.getAccount(), user.getAvatar(), HeadImageView.DEFAULT_AVATAR_THUMB_SIZE);
        }else{
            holder.avatar.loadBuddyAvatarByUrl(user.getAccount(), user.getAvatar(), HeadImageView.DEFAULT_AVATAR_THUMB_SIZE);
        }

        // Runs after the earnings color, so the signed-in user's name, buys and earnings all take
        // the self color. For other users only name and buys are set to white, and earnings keep
        // the gain or lose color.
        if(ChatCache.getAccount().equals(user.getAccount())){
            holder.nameText.setTextColor(context.getResources().getColor(R.color.record_me_text_color));
            holder.earningsText.setTextColor(context.getResources().getColor(R.color.record_me_text_color));
            holder.buysText.setTextColor(context.getResources().getColor(R.color.record_me_text_color));
        }else{
            holder.nameText.setTextColor(context.getResources().getColor(android.R.color.white));
            holder.buysText.setTextColor(context.getResources().getColor(android.R.color.white));
        }
        return convertView;
    }

    /**
     * Stores the row and calls notifyDataSetChanged so visible rows rebind and only the matching
     * position gets the checked background; -1 clears it.
     */
    public void checkPosition(int position){
        checkPosition = position;
        notifyDataSetChanged();
    }


    public void setOnAvaterClickListener(StringResultCallback onAvaterClick) {
        this.mOnAvaterClickListener = onAvaterClick;
    }

    /**
     * Edits the avatar's existing layout params in place and sets them back so the new size
     * applies: 50 dp for the signed-in account and 40 dp for anyone else, converted with
     * DensityUtil.dpToPx.
     */
    public void updateUIByMySelf(String account, HeadImageView avatarImage){
        ViewGroup.LayoutParams params = avatarImage.getLayoutParams();
        if(account.equals(ChatCache.getAccount())){
            params.width = DensityUtil.dpToPx(context, 50);
            params.height = DensityUtil.dpToPx(context, 50);
        }else{
            params.width = DensityUtil.dpToPx(context, 40);
            params.height = DensityUtil.dpToPx(context, 40);
        }
        avatarImage.setLayoutParams(params);
    }

    /**
     * View cache stored as each row's tag at inflation.
     */
    protected final class MemberViewHolder {
        public LinearLayout itemLayout;
        public HeadImageView avatar;
        ImageView insuranceTag;
        public TextView rankText;
        public TextView earningsText;
        public TextView nameText;
        public TextView buysText;

        View dividerView;
    }
}
