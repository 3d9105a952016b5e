/*
 * Handles the reply to a change of a contact's message-notify setting, sent by
 * MessageNotifyListener with the switch's new state. Success only logs whether notification was
 * turned on or off. Failure and exception show a toast and set the switch to the opposite of that
 * state, so it matches the setting that did not change.
 */
package com.jalratra.chesscircle.chat.session.activity;

import android.util.Log;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nimlib.sdk.RequestCallback;

class MessageNotifyCallback implements RequestCallback<Void> {

    final MessageNotifyListener listener;
    final boolean checked;

    MessageNotifyCallback(MessageNotifyListener listener, boolean checked) {
        this.listener = listener;
        this.checked = checked;
    }

    @Override
    public void onSuccess(Void param) {
        onNotifySuccess(param);
    }

    public void onNotifySuccess(Void v) {
        if (checked) {
            Log.d("MessageInfoActivity", "开启消息提醒成功");
        } else {
            Log.d("MessageInfoActivity", "关闭消息提醒成功");
        }
    }

    @Override
    public void onFailed(int code) {
        // Code 408 shows the network-unavailable text. Any other code shows the raw number, so a
        // code of 500 gives "on failed:500".
        if (code == 408) {
            ToastUtils.show(listener.activity.getApplicationContext(), R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
        } else {
            ToastUtils.show(listener.activity.getApplicationContext(), "on failed:" + code, Toast.LENGTH_SHORT).show();
        }

        listener.activity.notifySwitch.setChecked(!checked);
    }

    /**
     * An exception shows a toast and returns the switch to its previous state.
     */
    @Override
    public void onException(Throwable exception) {
        ToastUtils.show(listener.activity.getApplicationContext(), "on exception:" + exception, Toast.LENGTH_SHORT).show();

        listener.activity.notifySwitch.setChecked(!checked);
    }
}
