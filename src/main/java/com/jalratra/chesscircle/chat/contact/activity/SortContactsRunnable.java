/*
 * Sorts the activity's contact list with its comparator and updates the screen, or shows the
 * empty-contacts message when the list is null or empty.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import android.view.View;

import com.jalratra.chesscircle.R;

import java.util.Collections;

class SortContactsRunnable implements Runnable	{
	final PhoneContactActivity	activity;
	
	SortContactsRunnable(PhoneContactActivity activity)	{this.activity = activity;		}
	
	public void run()	{
		if (activity.contactList == null || activity.contactList.size() == 0) {
			activity.loadingView.showMessage(R.string.phone_contact_null, View.GONE);
		}
		else	{
			// 排序
			Collections.sort(activity.contactList, activity.comparator);
			activity.loadingView.hide();
			// Indexes are updated after notifyDataSetChanged so they follow the sorted order; with
			// no adapter both steps are skipped.
			if (activity.adapter != null)	{
				activity.adapter.notifyDataSetChanged();
				activity.adapter.updateIndexes();
			}
		}
	}
}
