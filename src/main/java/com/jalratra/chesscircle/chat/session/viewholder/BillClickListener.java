/*
 * Click handler for a bill message: when the holder's context is an Activity, it opens
 * RecordDetailsActivity for the bound ChessRecord with the FROM_LIST source; otherwise the click
 * does nothing.
 */
package com.jalratra.chesscircle.chat.session.viewholder;

import android.app.Activity;
import android.view.View;

import com.jalratra.chesscircle.model.ChessRecord;
import com.jalratra.chesscircle.ui.activity.RecordDetailsActivity;

class BillClickListener implements View.OnClickListener {

    final BillMessageViewHolder holder;
    final ChessRecord record;

    BillClickListener(BillMessageViewHolder holder, ChessRecord permium) {
        this.holder = holder;
        this.record = permium;
    }

    @Override
    public void onClick(View view) {
        if(holder.context instanceof Activity)
        {
            RecordDetailsActivity.start((Activity)holder.context,record,RecordDetailsActivity.FROM_LIST);
        }
    }
}
