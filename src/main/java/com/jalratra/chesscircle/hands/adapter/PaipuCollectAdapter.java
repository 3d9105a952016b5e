/*
 * Binds favourited hand records to list rows using a view holder: each row shows game name,
 * blinds, creation time, signed earnings, a five-card strip, the two hole cards and a coloured
 * hand-type label. The popup menu, its anchor and the isShowMore flag come from the base class.
 * Every bind rewrites every view's content and visibility, because rows are recycled and would
 * otherwise keep the last record's state.
 */
package com.jalratra.chesscircle.hands.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.model.GameInfo;
import com.jalratra.chesscircle.model.HandRecord;
import com.jalratra.chesscircle.util.AudioFileUtil;
import com.jalratra.chesscircle.util.TeamUtils;
import com.jalratra.chesscircle.hands.view.CardTypeView;
import com.jalratra.chesscircle.hands.view.HandCardView;
import com.jalratra.chesscircle.util.TimeUtil2;
import com.jalratra.chesscircle.view.DismissiblePopup;

import java.util.ArrayList;

/**
 * 描述 牌谱收藏列表适配器  独立记录
 */
public class PaipuCollectAdapter extends PaipuBaseAdapter {

    private static final String TAG = "PaipuCollectAdapter";


    /**
     * Leaves isShowMore at its default of true, so the more button is shown on every row.
     */
    public PaipuCollectAdapter(Context context, ArrayList<HandRecord> records, View layoutView,
                               DismissiblePopup.PaipuItemActionListener paipuItemActionListener,
                               DismissiblePopup.ShadowVisibilityListener shadowVisibilityListener) {
        super(context, records, layoutView, paipuItemActionListener, shadowVisibilityListener);
    }

    public PaipuCollectAdapter(Context context, ArrayList<HandRecord> records, View layoutView,
                               DismissiblePopup.PaipuItemActionListener paipuItemActionListener,
                               DismissiblePopup.ShadowVisibilityListener shadowVisibilityListener,
                               boolean isShowMore) {
        super(context, records, layoutView, paipuItemActionListener, shadowVisibilityListener, isShowMore);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CollectViewHolder holder;
        // The first bind of a row inflates the layout and caches its child views in a holder
        // stored as the tag; recycled rows fetch that holder with getTag, so findViewById runs
        // once per row view, not once per bind.
        if (convertView == null) {
            holder = new CollectViewHolder();
            convertView = inflater
                    .inflate(R.layout.list_paipu_collect_item, parent, false);
            holder.createTime = (TextView) convertView.findViewById(R.id.tv_game_create_time);
            holder.gameName = (TextView) convertView.findViewById(R.id.tv_game_name);
            holder.blind = (TextView) convertView.findViewById(R.id.tv_game_blind);
            holder.earnings = (TextView) convertView.findViewById(R.id.tv_game_earnings);
            holder.cardType = (TextView) convertView.findViewById(R.id.tv_paipu_cardtype);
            holder.cardTypeView = (CardTypeView) convertView.findViewById(R.id.mCardTypeView);
            holder.handCardView = (HandCardView) convertView.findViewById(R.id.mHandCardView);
            holder.moreButton = (ImageView) convertView.findViewById(R.id.btn_more);
            convertView.setTag(holder);
        } else {
            holder = (CollectViewHolder) convertView.getTag();
        }
        HandRecord handRecord = (HandRecord) getItem(position);
        GameInfo game = handRecord.getGameInfo();

        // getGameInfo must be non-null here, since its name, blinds and time are read with no
        // check.
        holder.gameName.setText(game.getName());
        holder.blind.setText(TeamUtils.formatBlinds(game.getSblinds()));
        holder.createTime.setText(TimeUtil2.formatTime(String.valueOf(game.getCreateTime())));

        //盈利
        int earningsValue = handRecord.getWinChips();
        // Positive values get a "+" prefix, negatives keep their own minus sign, and zero is shown
        // plainly; for example 25 gives "+25" in the gain colour, -25 gives "-25" in the lose
        // colour, and 0 gives "0" in the gain colour.
        if (earningsValue > 0) {
            holder.earnings.setText("+" + earningsValue);
            holder.earnings.setTextColor(context.getResources().getColor(R.color.record_item_earnings_gain_color));
        } else if (earningsValue < 0) {
            holder.earnings.setText(String.valueOf(earningsValue));
            holder.earnings.setTextColor(context.getResources().getColor(R.color.record_item_earnings_lose_color));
        } else {
            holder.earnings.setText("" + earningsValue);
            holder.earnings.setTextColor(context.getResources().getColor(R.color.record_item_earnings_gain_color));
        }

        // The visibility and listener are set on every bind so that a recycled row never keeps a
        // button or position from another record.
        if (isShowMore) {
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.moreButton.setOnClickListener(new MoreClickListener(position));
        } else {
            holder.moreButton.setVisibility(View.GONE);
        }

        // resetSmall swaps in the small card layout with all five cards face down; this clears
        // cards left by a previous record, because setCards returns without change on a null or
        // empty list.
        holder.cardTypeView.resetSmall();
        ArrayList<Integer> cards = handRecord.getCardTypeCards();
        holder.cardTypeView.setCards(cards);

        holder.handCardView.setHandCard(handRecord.getHandCards());
        // setHandCard ignores a null or empty list and would leave the previous record's cards, so
        // the view is hidden; INVISIBLE rather than GONE keeps its space so the row layout does
        // not shift.
        if (handRecord.getHandCards() == null || handRecord.getHandCards().isEmpty()) {
            holder.handCardView.setVisibility(View.INVISIBLE);
        } else {
            holder.handCardView.setVisibility(View.VISIBLE);
        }
        // The same hand-type value selects both the label text and its colour.
        int hantTypeValue = handRecord.getCardType();
        holder.cardType.setText(AudioFileUtil.getHandTypeName(context, hantTypeValue));
        holder.cardType.setTextColor(AudioFileUtil.getHandTypeColor(context, hantTypeValue));
        return convertView;
    }

    /**
     * Filled once when the row is inflated, then reused through the row's tag.
     */
    protected final class CollectViewHolder {
        public TextView createTime;
        public TextView gameName;
        public TextView blind;
        public TextView earnings;
        public TextView cardType;
        CardTypeView cardTypeView;
        HandCardView handCardView;
        ImageView moreButton;
    }

}
