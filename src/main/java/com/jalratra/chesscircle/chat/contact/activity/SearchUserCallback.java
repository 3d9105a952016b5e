/*
 * Receives the account search reply; errorCode 0 is the success path, whose body is parsed into
 * searchResults before showResults runs, while any other code or onFailure shows the failure
 * state.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.util.CircleJsonParser;

class SearchUserCallback implements RequestCallback2	{
	final SearchUserActivity	activity;
	
	SearchUserCallback(SearchUserActivity activity)	{this.activity = activity;	}
	
	@Override
	public void onError(int errorCode, String responseString, Throwable throwable) {
		if (errorCode == 0) {
			activity.searchResults = CircleJsonParser.parseAccounts(responseString);
			activity.showResults();
		}
		else	{activity.showFailure();	}
	}

	@Override
	public void onFailure() {activity.showFailure();	}
}
