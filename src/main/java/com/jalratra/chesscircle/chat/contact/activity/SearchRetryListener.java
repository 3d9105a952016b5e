/*
 * Retry action for the search result view: it repeats the search with the activity's current
 * searchKey.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import com.jalratra.chesscircle.view.ResultDataView;

class SearchRetryListener implements ResultDataView.OnRetryListener	{
	final SearchUserActivity	activity;
	
	SearchRetryListener(SearchUserActivity activity)	{this.activity = activity;	}
	
	@Override	public void onRetry()	{activity.search(activity.searchKey);	}

}
