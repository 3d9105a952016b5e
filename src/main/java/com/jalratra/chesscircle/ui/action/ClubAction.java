/*
 * Creates and dismisses clubs through the team endpoint. createClub sends a POST whose form fields
 * come from CreateClubRequest, and dismissClub sends a DELETE carrying tid in both the query and
 * the request's params. Each method checks connectivity first, shows LoadingDialog, tags the
 * request with its URL and adds it to the inherited requests. The listeners close the dialog and
 * report to the supplied callback.
 */
package com.jalratra.chesscircle.ui.action;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.RequestCallback;
import com.jalratra.chesscircle.net.ApiParams;
import com.jalratra.chesscircle.net.SignedStringRequest;
import com.jalratra.chesscircle.ui.base.BaseAction;
import com.jalratra.chesscircle.util.NetworkUtils;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;

import java.util.HashMap;

public class ClubAction extends BaseAction {

    private static final String TAG = "ClubAction";

    private String createUrl;
    private String dismissUrl;

    public ClubAction(Activity activity, View view) {
        super(activity, view);
    }

    public void createClub(final String clubName, final int areaId, final String avatar, RequestCallback callback) {
        // Offline, only a long toast appears: no dialog opens and the callback is never told.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.show(activity, R.string.network_is_not_available, Toast.LENGTH_LONG).show();
            return;
        }else {
            LoadingDialog.show(activity, getString(R.string.empty), false);

            // The create URL is fixed, so every create request shares one tag.
            createUrl = "https://api.boardgame.example/team";
            Log.d(TAG, createUrl);
            SignedStringRequest request = new CreateClubRequest(
                    this,
                    Request.Method.POST,
                    createUrl,
                    new CreateClubResponseListener(this, callback),
                    new CreateClubErrorListener(this, callback),
                    clubName,
                    areaId,
                    avatar
            );
            request.setTag(createUrl);
            requests.add(request);
        }
    }

    public void dismissClub(String tid, RequestCallback callback){
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.show(activity, R.string.network_is_not_available, Toast.LENGTH_LONG).show();
            return;
        }

        HashMap<String, String> params = ApiParams.buildParams(activity);
        // The same map feeds the query string and DismissClubRequest.getParams, so tid travels in
        // both.
        params.put("tid", tid);
        Log.d(TAG, params.toString());

        LoadingDialog.show(activity, getString(R.string.dismiss_club_ing), true);

        dismissUrl = "https://api.boardgame.example/team" + ApiParams.buildQuery(params);
        Log.d(TAG, dismissUrl);
        SignedStringRequest request = new DismissClubRequest(
                this,
                Request.Method.DELETE,
                dismissUrl,
                new DismissClubResponseListener(this, callback),
                new DismissClubErrorListener(this, callback),
                params
        );
        request.setTag(dismissUrl);
        requests.add(request);
    }

    @Override
    public void cancelRequests() {
        // createUrl or dismissUrl is still null if that method never sent a request; dismissUrl
        // holds only the latest dismiss URL.
        super.cancelRequests();
        cancelRequest(createUrl);
        cancelRequest(dismissUrl);
    }
}
