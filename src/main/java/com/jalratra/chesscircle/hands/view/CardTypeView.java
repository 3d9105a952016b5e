/*
 * A compound view that lays out five PokerView slots in a row, taken from an inflated layout. The
 * constructors inflate the normal-size layout; resetSmall discards it and inflates a small variant
 * with every card reset to its back. setCards then fills the slots in list order, so resetSmall
 * must come first or its new slots would replace the cards just set.
 */
package com.jalratra.chesscircle.hands.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.jalratra.chesscircle.R;

import java.util.ArrayList;

/**
 * 描述  5个扑克组成的牌型view
 */
public class CardTypeView extends LinearLayout {

    Context context;
    View rootView;
    PokerView pokerView1;
    PokerView pokerView2;
    PokerView pokerView3;
    PokerView pokerView4;
    PokerView pokerView5;

    public CardTypeView(Context context) {
        super(context);
        initViews(context);
    }

    public CardTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CardTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The layout is inflated with a null root and then added, so its root's layout_* attributes
     * are ignored and LinearLayout's default params apply.
     */
    private void initViews(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.view_cardtype, null);
        pokerView1 = (PokerView) rootView.findViewById(R.id.poker_1);
        pokerView2 = (PokerView) rootView.findViewById(R.id.poker_2);
        pokerView3 = (PokerView) rootView.findViewById(R.id.poker_3);
        pokerView4 = (PokerView) rootView.findViewById(R.id.poker_4);
        pokerView5 = (PokerView) rootView.findViewById(R.id.poker_5);
        addView(rootView);
    }

    /**
     * Each call inflates a fresh small layout and replaces the five slot references; any cards set
     * before are lost and every slot shows a back.
     */
    public void resetSmall() {
        removeAllViews();
        rootView = LayoutInflater.from(context).inflate(R.layout.view_cardtype_small, null);
        pokerView1 = (PokerView) rootView.findViewById(R.id.poker_1);
        pokerView2 = (PokerView) rootView.findViewById(R.id.poker_2);
        pokerView3 = (PokerView) rootView.findViewById(R.id.poker_3);
        pokerView4 = (PokerView) rootView.findViewById(R.id.poker_4);
        pokerView5 = (PokerView) rootView.findViewById(R.id.poker_5);

        pokerView1.resetSmall();
        pokerView2.resetSmall();
        pokerView3.resetSmall();
        pokerView4.resetSmall();
        pokerView5.resetSmall();

        addView(rootView);
    }

    /**
     * A null or empty list changes nothing. Elements after the fifth are ignored, and with fewer
     * than five cards the remaining slots keep what they showed before.
     */
    public void setCards(ArrayList<Integer> cards) {
        if (cards == null || cards.size() == 0) {
            return;
        }
        int size = cards.size();
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                pokerView1.setPokerInfo(cards.get(i));
            } else if (i == 1) {
                pokerView2.setPokerInfo(cards.get(i));
            } else if (i == 2) {
                pokerView3.setPokerInfo(cards.get(i));
            } else if (i == 3) {
                pokerView4.setPokerInfo(cards.get(i));
            } else if (i == 4) {
                pokerView5.setPokerInfo(cards.get(i));
            }
        }
    }

}
