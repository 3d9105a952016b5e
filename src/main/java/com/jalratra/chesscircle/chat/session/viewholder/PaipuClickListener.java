/*
 * Click handler for a paipu message: it passes the bound HandRecord to
 * BaseMessageActivity.bindData, and does nothing when the context is any other type.
 */
package com.jalratra.chesscircle.chat.session.viewholder;

import android.view.View;

import com.jalratra.chesscircle.chat.session.activity.BaseMessageActivity;
import com.jalratra.chesscircle.model.HandRecord;

class PaipuClickListener implements View.OnClickListener {

    final PaipuMessageViewHolder holder;
    final HandRecord paipuInfo;

    PaipuClickListener(PaipuMessageViewHolder holder, HandRecord paipuInfo) {
        this.holder = holder;
        this.paipuInfo = paipuInfo;
    }

    @Override
    public void onClick(View view) {
        if(holder.context != null && holder.context instanceof BaseMessageActivity)
        {
            ((BaseMessageActivity)holder.context).bindData(paipuInfo);
        }
    }
}
