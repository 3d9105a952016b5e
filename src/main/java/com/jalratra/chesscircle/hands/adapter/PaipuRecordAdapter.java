/*
 * Binds hand records to rows grouped by game: consecutive records with the same game id form a
 * run, and only its first row shows the game header and hand count. nodeMap gives each group id's
 * hand count, and nodePositionMap gives the list position where each group starts; from these the
 * row derives its 1-based number within the group and whether to draw a divider below. Earnings go
 * through CountFormatter, and the popup menu and isShowMore flag come from the base class.
 */
package com.jalratra.chesscircle.hands.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.model.GameInfo;
import com.jalratra.chesscircle.model.HandRecord;
import com.jalratra.chesscircle.util.AudioFileUtil;
import com.jalratra.chesscircle.util.TeamUtils;
import com.jalratra.chesscircle.hands.view.HandCardView;
import com.jalratra.chesscircle.util.TimeUtil2;
import com.jalratra.chesscircle.ui.format.CountFormatter;
import com.jalratra.chesscircle.view.DismissiblePopup;

import java.util.ArrayList;
import java.util.Map;

/**
 * 描述 牌谱独立记录排列
 */
public class PaipuRecordAdapter extends PaipuBaseAdapter {

    private static final String TAG = "PaipuRecordAdapter";

    //数据   <节点index , 节点手数>
    Map<Integer, Integer> nodeMap;
    // <节点index , 节点pos>
    Map<Integer, Integer> nodePositionMap;


    /**
     * Both maps are kept by reference, so changes the caller makes to them show up on the next
     * bind.
     */
    public PaipuRecordAdapter(Context context, ArrayList<HandRecord> records, Map<Integer, Integer> collectionNodeMap, Map<Integer, Integer> collectionNodePositionMap,
                              View layoutView, DismissiblePopup.PaipuItemActionListener paipuItemActionListener,
                              DismissiblePopup.ShadowVisibilityListener shadowVisibilityListener) {
        super(context, records, layoutView, paipuItemActionListener, shadowVisibilityListener);
        nodeMap = collectionNodeMap;
        nodePositionMap = collectionNodePositionMap;
    }

    public PaipuRecordAdapter(Context context, ArrayList<HandRecord> records, Map<Integer, Integer> collectionNodeMap, Map<Integer, Integer> collectionNodePositionMap,
                              View layoutView, DismissiblePopup.PaipuItemActionListener paipuItemActionListener,
                              DismissiblePopup.ShadowVisibilityListener shadowVisibilityListener,
                              boolean isShowMore) {
        super(context, records, layoutView, paipuItemActionListener, shadowVisibilityListener, isShowMore);
        nodeMap = collectionNodeMap;
        nodePositionMap = collectionNodePositionMap;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordViewHolder holder;
        // View holder: layouts are inflated and looked up once per row view, then reused through
        // the tag on recycled rows.
        if (convertView == null) {
            holder = new RecordViewHolder();
            convertView = inflater
                    .inflate(R.layout.list_paipu_record_item, parent, false);

            holder.infoLayout = (RelativeLayout) convertView.findViewById(R.id.rl_game_info);
            holder.gameDate = (TextView) convertView.findViewById(R.id.tv_game_date);
            holder.recordNo = (TextView) convertView.findViewById(R.id.tv_record_no);
            holder.collected = (TextView) convertView.findViewById(R.id.tv_game_collected);
            holder.handCount = (TextView) convertView.findViewById(R.id.tv_game_hand_count);
            holder.createTime = (TextView) convertView.findViewById(R.id.tv_game_create_time);
            holder.gameName = (TextView) convertView.findViewById(R.id.tv_game_name);
            holder.blind = (TextView) convertView.findViewById(R.id.tv_game_blind);
            holder.earnings = (TextView) convertView.findViewById(R.id.tv_game_earnings);
            holder.handType = (TextView) convertView.findViewById(R.id.tv_handtype);
            holder.moreButton = (ImageView) convertView.findViewById(R.id.btn_more);
            holder.divider = convertView.findViewById(R.id.view_divider_footer);
            holder.handCardView = (HandCardView) convertView.findViewById(R.id.mHandCardView);

            convertView.setTag(holder);
        } else {
            holder = (RecordViewHolder) convertView.getTag();
        }
        HandRecord handRecord = (HandRecord) getItem(position);
        GameInfo game = handRecord.getGameInfo();
        holder.gameName.setText(game.getName());
        holder.blind.setText(TeamUtils.formatBlinds(game.getSblinds()));
        holder.gameDate.setText(TimeUtil2.formatTime(String.valueOf(game.getCreateTime())));

        //是否显示牌局手数
        if (position != 0) {
            //比较上次
            HandRecord lastHand = (HandRecord) getItem(position - 1);
            // The header is shown at position 0 and wherever the previous row's game id differs;
            // for game ids A, A, B at positions 0, 1, 2 it is visible at 0 and 2 and hidden at 1.
            // This assumes records of one game are adjacent in the list.
            if (lastHand != null && lastHand.getGameInfo() != null && lastHand.getGameInfo().getGid().equals(game.getGid())) {
                holder.infoLayout.setVisibility(View.GONE);
                holder.handCount.setVisibility(View.GONE);
            } else {
                holder.infoLayout.setVisibility(View.VISIBLE);
                holder.handCount.setVisibility(View.VISIBLE);
            }
        } else {
            holder.infoLayout.setVisibility(View.VISIBLE);
            holder.handCount.setVisibility(View.VISIBLE);
        }
        //手数
        final int nodeIndex = handRecord.getGroupId();
        // Integer is passed to String.valueOf(Object), so a group id missing from nodeMap shows
        // "null手" instead of throwing.
        holder.handCount.setText(String.valueOf(nodeMap.get(nodeIndex)) + "手");
        // The row's number within its group is its position minus the group's start position, plus
        // one; a group starting at 5 gives row 7 the number 3. nodePositionMap must contain
        // nodeIndex, or the unboxing throws a NullPointerException.
        holder.recordNo.setText(String.valueOf(position - nodePositionMap.get(nodeIndex) + 1));

        //是否显示分割线
        if (nodePositionMap.containsKey(nodeIndex + 1) && position == nodePositionMap.get(nodeIndex + 1) - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            if (position != getCount() - 1) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
            }
        }

        //盈利
        int earningsValue = handRecord.getWinChips();
        // The formatted text is used for non-zero values only; the positive branch adds "+", the
        // negative branch shows the formatted text as returned, and zero prints the raw "0".
        String earningShow = CountFormatter.formatCount(earningsValue);
        if (earningsValue > 0) {
            holder.earnings.setText("+" + earningShow);
            holder.earnings.setTextColor(context.getResources().getColor(R.color.record_item_earnings_gain_color));
        } else if (earningsValue < 0) {
            holder.earnings.setText(earningShow);
            holder.earnings.setTextColor(context.getResources().getColor(R.color.record_item_earnings_lose_color));
        } else {
            holder.earnings.setText("" + earningsValue);
            holder.earnings.setTextColor(context.getResources().getColor(R.color.record_item_earnings_gain_color));
        }

        // The collected badge is set on every bind so that recycled rows do not keep another
        // record's state.
        if (handRecord.isCollected()) {
            holder.collected.setVisibility(View.VISIBLE);
        } else {
            holder.collected.setVisibility(View.GONE);
        }

        // As in the collect list, the listener is rebuilt each bind so it holds this row's
        // position.
        if (isShowMore) {
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.moreButton.setOnClickListener(new MoreClickListener(position));
        } else {
            holder.moreButton.setVisibility(View.GONE);
        }

        // One hand-type value selects both the label text and its colour.
        int handType = handRecord.getCardType();
        holder.handType.setText(AudioFileUtil.getHandTypeName(context, handType));
        holder.handType.setTextColor(AudioFileUtil.getHandTypeColor(context, handType));
        // HandCardView keeps its previous cards when given a null or empty list, so the view is
        // hidden in that case.
        holder.handCardView.setHandCard(handRecord.getHandCards());
        if (handRecord.getHandCards() == null || handRecord.getHandCards().isEmpty()) {
            holder.handCardView.setVisibility(View.INVISIBLE);
        } else {
            holder.handCardView.setVisibility(View.VISIBLE);
        }


        return convertView;
    }


    /**
     * Filled once at inflation; every bind then writes all of its views, so none carries stale
     * content.
     */
    protected final class RecordViewHolder {
        RelativeLayout infoLayout;
        public TextView gameDate;
        public TextView recordNo;
        public TextView collected;
        public TextView handCount; //牌局手数
        public TextView createTime;
        public TextView gameName;
        public TextView blind;
        public TextView earnings;
        public TextView handType;
        View divider;
        ImageView moreButton;

        HandCardView handCardView;
    }
}
