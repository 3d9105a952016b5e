/*
 * Posted to the UI thread when contact loading ends; with a phone-to-uid map present it clears the
 * loading state and refreshes the list, otherwise it leaves the activity in its loading state.
 */
package com.jalratra.chesscircle.chat.contact.activity;

class ContactsLoadedRunnable implements Runnable	{
	final LoadContactsThread	loadThread;
	
	ContactsLoadedRunnable(LoadContactsThread thread)	{loadThread = thread;	}
	
	public void run()	{
		if(loadThread.contactActivity.phoneUidMap != null) {
			loadThread.contactActivity.setLoading(false);
			loadThread.contactActivity.refreshList();
		} else {
			loadThread.contactActivity.setLoading(true);
		}
	}
}
