/*
 * Renders a BillAttachment message as a CirclePaijuView card inside a chat list. Each bind first
 * sets the container background and label alignment by message direction. It then fills the card
 * from the attachment's ChessRecord and wires a long-click to the inherited listener. A click goes
 * to BillClickListener.
 */
package com.jalratra.chesscircle.chat.session.viewholder;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.session.attachment.BillAttachment;
import com.jalratra.chesscircle.circle.view.CirclePaijuView;
import com.jalratra.chesscircle.model.ChessRecord;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

public class BillMessageViewHolder extends MsgViewHolderBase {

    public BillMessageViewHolder() {
    }

    @Override
    protected int getContentResId() {
        return R.layout.message_bill_item;
    }

    @Override
    protected void inflateContentView() {
    }

    /**
     * Runs setupBackground first, then reads the attachment and binds the record; the card's own
     * background is cleared so the container background set there shows through.
     */
    @Override
    protected void bindContentView() {
        setupBackground();
        CirclePaijuView mCirclePaijuView = (CirclePaijuView) findView(R.id.mCirclePaijuView);
        TextView tv_message_type = (TextView) findView(R.id.tv_message_type);

        BillAttachment attachment = (BillAttachment) message.getAttachment();
        final ChessRecord data = attachment.getRecord();

        // The type label text is set only for attachment type 1; for any other type the view keeps
        // whatever text it already had.
        if(attachment.getType() == 1)
        {
            tv_message_type.setText(R.string.chatroom_msg_custom_type_paiju);
        }

        mCirclePaijuView.setData(data);
        mCirclePaijuView.setBackgroundResource(android.R.color.transparent);
        mCirclePaijuView.setOnLongClickListener(longClickListener);

        // A new listener is made on each bind, so the click always targets the record of the
        // message currently shown.
        mCirclePaijuView.setOnClickListener(new BillClickListener(this,data));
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
     * Received messages get the friend background and a right-aligned label; sent messages get the
     * own-side background and a left-aligned label.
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
        // Reapplies the edited params so the gravity change takes effect.
        tv_message_type.setLayoutParams(params);
    }

}
