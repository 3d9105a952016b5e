/*
 * Renders a PaipuAttachment message as a CirclePaipuView card. Each bind first sets the container
 * background and label alignment by message direction. It then converts the attachment to a
 * HandRecord with toPaipuInfo, fills the card, and puts both the long-click and the click handler
 * on the container. A click hands the record to the activity through PaipuClickListener.
 */
package com.jalratra.chesscircle.chat.session.viewholder;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.session.attachment.PaipuAttachment;
import com.jalratra.chesscircle.circle.view.CirclePaipuView;
import com.jalratra.chesscircle.model.HandRecord;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

public class PaipuMessageViewHolder extends MsgViewHolderBase {

    public PaipuMessageViewHolder() {
    }

    @Override
    protected int getContentResId() {
        return R.layout.message_paipu_item;
    }

    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {
        setupBackground();
        RelativeLayout rl_message_game = (RelativeLayout) findViewById(R.id.rl_message_game);
        CirclePaipuView mCirclePaipuView = (CirclePaipuView) findViewById(R.id.mCirclePaipuView);
        TextView tv_message_type = (TextView) findView(R.id.tv_message_type);
        PaipuAttachment attachment = (PaipuAttachment) message.getAttachment();
        // toPaipuInfo builds a new HandRecord on each bind; the card and the click listener share
        // that same instance.
        final HandRecord data = attachment.toPaipuInfo();
        mCirclePaipuView.setBackgroundResource(android.R.color.transparent);
        mCirclePaipuView.setData(data);
        // Unlike the bill card, both listeners sit on the container, not on the inner card view.
        rl_message_game.setOnLongClickListener(longClickListener);
        rl_message_game.setOnClickListener(new PaipuClickListener(this,data));

        // Matches the 2 that PaipuAttachment passes to its base class; for any other type the
        // label keeps its existing text.
        if(attachment.getType() == 2)
        {
            tv_message_type.setText(R.string.chatroom_msg_custom_type_paipu);
        }

    }

    @Override
    protected int leftBackground() {
        // Returns 0 in place of a drawable id, since setupBackground supplies the backgrounds.
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    protected String getMessageContent() {
        return message.getContent();
    }

    /**
     * Received messages get the friend background and a right-aligned type label; sent messages
     * get the own-side background and a left-aligned label.
     */
    private void setupBackground() {
        RelativeLayout rl_message_game = (RelativeLayout) findViewById(R.id.rl_message_game);
        TextView tv_message_type = (TextView) findView(R.id.tv_message_type);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_message_type.getLayoutParams();

        if (isReceivedMessage()) {
            rl_message_game.setBackgroundResource(R.drawable.chatroom_friend_item_black_bg);
            params.gravity = Gravity.RIGHT;
        } else {
            rl_message_game.setBackgroundResource(R.drawable.chatroom_my_item_black_bg);
            params.gravity = Gravity.LEFT;
        }

        tv_message_type.setLayoutParams(params);
    }
}
