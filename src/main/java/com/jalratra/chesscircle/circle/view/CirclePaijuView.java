/*
 * Shows a game record as one line built from the circle_paiju_summary string, filling in the game
 * name, blinds, hand count and signed earnings.
 */
package com.jalratra.chesscircle.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.model.ChessRecord;
import com.jalratra.chesscircle.model.GameInfo;
import com.jalratra.chesscircle.util.TeamUtils;

/**
 * The card of a shared game record: game name, blinds, hands played and the player's gain.
 */
public class CirclePaijuView extends TextView {

    public CirclePaijuView(Context context) {
        super(context);
    }

    public CirclePaijuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(ChessRecord record) {
        // A null record blanks the text so a reused view shows nothing stale.
        if (record == null) {
            setText("");
            return;
        }
        GameInfo game = record.getGameInfo();
        String name = game == null ? "" : game.getName();
        String blinds = game == null ? "" : TeamUtils.formatBlinds(game.getSblinds());
        // Earnings get a plus sign only when positive: 120 shows +120, -30 shows -30 and 0 shows
        // 0. A missing game leaves the name and blinds empty.
        setText(getContext().getString(R.string.circle_paiju_summary, name, blinds, record.getAllHands(),
                (record.getEarnings() > 0 ? "+" : "") + record.getEarnings()));
    }
}
