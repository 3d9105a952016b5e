/*
 * Binds game tables to list rows, each either a table card or an add-a-table card. getView
 * inflates or reuses a row with a cached holder and fetches the GameInfo through the null-safe
 * getItem. It then either hides every detail block for the ADD type or fills in blinds, seat
 * count, name, remaining time and the ante and insurance extras. The activity is kept in a field,
 * while the base class receives only its application context.
 */
package com.jalratra.chesscircle.ui.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.model.GameInfo;
import com.jalratra.chesscircle.util.TeamUtils;

import java.util.ArrayList;

public class GameDeskAdapter extends ListBaseAdapter<GameInfo> {

    private static final String TAG = "GameDeskAdapter";

    Activity activity;

    public GameDeskAdapter(Activity activity, ArrayList<GameInfo> list) {
        super(activity.getApplicationContext(), list);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DeskViewHolder holder;
        if (convertView == null) {
            holder = new DeskViewHolder();
            convertView = inflater.inflate(R.layout.list_team_gamedesk_item, null);
            holder.root = (RelativeLayout) convertView.findViewById(R.id.rl_gamedesk);
            holder.memberLayout = (LinearLayout) convertView.findViewById(R.id.ll_discovery_member);
            holder.chipLayout = (LinearLayout) convertView.findViewById(R.id.ll_discovery_chip);
            holder.timeLayout = (LinearLayout) convertView.findViewById(R.id.ll_discovery_time);
            holder.chipText = (TextView) convertView.findViewById(R.id.tv_discovery_chip);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_discovery_time);
            holder.memberText = (TextView) convertView.findViewById(R.id.tv_discovery_member);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_discovery_name);

            holder.tipText = (TextView) convertView.findViewById(R.id.tv_discovery_tip);
            holder.advanceLayout = (LinearLayout) convertView.findViewById(R.id.ll_gamedesk_advance);
            holder.anteText = (TextView) convertView.findViewById(R.id.tv_gamedesk_ante);
            holder.insuranceIcon = (ImageView) convertView.findViewById(R.id.iv_gamedesk_insurance);
            convertView.setTag(holder);
        } else {
            holder = (DeskViewHolder) convertView.getTag();
        }

        GameInfo gameInfo = (GameInfo)getItem(position);
        // When getItem returns null, the row is returned with none of its views changed.
        if(gameInfo != null){
            // The ADD card hides the chip, time, member and advance blocks and clears the name, so
            // a recycled table card shows only the create prompt.
            if(gameInfo.getDeskType() == GameInfo.DeskType.ADD){
                holder.root.setBackgroundResource(R.drawable.btn_chatroom_adddesk);
                holder.chipLayout.setVisibility(View.GONE);
                holder.timeLayout.setVisibility(View.GONE);
                holder.memberLayout.setVisibility(View.GONE);
                holder.advanceLayout.setVisibility(View.GONE);
                holder.nameText.setText("");
                holder.tipText.setText(context.getString(R.string.chatroom_adddesk_create));
            }else{
                holder.root.setBackgroundResource(R.drawable.btn_chatroom_sliverdesk);
                holder.chipLayout.setVisibility(View.VISIBLE);
                holder.timeLayout.setVisibility(View.VISIBLE);
                holder.memberLayout.setVisibility(View.VISIBLE);

                holder.chipText.setText(TeamUtils.formatBlinds(gameInfo.getSblinds()));
                // Seat count is shown against a fixed nine, e.g. 4 members gives 4/9.
                holder.memberText.setText(gameInfo.getMemberCount() + "/9");

                holder.nameText.setText(gameInfo.getName());
                holder.tipText.setText(context.getString(R.string.chatroom_adddesk_join));

                // A current time of zero skips the remaining calculation and shows the full
                // duration divided by 60 instead.
                if(gameInfo.getCurrentTime() != 0){

                    long startTimes = gameInfo.getCurrentTime() - gameInfo.getCreateTime();
                    // Remaining value is the duration quotient minus the elapsed quotient, both
                    // divided by 60 with integer truncation: durations 3600 and elapsed 1250 give
                    // 60 - 20 = 40. Zero or below shows the fixed ended text.
                    int seconds = gameInfo.getDurations()/60 - (int)(startTimes/60);
                    if(seconds <= 0){
                        holder.timeText.setText("已经结束");
                    }else{
                        holder.timeText.setText(TeamUtils.formatMinutes(seconds, true));
                    }
                    Log.d(TAG, "remainingTime :" + seconds);

                }else{
                    holder.timeText.setText(TeamUtils.formatMinutes(gameInfo.getDurations()/60, true));
                }

                // The advance block appears only when ante or tilt mode is nonzero; inside it the
                // ante text and insurance icon are toggled separately, so a recycled row resets
                // both.
                if(gameInfo.getAnteMode() == 0 && gameInfo.getTiltMode() == 0){
                    holder.advanceLayout.setVisibility(View.GONE);
                }else{
                    holder.advanceLayout.setVisibility(View.VISIBLE);
                    if(gameInfo.getAnteMode() != 0) {
                        holder.anteText.setVisibility(View.VISIBLE);
                        // Ante shown is the small blind times the ante mode, e.g. 5 and 2 give 10,
                        // passed as the format argument of the string resource.
                        holder.anteText.setText(context.getString(R.string.game_message_ante, gameInfo.getSblinds() * gameInfo.getAnteMode()));
                    }else{
                        holder.anteText.setVisibility(View.GONE);
                    }
                    if(gameInfo.getTiltMode() == 0){
                        holder.insuranceIcon.setVisibility(View.GONE);
                    }else{
                        holder.insuranceIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        // Null for a missing or empty list or an out-of-range position; getView checks for null
        // before binding.
        return (list == null || list.size() == 0 || position >= list.size()) ? null : list.get(position);
    }

    @Override
    public int getCount() {
        // Returns whatever the base class counts.
        return super.getCount();
    }

    /**
     * Caches the row's looked-up views so binding a recycled row needs no further findViewById
     * calls.
     */
    protected final class DeskViewHolder {
        public RelativeLayout root;
        public LinearLayout memberLayout;
        public LinearLayout chipLayout;
        public LinearLayout timeLayout;

        public TextView chipText;
        public TextView timeText;
        public TextView memberText;

        public TextView nameText;
        public TextView tipText;

        LinearLayout advanceLayout;
        TextView anteText;
        ImageView insuranceIcon;
    }

}
