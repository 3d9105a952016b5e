/*
 * Renders a centred notification message as a label without a time stamp. The label text comes
 * from the message content when that is non-empty; otherwise it comes from the "content" entry of
 * the remote extension map when that map is non-empty. If neither applies, a generic
 * unknown-notification string is used.
 */
package com.jalratra.chesscircle.chat.session.viewholder;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

import java.util.Map;

public class NotificationViewHolder extends MsgViewHolderBase {

    protected TextView labelView;

    public NotificationViewHolder() {
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_notification;
    }

    @Override
    protected void inflateContentView() {
        // The label is looked up once at inflation and reused on every bind.
        labelView = (TextView) view.findViewById(R.id.message_item_notification_label);
    }

    @Override
    protected void bindContentView() {
        String text = context.getString(R.string.unknown_notification_tip);
        if(TextUtils.isEmpty(message.getContent())) {
            Map<String, Object> remote = message.getRemoteExtension();
            if(remote != null && !remote.isEmpty()) {
                // If the map has entries but no "content" key, get returns null and that null
                // becomes the label text.
                text = (String)remote.get("content");
            }
        } else {
            text = message.getContent();
        }

        setLabelText(text);
        // Hides the inherited time view for notification rows.
        timeTextView.setVisibility(View.GONE);
    }

    private void setLabelText(String text) {
        // Passes the text through MoonUtil so emoji and anchor tags are styled, then enables link
        // clicks.
        MoonUtil.identifyFaceExpressionAndATags(context, labelView, text, ImageSpan.ALIGN_BOTTOM);
        labelView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
