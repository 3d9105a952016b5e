/*
 * Reacts to the notify switch on the message info screen. Without a network it toasts and flips
 * the switch back at once. Otherwise it asks the friend service to set message notification for
 * the activity's account to the new state. MessageNotifyCallback then handles the reply and
 * reverts the switch if the request does not succeed.
 */
package com.jalratra.chesscircle.chat.session.activity;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.util.NetworkUtils;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;

class MessageNotifyListener implements CompoundButton.OnCheckedChangeListener {

    final MessageInfoActivity activity;

    MessageNotifyListener(MessageInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, final boolean checked) {
        // 设置消息提醒接口
        if (!NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            ToastUtils.show(activity.getApplicationContext(), R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            activity.notifySwitch.setChecked(!checked);
        } else {
            NIMClient.getService(FriendService.class).setMessageNotify(activity.account, checked).setCallback(
                    new MessageNotifyCallback(this, checked)
            );
        }
    }
}
