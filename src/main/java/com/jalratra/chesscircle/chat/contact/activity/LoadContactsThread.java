/*
 * Rebuilds the activity's contactList from the device contacts and matches each contact against
 * phoneUidMap, keyed by the value held in the contact's avatar field. A matched contact becomes
 * REGISTERED with the first uid, and each further uid for the same key is appended as a copy of
 * that contact. Each loaded entry's key also goes into sectionKeys, and at the end a
 * ContactsLoadedRunnable is posted to the UI thread.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import android.text.TextUtils;
import android.util.Log;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.contact.PhoneContactLoader;
import com.jalratra.chesscircle.chat.contact.model.ContactInfo;
import com.jalratra.chesscircle.chat.contact.constant.ContactStatus;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Runs on the main thread, as the adapter reads the same list, and fills the activity's lists
 * directly.
 */
class LoadContactsThread	extends Thread	{
	final PhoneContactActivity contactActivity;
	
	LoadContactsThread(PhoneContactActivity contactActivity)	{this.contactActivity = contactActivity;	}
	
	public void run() {
		contactActivity.contactList.clear();
		contactActivity.contactList.addAll(PhoneContactLoader.load(contactActivity.getApplicationContext()));
		
		if(contactActivity.contactList != null) {
			// Walks from the last loaded entry down to index 0, so copies appended at the end for
			// extra uids sit above i and are never revisited; the loop runs once per loaded
			// contact.
			for(int i = contactActivity.contactList.size() - 1; i >= 0; i--) {
				String phone = contactActivity.contactList.get(i).getAvatar();
				if(contactActivity.phoneUidMap != null && contactActivity.phoneUidMap.containsKey(phone)) {
					ArrayList<String> uidList = contactActivity.phoneUidMap.get(phone);
					if(uidList != null && uidList.size() != 0) {
						// flag marks that the first uid has already been written into the contact
						// itself.
						boolean flag = false;
						Iterator<String> tor = uidList.iterator();  
				        while(tor.hasNext()){  
				            String uid = tor.next();
				            if(!flag) {
								flag = true;
								contactActivity.contactList.get(i).setPhone(uid);
								NimUserInfo userInfo =  NimUserInfoCache.getInstance().getUserInfo(uid);
				            	contactActivity.contactList.get(i).setType(ContactStatus.REGISTERED);
			            		// 有用户名时存为昵称
								if(userInfo != null && !TextUtils.isEmpty(userInfo.getName())) 
								{
									// The nickname is the contact_app_name format string filled
									// with the user's name; a null or nameless cached user leaves
									// the nickname unset.
									contactActivity.contactList.get(i).setNickname(String.format(contactActivity.getString(R.string.contact_app_name), userInfo.getName()));
								}
				            } else {
				            	// Example: a key mapped to [u1, u2] sets u1 on the contact at i
				            	// and appends one new contact for u2 with the same alias, remark
				            	// and account.
				            	ContactInfo contact = new ContactInfo();
				            	NimUserInfo userInfo =  NimUserInfoCache.getInstance().getUserInfo(uid);
				            	contact.setType(ContactStatus.REGISTERED);
				            	// 有用户名时存为昵称
								if(userInfo != null && !TextUtils.isEmpty(userInfo.getName())) 
								{
									contact.setNickname(String.format(contactActivity.getString(R.string.contact_app_name), userInfo.getName()));
								}
								contact.setPhone(uid);
								contact.setAvatar(phone);
								contact.setAlias(contactActivity.contactList.get(i).getAlias());
								contact.setRemark(contactActivity.contactList.get(i).getRemark());
								contact.setAccount(contactActivity.contactList.get(i).getAccount());
								contactActivity.contactList.add(contact);
				            }
				        	Log.d("PhoneContactActivity", phone + "：" + uid);
				        }
					}
				}
				// sectionKeys gets one key per loaded contact, including contacts with no uid, and
				// none for the appended copies.
				contactActivity.sectionKeys.add(phone);
			}
		}
		
		// The screen update is handed to the UI thread, since ContactsLoadedRunnable changes the
		// loading state and refreshes the list.
		contactActivity.runOnUiThread(new ContactsLoadedRunnable(this));
		super.run();
	}
}
