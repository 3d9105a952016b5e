/*
 * Handles a NimUserInfo list reply for PhoneContactActivity: the loading view is hidden for every
 * outcome, and only on RES_SUCCESS with a non-empty phoneUidList is that list saved to
 * PhoneContactCache and loadContacts started.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import android.util.Log;

import com.jalratra.chesscircle.cache.PhoneContactCache;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

class UploadPhoneContactsCallback	extends RequestCallbackWrapper<List<NimUserInfo>>	{
	final PhoneContactActivity	activity;
	
	UploadPhoneContactsCallback(PhoneContactActivity activity)	{this.activity = activity;	}
	
	@Override
	public void onResult(int code, final List<NimUserInfo> result, Throwable exception)	{onUploadResult(code, result, exception);		}
	
	public void onUploadResult(int code, List<NimUserInfo> result, Throwable exception)	{
		activity.loadingView.hide();
		Log.d("PhoneContactActivity", "code :" + code);
		// Any other code, or success with no phoneUidList entries, ends here with nothing saved
		// and contacts not reloaded.
		if (code == ResponseCode.RES_SUCCESS)	{
			if(activity.phoneUidList != null && activity.phoneUidList.size() != 0) {
				PhoneContactCache.save(activity.getApplicationContext(), activity.phoneUidList);
				activity.loadContacts();
			}
		}
	}
}
