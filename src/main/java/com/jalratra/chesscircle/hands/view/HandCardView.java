/*
 * Shows two hole cards fanned apart, tilted -12 and +12 degrees. setHandCard writes the first two
 * list elements into the two PokerViews; a null or empty list leaves whatever was shown before.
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
 * 描述  2个扑克 角度倾斜组成的手牌view
 */
public class HandCardView extends LinearLayout {

    Context context;
    View rootView;
    PokerView pokerView1;
    PokerView pokerView2;


    public HandCardView(Context context) {
        super(context);
        initViews(context);
    }

    public HandCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HandCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.view_hardcard, null);
        pokerView1 = (PokerView) rootView.findViewById(R.id.poker_1);
        pokerView2 = (PokerView) rootView.findViewById(R.id.poker_2);

        // Rotation is in degrees around the view's pivot, the centre by default; the two opposite
        // angles fan the cards apart.
        pokerView1.setRotation(-12);
        pokerView2.setRotation(12);

        addView(rootView);
    }


    /**
     * Only elements 0 and 1 are used, and a single-card list updates only the first card.
     */
    public void setHandCard(ArrayList<Integer> cards) {
        if (cards == null || cards.size() == 0) {
            return;
        }
        int size = cards.size();
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                pokerView1.setPokerInfo(cards.get(i));
            } else if (i == 1) {
                pokerView2.setPokerInfo(cards.get(i));
            }
        }
    }

}
