/*
 * Shows an RpsAttachment message as text made of the attachment's gesture label followed by "!".
 */
package com.jalratra.chesscircle.chat.session.viewholder;

import com.jalratra.chesscircle.chat.session.attachment.RpsAttachment;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderText;

public class TextMessageViewHolder extends MsgViewHolderText {

    public TextMessageViewHolder() {
    }

    @Override
    protected String getDisplayText() {
        // Assumes the attachment is an RpsAttachment; the text is never taken from the message
        // body.
        return ((RpsAttachment) message.getAttachment()).getGesture().getLabel() + "!";
    }
}
