/*
 * Handles the server reply that maps phone numbers to account uids. An errorCode of 0 is the
 * success path: the reply is parsed into the activity's phoneUidList, merged into phoneUidMap, and
 * the uids are passed to loadUserInfos, while a null or empty list goes straight to loadContacts.
 * Other codes do nothing, and onFailure only hides the loading view when this request showed it.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import android.util.Log;

import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.entity.PhoneUidEntity;
import com.jalratra.chesscircle.util.CircleJsonParser;

import java.util.ArrayList;

class PhoneUidCallback implements RequestCallback2	{
	final boolean			showLoading;
	final PhoneContactActivity	activity;
	
	PhoneUidCallback(PhoneContactActivity activity, boolean showLoading)	{
		this.activity = activity;
		this.showLoading = showLoading;
	}

	@Override
	public void onError(int errorCode, String responseString, Throwable throwable) {
		Log.d("PhoneContactActivity", responseString);
		if (errorCode == 0) {
			final ArrayList<String> uidList;
			activity.phoneUidList = CircleJsonParser.parsePhoneUidList(responseString);
			if(activity.phoneUidList != null && activity.phoneUidList.size() != 0) {
				Log.d("PhoneContactActivity", "phoneUidList != 0");
				uidList = new ArrayList<String>();
				for(PhoneUidEntity entity : activity.phoneUidList) {
					String phone = entity.getPhone();
					String uid = entity.getUid();
					uidList.add(uid);
					// Each phone keeps its uids without repeats, but uidList keeps every reply
					// entry: (p1,u1), (p1,u2), (p1,u1) give p1 -> [u1, u2] and uidList [u1, u2,
					// u1].
					if(!activity.phoneUidMap.containsKey(phone)) {
						ArrayList<String> uidSet = new ArrayList<String>();
						uidSet.add(uid);
						activity.phoneUidMap.put(phone, uidSet);
					} else {
						ArrayList<String> uidSet = activity.phoneUidMap.get(phone);
						if(!uidSet.contains(uid)) {
							uidSet.add(uid);
						}
						activity.phoneUidMap.put(phone, uidSet);
					}
					Log.d("PhoneContactActivity", entity.getPhone() + ":" + entity.getUid());
				}
				activity.loadUserInfos(uidList);
			} else {
				activity.loadContacts();
			}
		}
	}

	@Override
	public void onFailure() {
		if(showLoading) {
			activity.loadingView.hide();
		}
	}
}
