/*
 * StartListener that runs the deferred join: on start it calls dispatchGameAction with the holder
 * and game info held by the parent listener.
 */
package com.jalratra.chesscircle.chat.session.viewholder;

import com.jalratra.chesscircle.hotupdate.callback.StartListener;

class HotUpdateCallbackAdapter implements StartListener {

    final GameStatusClickListener parent;

    HotUpdateCallbackAdapter(GameStatusClickListener parent) {
        this.parent=parent;
    }

    @Override
    public void onStart() {
        parent.holder.dispatchGameAction(parent.gameInfo);
    }
}
