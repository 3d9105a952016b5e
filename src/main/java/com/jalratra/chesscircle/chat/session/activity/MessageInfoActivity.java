/*
 * Shows the other party of a one-to-one chat with avatar and display name. It offers a
 * message-notification switch, clearing the chat history, and deleting the friend. The account
 * comes from the "account" extra written by start. The switch, clear and delete handling lives in
 * separate listener classes that each receive this activity.
 */
package com.jalratra.chesscircle.chat.session.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.ui.base.BaseActivity;
import com.jalratra.chesscircle.view.dialog.DialogFactory;
import com.jalratra.chesscircle.widget.switchbutton.SwitchButton;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 单聊信息：消息提醒开关、清空聊天记录、删除好友
 */
public class MessageInfoActivity extends BaseActivity {

    String account;
    SwitchButton notifySwitch;

    public static void start(Activity activity, String account) {
        Intent intent = new Intent(activity, MessageInfoActivity.class);
        intent.putExtra("account", account);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_info);
        setHeadTitle(R.string.session_info);
        // Read before any view is set up, because the avatar, the name and the notify switch are
        // all keyed on this account.
        account = getIntent().getStringExtra("account");

        ((HeadImageView) findViewById(R.id.iv_message_info_avatar)).loadBuddyAvatar(account);
        ((TextView) findViewById(R.id.tv_message_info_name)).setText(NimUserInfoCache.getInstance().getUserDisplayName(account));
        notifySwitch = (SwitchButton) findViewById(R.id.sb_message_notify);
        // The switch starts from the SDK's current notify setting for this account. The listener
        // is attached only after setChecked, so setting the initial state does not fire it.
        notifySwitch.setChecked(NIMClient.getService(FriendService.class).isNeedMessageNotify(account));
        notifySwitch.setOnCheckedChangeListener(new MessageNotifyListener(this));
        findViewById(R.id.tv_message_info_clear).setOnClickListener(new MessageInfoFirstClickListener(this));
        findViewById(R.id.tv_message_info_delete).setOnClickListener(new MessageInfoSecondClickListener(this));
    }

    /**
     * Clears the stored messages of the given session and session type through the SDK's
     * MsgService.
     */
    public void clearChattingHistory(String sessionId, SessionTypeEnum type) {
        NIMClient.getService(MsgService.class).clearChattingHistory(sessionId, type);
    }

    /**
     * 清空聊天记录（先确认）
     */
    public void onFirstItemClick() {
        // Only shows the confirmation here; ClearHistoryDialogListener receives this activity and
        // the account. The dialog is created cancelable.
        DialogFactory.createConfirmDialog(this, null, getString(R.string.session_clear_confirm), true,
                new ClearHistoryDialogListener(this, account)).show();
    }

    /**
     * 删除好友，成功后关闭
     */
    public void onSecondItemClick() {
        // Runs with no confirmation step, and the SDK result goes to ExitSessionCallback.
        NIMClient.getService(FriendService.class).deleteFriend(account).setCallback(new ExitSessionCallback(this));
    }
}
