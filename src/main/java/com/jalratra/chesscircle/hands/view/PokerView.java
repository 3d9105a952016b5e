/*
 * Draws one playing card from an int code using a background, a rank image, and small and large
 * suit images. Each card starts showing only its back, with the three images hidden; setPokerInfo
 * reveals them and picks every resource from the code. A code maps to rank (card-1)/4+1 and suit
 * (card-1)%4+1, so card 45 gives rank 12 and suit 1, and card 52 gives rank 13 and suit 4.
 * resetSmall swaps to a smaller layout and returns the card to its back.
 */
package com.jalratra.chesscircle.hands.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalratra.chesscircle.R;

/**
 * 描述  扑克view  类似View   数字 花色组成
 */
public class PokerView extends RelativeLayout {

    View rootView;
    private Context context;


    RelativeLayout background;
    ImageView numberImage;
    ImageView flowerImage;
    ImageView flowerBigImage;

    public PokerView(Context context) {
        super(context);
        initViews(context);
    }

    public PokerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PokerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    /**
     * Replaces the inner layout and all image references, so later setPokerInfo calls act on the
     * small views; any card shown before reverts to its back.
     */
    public void resetSmall() {
        removeAllViews();
        rootView = LayoutInflater.from(context).inflate(R.layout.view_poker_small, null);

        background = (RelativeLayout) rootView.findViewById(R.id.rl_poker_bg);
        numberImage = (ImageView) rootView.findViewById(R.id.iv_num);
        flowerImage = (ImageView) rootView.findViewById(R.id.iv_flower);
        flowerBigImage = (ImageView) rootView.findViewById(R.id.iv_flower_big);

        numberImage.setVisibility(View.GONE);
        flowerImage.setVisibility(View.GONE);
        flowerBigImage.setVisibility(View.GONE);

        background.setBackgroundResource(R.mipmap.poker_bg);
        addView(rootView);
    }

    /**
     * Shares its lookup and reset steps with resetSmall; only the inflated layout differs.
     */
    private void initViews(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.view_poker, null);

        background = (RelativeLayout) rootView.findViewById(R.id.rl_poker_bg);
        numberImage = (ImageView) rootView.findViewById(R.id.iv_num);
        flowerImage = (ImageView) rootView.findViewById(R.id.iv_flower);
        flowerBigImage = (ImageView) rootView.findViewById(R.id.iv_flower_big);

        numberImage.setVisibility(View.GONE);
        flowerImage.setVisibility(View.GONE);
        flowerBigImage.setVisibility(View.GONE);

        background.setBackgroundResource(R.mipmap.poker_bg);
        addView(rootView);
    }


    /**
     * The images are made visible first because both init and resetSmall hide them; each of the
     * four resources is then derived from the same card code.
     */
    public void setPokerInfo(int card) {
        numberImage.setVisibility(View.VISIBLE);
        flowerImage.setVisibility(View.VISIBLE);
        flowerBigImage.setVisibility(View.VISIBLE);
        int backgroundResid = getBackgroundRes(card);
        background.setBackgroundResource(backgroundResid);
        int numberResid = getRankRes(card);
        numberImage.setImageResource(numberResid);
        int flowerResid = getSuitRes(card, false);
        flowerImage.setImageResource(flowerResid);
        int flowerBigResid = getSuitRes(card, true);
        flowerBigImage.setImageResource(flowerBigResid);
    }


    /**
     * 设置背景资源
     */
    public int getBackgroundRes(int card) {
        // K  Q  J 特殊处理背景

        int rank = (card-1)/4 + 1;

        // Only ranks 11, 12 and 13 get their own face backgrounds; card 41 gives (40)/4+1 = 11 and
        // so rank_fg_11, and every other rank uses poker_fg.
        int backgroundResourceId = R.mipmap.poker_fg;
        switch(rank)
        {
            case 11:
                backgroundResourceId = R.mipmap.rank_fg_11;
                break;
            case 12:
                backgroundResourceId = R.mipmap.rank_fg_12;
                break;
            case 13:
                backgroundResourceId = R.mipmap.rank_fg_13;
                break;
            default:
                break;
        }
        return backgroundResourceId;
    }


    /**
     * 设置数字res_id
     */
    public int getRankRes(int card) {
        // Integer division groups codes in fours: card 30 gives rank 29/4+1 = 8 and suit 29%4+1 =
        // 2.
        int rank = (card-1)/4 + 1;
        int suit = (card-1)%4 + 1;
        // Suits 1 and 2 select the rank1_* image set, and suits 3 and 4 select rank2_*.
        boolean blackFlag = (suit == 1) || (suit == 2);

        // Ranks with no case keep this default whatever the suit; codes 1 to 4 give rank 1 and so
        // show rank1_14.
        int rankResource = R.mipmap.rank1_14;
        switch (rank)
        {
            case 14:
                rankResource = blackFlag ? R.mipmap.rank1_14 : R.mipmap.rank2_14;
                break;
            case 13:
                rankResource = blackFlag ? R.mipmap.rank1_13 : R.mipmap.rank2_13;
                break;
            case 12:
                rankResource = blackFlag ? R.mipmap.rank1_12 : R.mipmap.rank2_12;
                break;
            case 11:
                rankResource = blackFlag ? R.mipmap.rank1_11 : R.mipmap.rank2_11;
                break;
            case 10:
                rankResource = blackFlag ? R.mipmap.rank1_10 : R.mipmap.rank2_10;
                break;
            case 9:
                rankResource = blackFlag ? R.mipmap.rank1_9 : R.mipmap.rank2_9;
                break;
            case 8:
                rankResource = blackFlag ? R.mipmap.rank1_8 : R.mipmap.rank2_8;
                break;
            case 7:
                rankResource = blackFlag ? R.mipmap.rank1_7 : R.mipmap.rank2_7;
                break;
            case 6:
                rankResource = blackFlag ? R.mipmap.rank1_6 : R.mipmap.rank2_6;
                break;
            case 5:
                rankResource = blackFlag ? R.mipmap.rank1_5 : R.mipmap.rank2_5;
                break;
            case 4:
                rankResource = blackFlag ? R.mipmap.rank1_4 : R.mipmap.rank2_4;
                break;
            case 3:
                rankResource = blackFlag ? R.mipmap.rank1_3 : R.mipmap.rank2_3;
                break;
            case 2:
                rankResource = blackFlag ? R.mipmap.rank1_2 : R.mipmap.rank2_2;
                break;
        }
        return rankResource;
    }

    /**
     * 设置花色logo res_id
     */
    public int getSuitRes(int card, boolean isLarge) {
        // isLarge picks the suit2_* set and otherwise suit1_*. Java's remainder keeps the sign, so
        // card 0 gives (-1)%4+1 = 0, matches no case, and keeps suit1_1.
        int suit = (card-1)%4 + 1;
        int suitResource = R.mipmap.suit1_1;
        switch (suit)
        {
            case 1:
                suitResource = isLarge ? R.mipmap.suit2_1 : R.mipmap.suit1_1;
                break;
            case 2:
                suitResource = isLarge ? R.mipmap.suit2_2 : R.mipmap.suit1_2;
                break;
            case 3:
                suitResource = isLarge ? R.mipmap.suit2_3 : R.mipmap.suit1_3;
                break;
            case 4:
                suitResource = isLarge ? R.mipmap.suit2_4 : R.mipmap.suit1_4;
                break;
        }
       return suitResource;
    }



}
