/*
 * Request callback for the message-info screen. On success it logs a statistics event and then
 * closes the screen; on failure or exception it does nothing, so the screen stays open.
 */
package com.jalratra.chesscircle.chat.session.activity;

import com.jalratra.chesscircle.umeng.UmengEventLogger;
import com.netease.nimlib.sdk.RequestCallback;

/**
 * 请求成功后记录统计事件并关闭页面
 */

class ExitSessionCallback implements RequestCallback<Void> {

	final MessageInfoActivity activity;

	ExitSessionCallback(MessageInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Void param) {
		UmengEventLogger.logPageFive(activity.getApplicationContext());

		activity.finish();
	}

	@Override
	public void onFailed(int code) {

	}

	@Override
	public void onException(Throwable exception) {

	}
}
