/*
 * Click handler for a finished game message. It looks up the locally stored ChessRecord by the
 * game id and opens its details when one is found and the context is an Activity. If no record is
 * found, it asks the BaseMessageActivity to search by the game id instead.
 */
package com.jalratra.chesscircle.chat.session.viewholder;

import android.app.Activity;
import android.view.View;

import com.jalratra.chesscircle.chat.session.activity.BaseMessageActivity;
import com.jalratra.chesscircle.cache.RecordDao;
import com.jalratra.chesscircle.model.ChessRecord;
import com.jalratra.chesscircle.model.GameInfo;
import com.jalratra.chesscircle.ui.activity.RecordDetailsActivity;

class GameDetailClickListener implements View.OnClickListener {

    final GameMessageViewHolder holder;
    final GameInfo gameInfo;

    GameDetailClickListener(GameMessageViewHolder holder, GameInfo gameInfo) {
        this.holder = holder;
        this.gameInfo = gameInfo;
    }

    @Override
    public void onClick(View view) {

        // The lookup runs on every click rather than at bind time, so a record saved after the
        // message was drawn is still found.
        ChessRecord record = RecordDao.findRecord(holder.context, gameInfo.getGid());

        if(holder.context instanceof Activity && record != null)
        {
            RecordDetailsActivity.start((Activity)holder.context,record,RecordDetailsActivity.FROM_LIST);
        }
        else
        {
            // This branch also runs when a record exists but the context is not an Activity; in
            // either case the call needs a BaseMessageActivity, otherwise nothing happens.
            if(holder.context instanceof BaseMessageActivity)
            {
                ((BaseMessageActivity)holder.context).search(gameInfo.getGid());
            }
        }
    }
}
