/*
 * Binds a list of app messages to list rows, where each row shows a type icon, an optional time
 * label and one of two detail views, chip buying or app notice, picked by the message type.
 * getView reuses rows through a ViewHolder kept in the row's tag. It then attaches new click and
 * long-click listeners and, for chip messages, the two operation listeners handed to BuyChipsView.
 * All of these forward to the single AppMessageListener held in listener, which is read at click
 * time, so it may be set before or after rows are bound. refreshDirectly updates one row in place
 * from its ViewHolder without rebuilding the list.
 */
package com.jalratra.chesscircle.chat.app_msg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.app_msg.bean.AppNoticeMessage;
import com.jalratra.chesscircle.chat.app_msg.bean.BuyChipsMessage;
import com.jalratra.chesscircle.chat.app_msg.d.AppMessage;
import com.jalratra.chesscircle.chat.app_msg.d.AppMessageType;
import com.jalratra.chesscircle.chat.app_msg.view.AppNoticeView;
import com.jalratra.chesscircle.chat.app_msg.view.BuyChipsView;
import com.jalratra.chesscircle.ui.adapter.ListBaseAdapter;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.util.ArrayList;

/**
 * 应用通知
 */
public class AppMessageAdapter extends ListBaseAdapter<AppMessage> {

    private static final String TAG = "AppMessageAdapter";

    /**
     * Measured in seconds, matching AppMessage.getTime(): 30 * 60 = 1800, i.e. half an hour.
     */
    private int showInterval = 30 * 60;// 间隔大于此值后显示时间

    /**
     * Package-private so the row listener classes in this package can read it when a click
     * happens; while it is null, clicks are ignored.
     */
    AppMessageListener listener;

    public AppMessageAdapter(Context context, ArrayList<AppMessage> list) {
        super(context, list);
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    public final class ViewHolder {
        ImageView icon;
        TextView time;
        BuyChipsView buyChipsView; // 买卖筹码信息
        AppNoticeView appNoticeView; // 应用提醒
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_app_message_item, null);
            // 各个分类的view
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_app_message_type);
            viewHolder.time = (TextView) convertView.findViewById(R.id.tv_message_time);
            viewHolder.buyChipsView = (BuyChipsView) convertView.findViewById(R.id.mBuyChipsView);
            viewHolder.appNoticeView = (AppNoticeView) convertView.findViewById(R.id.mAppNoticeView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row still has the visibility and content of the message it showed before,
            // which is why the type branches below set both detail views' visibility explicitly.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        AppMessage appMessage = (AppMessage) getItem(position);

        String fromAccount = appMessage.getFromAccount(); // 申请人
        // Listeners are recreated on every bind so a recycled row reports the message it now
        // shows, not the one it showed before.
        convertView.setOnLongClickListener(new AppMessageLongClickListener(this, appMessage));
        convertView.setOnClickListener(new AppMessageClickListener(this, appMessage));
        // 时间显示处理
        viewHolder.time.setText(TimeUtil.getTimeShowString(appMessage.getTime() * 1000, false));
        // Time is stored in seconds and multiplied by 1000 above for the millisecond-based
        // formatter. The first row always shows its time; a later row shows it only when the
        // previous item is more than showInterval seconds later, e.g. previous 10000 and this 8000
        // gives 2000 > 1800, so it is visible, while a gap of 600 hides it.
        if (position == 0) {
            viewHolder.time.setVisibility(View.VISIBLE);
        } else {
            AppMessage appMessageLast = (AppMessage) getItem(position - 1);
            // 两条消息相差>showInterval，则显示
            if (appMessageLast.getTime() - appMessage.getTime() > showInterval) {
                viewHolder.time.setVisibility(View.VISIBLE);
            } else {
                viewHolder.time.setVisibility(View.GONE);
            }
        }

        // Only one detail view is made visible per row; a type other than these two leaves both
        // views as they were.
        if (appMessage.getType() == AppMessageType.GameBuyChips) {
            // 筹码
            viewHolder.icon.setImageResource(R.mipmap.icon_app_message_buychips);

            viewHolder.buyChipsView.setVisibility(View.VISIBLE);
            viewHolder.appNoticeView.setVisibility(View.GONE);
        }  else if (appMessage.getType() == AppMessageType.AppNotice) {
            // 应用提醒
            viewHolder.icon.setImageResource(R.mipmap.icon_app_message_appnotice);
            viewHolder.appNoticeView.setVisibility(View.VISIBLE);

            viewHolder.buyChipsView.setVisibility(View.GONE);
        }
        // Detail content is filled only when the attachment is of the class that matches the type.
        if(appMessage.getType() == AppMessageType.GameBuyChips && appMessage.getAttachment() instanceof BuyChipsMessage) {
            // 买卖筹码
            BuyChipsMessage buyChipsMessage = (BuyChipsMessage)appMessage.getAttachment();
            // setInfo receives the whole message, not the cast attachment.
            viewHolder.buyChipsView.setInfo(appMessage, fromAccount);
            // Both operation buttons get listeners bound to this row's position; they look the
            // message up again when tapped.
            viewHolder.buyChipsView.setOperatorListeners(new BuyChipsClickListener(position, viewHolder),
                    new AppNoticeClickListener(position, viewHolder));
        } else if(appMessage.getType() == AppMessageType.AppNotice && appMessage.getAttachment() instanceof AppNoticeMessage) {
            // 应用提醒
            AppNoticeMessage appNoticeMessage = (AppNoticeMessage)appMessage.getAttachment();
            viewHolder.appNoticeView.setInfo(appNoticeMessage);
        }
        return convertView;
    }

    /**
     * 直接刷新操作的布局
     */
    public void refreshDirectly(Object object, AppMessage message) {
        // A null message does nothing. object must be the ViewHolder of a bound row (for example
        // from getTag()), or the cast throws ClassCastException.
        if(message!=null) {
            ViewHolder viewHolder = (ViewHolder)object;

            // Only chip views get new content here; notice content and all visibility are left as
            // they are, while the time text is updated for every type.
            if(message.getType() == AppMessageType.GameBuyChips) {
                // 筹码
                viewHolder.buyChipsView.setInfo(message);
            }
            viewHolder.time.setText(TimeUtil.getTimeShowString(message.getTime() * 1000, false));
        }
    }

    /**
     * Handles the chip operation button: it reads the message at the saved position at click time
     * and forwards it only if it is still a chip message.
     */
    public class BuyChipsClickListener implements View.OnClickListener {
        int position;
        ViewHolder holder;

        public BuyChipsClickListener(int position, ViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            AppMessage appMessage = list.get(position);
            if(appMessage.getType() == AppMessageType.GameBuyChips) {
                if(listener!=null) {
                    listener.onBuyChipsClick(appMessage);
                }
            }
        }
    }

    /**
     * Forwards the message at the saved position to onAppNoticeClick without checking its type.
     */
    public class AppNoticeClickListener implements View.OnClickListener {
        int position;
        ViewHolder holder;

        public AppNoticeClickListener(int position, ViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            AppMessage appMessage = list.get(position);
            if (listener != null) {
                listener.onAppNoticeClick(appMessage);
            }
        }
    }

    public void setAppMessageListener(AppMessageListener appMessageListener) {
        this.listener = appMessageListener;
    }

    /**
     * Callbacks for row taps, long presses and the two operation buttons, each called with the
     * AppMessage involved.
     */
    public interface AppMessageListener {
        void onItemLongClick(AppMessage appMessage);

        void onBuyChipsClick(AppMessage message);
        void onAppNoticeClick(AppMessage message);
        void onClick(AppMessage message);
    }
}
