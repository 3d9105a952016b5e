/*
 * Input-panel action that, when tapped, sends the current session a custom message holding a newly
 * created RpsAttachment; it uses the same icon and label as ShareBillAction.
 */
package com.jalratra.chesscircle.chat.session.action;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.session.attachment.RpsAttachment;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class BillMessageAction extends BaseAction {

    public BillMessageAction() {
        super(R.drawable.btn_chatroom_share_bill, R.string.input_panel_bill);
    }

    @Override
    public void onClick() {
        RpsAttachment attachment = new RpsAttachment();
        // The attachment's gesture label becomes the message's text content.
        IMMessage message = MessageBuilder.createCustomMessage(getAccount(), getSessionType(), attachment.getGesture().getLabel(), attachment);
        sendMessage(message);
    }
}
