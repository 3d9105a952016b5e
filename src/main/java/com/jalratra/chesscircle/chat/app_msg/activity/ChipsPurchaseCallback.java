/*
 * Defers joining the game until the update check calls onStart, then joins with the code captured
 * when the message was tapped.
 */
package com.jalratra.chesscircle.chat.app_msg.activity;

import com.jalratra.chesscircle.chat.app_msg.bean.BuyChipsMessage;
import com.jalratra.chesscircle.hotupdate.callback.StartListener;

class ChipsPurchaseCallback implements StartListener {
    final AppMessageActivity activity;
    final BuyChipsMessage chips;

    ChipsPurchaseCallback(AppMessageActivity activity, BuyChipsMessage chipsMessage) {
        super();
        this.activity = activity;
        this.chips = chipsMessage;
    }

    @Override
    public void onStart() {
        activity.sendBuyChipsRequest(chips.getCode());
    }
}
