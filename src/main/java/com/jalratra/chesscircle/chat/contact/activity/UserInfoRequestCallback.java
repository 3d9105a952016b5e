/*
 * Ends the remote profile fetch started by UserProfileActivity.loadUserInfo; every path through it
 * dismisses the loading dialog.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

class UserInfoRequestCallback	extends RequestCallbackWrapper<NimUserInfo> {
	final UserProfileActivity	activity;
	
	UserInfoRequestCallback(UserProfileActivity activity)	{this.activity = activity;	}
	
	@Override
	public void onResult(int code, final NimUserInfo result, Throwable exception)	{onUserInfoResult(code, result, exception);	}
	
	/**
	 * The code is not checked; showUserInfo reads the cache and leaves the view unchanged when the
	 * user is still absent.
	 */
	public void onUserInfoResult(int code, NimUserInfo result, Throwable exception)	{
		LoadingDialog.dismiss();
		activity.showUserInfo();
	}

	@Override
	public void onFailed(int code) {
		super.onFailed(code);
		LoadingDialog.dismiss();
		activity.showLoadFailedDialog();
	}
	
	@Override
	public void onException(Throwable exception) {
		super.onException(exception);
		LoadingDialog.dismiss();
		activity.showLoadFailedDialog();
	}
}
