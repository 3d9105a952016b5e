// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): only the members this app calls.
package com.netease.nim.uikit.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * One row of the message list: time, avatar, sender name and a content area that the subclass fills
 * (getContentResId, inflateContentView, bindContentView).
 */
public abstract class MsgViewHolderBase {

    public Context context;
    protected View view;
    public IMMessage message;
    protected TextView timeTextView;
    protected View.OnLongClickListener longClickListener;

    private HeadImageView avatarLeft;
    private HeadImageView avatarRight;
    private TextView nameTextView;
    private LinearLayout bodyLayout;
    private FrameLayout contentContainer;

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    /** Centered rows (tips, notifications) show no avatar or name. */
    protected boolean isMiddleItem() {
        return false;
    }

    /** Background of a received message's content; 0 for none. */
    protected int leftBackground() {
        return R.drawable.nim_message_item_left_bg;
    }

    protected int rightBackground() {
        return R.drawable.nim_message_item_right_bg;
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    protected <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    protected <T extends View> T findView(int id) {
        return findViewById(id);
    }

    /** Builds the row view (once per holder). */
    public View getView(Context context, LayoutInflater inflater, View.OnLongClickListener longClickListener) {
        this.context = context;
        this.longClickListener = longClickListener;
        view = inflater.inflate(R.layout.nim_message_item, null);
        timeTextView = findViewById(R.id.message_item_time);
        avatarLeft = findViewById(R.id.message_item_portrait_left);
        avatarRight = findViewById(R.id.message_item_portrait_right);
        nameTextView = findViewById(R.id.message_item_nickname);
        bodyLayout = findViewById(R.id.message_item_body);
        contentContainer = findViewById(R.id.message_item_content);
        inflater.inflate(getContentResId(), contentContainer, true);
        inflateContentView();
        view.setTag(this);
        return view;
    }

    /** Shows the message; showTime: the list shows its time above it. */
    public void bind(IMMessage message, boolean showTime) {
        this.message = message;
        timeTextView.setVisibility(showTime ? View.VISIBLE : View.GONE);
        timeTextView.setText(TimeUtil.getTimeShowString(message.getTime(), false));
        boolean middle = isMiddleItem();
        boolean received = isReceivedMessage();
        avatarLeft.setVisibility(!middle && received ? View.VISIBLE : View.GONE);
        avatarRight.setVisibility(!middle && !received ? View.VISIBLE : View.GONE);
        (received ? avatarLeft : avatarRight).loadBuddyAvatar(message.getFromAccount());
        boolean showName = !middle && received && message.getSessionType() == SessionTypeEnum.Team;
        nameTextView.setVisibility(showName ? View.VISIBLE : View.GONE);
        nameTextView.setText(NimUserInfoCache.getInstance().getUserDisplayName(message.getFromAccount()));
        bodyLayout.setGravity(middle ? Gravity.CENTER_HORIZONTAL : received ? Gravity.LEFT : Gravity.RIGHT);
        int background = middle ? 0 : received ? leftBackground() : rightBackground();
        if (background != 0) {
            contentContainer.setBackgroundResource(background);
        } else {
            contentContainer.setBackground(null);
        }
        contentContainer.setOnLongClickListener(longClickListener);
        // This stub shows no send status: unlike the NetEase UI kit, whose row also shows a
        // progress bar while a message is being sent and an alert button when sending failed,
        // nothing here reflects the message's status.
        bindContentView();
    }

    public IMMessage getMessage() {
        return message;
    }
}
