/*
 * Click handler for a running game message. It does nothing while a hot update is in progress or
 * when the context is not a BaseMessageActivity. If an update is due, the activity starts it and
 * the join is deferred to the update callback; otherwise the join is dispatched at once.
 */
package com.jalratra.chesscircle.chat.session.viewholder;

import android.view.View;

import com.jalratra.chesscircle.chat.session.activity.BaseMessageActivity;
import com.jalratra.chesscircle.hotupdate.HotUpdateState;
import com.jalratra.chesscircle.model.GameInfo;

class GameStatusClickListener implements View.OnClickListener {

    final GameMessageViewHolder holder;
    final GameInfo gameInfo;

    GameStatusClickListener(GameMessageViewHolder holder, GameInfo gameInfo) {
        this.holder = holder;
        this.gameInfo = gameInfo;
    }

    @Override
    public void onClick(View view) {
        if(!HotUpdateState.isUpdating() && holder.context instanceof BaseMessageActivity)
        {
            // When an update is due, the join does not run here; HotUpdateCallbackAdapter runs it
            // when the update reports its start.
            if(HotUpdateState.isUpdateDue())
            {
                ((BaseMessageActivity)holder.context).startUpdate(new HotUpdateCallbackAdapter(this));
            }
            else
            {
                holder.dispatchGameAction(gameInfo);
            }
        }
    }
}
