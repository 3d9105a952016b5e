/*
 * Compound view for an app notice. The constructor inflates the layout into this LinearLayout and
 * keeps the title, icon and content views. setInfo fills them from one AppNoticeMessage and can be
 * called again to show another notice.
 */
package com.jalratra.chesscircle.chat.app_msg.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.app_msg.bean.AppNoticeMessage;
import com.jalratra.chesscircle.chat.app_msg.view.image.AppNoticeImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 应用提醒：标题、图片与内容
 */
public class AppNoticeView extends LinearLayout {

    TextView titleText;
    AppNoticeImageView iconView;
    TextView contentText;

    public AppNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with this as the root attaches the layout's children to this view, which is
        // why the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_app_notice, this);
        titleText = (TextView) findViewById(R.id.tv_app_notice_title);
        iconView = (AppNoticeImageView) findViewById(R.id.iv_app_notice_icon);
        contentText = (TextView) findViewById(R.id.tv_app_notice_content);
    }

    public void setInfo(AppNoticeMessage message) {
        titleText.setText(message.getTitle());
        contentText.setText(message.getContent());
        // An empty or null icon URL hides the image. GONE also frees its space, so the content
        // moves up.
        if (TextUtils.isEmpty(message.getIcon())) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setVisibility(VISIBLE);
            // If ImageLoader has not been initialised, which ChessApp.onCreate does, the icon view
            // is made visible but no URL is loaded into it.
            if (ImageLoader.getInstance().isInited()) {
                iconView.displayUrl(message.getIcon());
            }
        }
    }
}
