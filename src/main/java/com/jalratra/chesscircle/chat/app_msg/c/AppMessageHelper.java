/*
 * Static helpers for app messages: a type filter, a broadcast sender and two status checks, with
 * no state shared between them.
 */
package com.jalratra.chesscircle.chat.app_msg.c;

import android.content.Context;
import android.content.Intent;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.chat.app_msg.d.AppMessage;
import com.jalratra.chesscircle.chat.app_msg.d.AppMessageStatus;
import com.jalratra.chesscircle.chat.app_msg.d.AppMessageType;

public class AppMessageHelper {
	/**
	 * Check if the NoticeMessage type is supported
	 */
	public static boolean isSupported(AppMessage message) {
		// Only GameBuyChips and AppNotice pass; a null message or any other type, including
		// undefined, returns false.
		boolean supported = true;
		if (message == null) {
			supported = false;
		} else {
			AppMessageType type = message.getType();
			if (type == AppMessageType.GameBuyChips ||
					type == AppMessageType.AppNotice
					) {

			} else {
				supported = false;
			}
		}
		return supported;
	}

    // 广播应用消息
    public static void sendAppMessageBroadcast(Context context, AppMessage appMessage) {
        // The whole message travels as a Serializable extra under app_message, so receivers of
        // this action read it back with that key and cast it.
        Intent intent=new Intent();
        intent.setAction("com.jalratra.chesscircle.action.appmessage");

        intent.putExtra("app_message",appMessage);
        context.sendBroadcast(intent);
    }

	public static String getStatusText(AppMessage appMessage) {
		// Any status not listed below, including init and null, falls through to the untreated
		// text. The strings come from ChatCache's context, not from a caller's context.
		String text = "";
		if (appMessage.getStatus() == AppMessageStatus.passed) {
			// 操作状态为同意
			text = ChatCache.getContext().getString(R.string.message_status_passed);
		} else if (appMessage.getStatus() == AppMessageStatus.declined) {
			// 操作状态为拒绝
			text = ChatCache.getContext().getString(R.string.message_status_declined);
		} else if (appMessage.getStatus() == AppMessageStatus.ignored) {
			// 操作状态为忽略
			text = ChatCache.getContext().getString(R.string.message_status_ignored);
		} else if (appMessage.getStatus() == AppMessageStatus.expired) {
			// 操作状态为过期
			text = ChatCache.getContext().getString(R.string.message_status_expired);
		} else {
			// 操作状态为未处理
			text = ChatCache.getContext().getString(R.string.message_status_untreated);
		}
		return text;
	}

	public static boolean isBuyChipsUntreated(AppMessage appMessage) {
		// True only for a chip message still in init status; the message itself must not be null.
		if(appMessage.getType() == AppMessageType.GameBuyChips && appMessage.getStatus() == AppMessageStatus.init) {
			return true;
		}
		return false;
	}
}
