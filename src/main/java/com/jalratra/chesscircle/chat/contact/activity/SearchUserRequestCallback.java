/*
 * Receives a user lookup of NimUserInfo records for SearchUserActivity: success hides the loading
 * view and shows the list, while a failure or an exception shows the failure state followed by a
 * toast.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

class SearchUserRequestCallback	implements RequestCallback<List<NimUserInfo>>	{
	final SearchUserActivity	activity;
	
	SearchUserRequestCallback(SearchUserActivity activity)	{this.activity = activity;	}
	
	@Override
	public void onSuccess(final List<NimUserInfo> result)	{onSearchResult(result);		}
	
	@Override
	public void onFailed(final int code)	{
		activity.showFailure();
		// Code 408 is reported as no network; any other code is shown raw, e.g. "on failed:500".
		if (code == 408 ) {
			ToastUtils.show(activity.getApplicationContext(), R.string.network_is_not_available,
					Toast.LENGTH_SHORT).show();
		} else {
			ToastUtils.show(activity.getApplicationContext(), "on failed:" + code,
					Toast.LENGTH_SHORT).show();
		}
	}
	
	public void onSearchResult(final List<NimUserInfo> results)	{
		// The loading view is hidden before the results take its place.
		activity.loadingView.hide();
		activity.showSearchResult(results);
	}
	
	@Override
	public void onException(final Throwable exception)	{
		activity.showFailure();
		ToastUtils.show(activity.getApplicationContext(), "on exception:" + exception,
				Toast.LENGTH_SHORT).show();
	}
}
