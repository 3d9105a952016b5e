// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): only the members this app calls.
package com.netease.nim.uikit.session.viewholder;

import android.text.TextUtils;
import android.widget.TextView;

import com.jalratra.chesscircle.R;

/** A centered line: tips and notifications, and messages the kit cannot show (a fixed text). */
public class MsgViewHolderTip extends MsgViewHolderBase {

    private TextView label;

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_notification;
    }

    @Override
    protected void inflateContentView() {
        label = findViewById(R.id.message_item_notification_label);
    }

    @Override
    protected void bindContentView() {
        String text = message.getContent();
        label.setText(TextUtils.isEmpty(text) ? context.getString(R.string.nim_message_unsupported) : text);
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
