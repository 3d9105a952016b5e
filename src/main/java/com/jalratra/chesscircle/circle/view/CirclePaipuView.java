package com.jalratra.chesscircle.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.model.GameInfo;
import com.jalratra.chesscircle.model.HandRecord;

/**
 * The card of a shared hand: the game it was played in, its hand number and the chips won.
 */
public class CirclePaipuView extends TextView {

    public CirclePaipuView(Context context) {
        super(context);
    }

    public CirclePaipuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(HandRecord hand) {
        if (hand == null) {
            setText("");
            return;
        }
        GameInfo game = hand.getGameInfo();
        setText(getContext().getString(R.string.circle_paipu_summary, game == null ? "" : game.getName(),
                hand.getHandsCount(), (hand.getWinChips() > 0 ? "+" : "") + hand.getWinChips()));
    }
}
