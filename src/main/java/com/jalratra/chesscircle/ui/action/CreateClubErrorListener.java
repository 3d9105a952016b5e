/*
 * Handles a transport failure of the create-club request: logs the error message, shows
 * club_create_failed, closes LoadingDialog and calls the callback's onFailure when one was given.
 */
package com.jalratra.chesscircle.ui.action;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.RequestCallback;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;

class CreateClubErrorListener implements Response.ErrorListener {
    final ClubAction club;
    final RequestCallback callback;

    CreateClubErrorListener(ClubAction club, RequestCallback callback) {
        this.club = club;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // The message may be null or empty; only a non-empty one is logged.
        if(!TextUtils.isEmpty(error.getMessage())){
            Log.d("ClubAction", error.getMessage());
        }
        ToastUtils.show(club.activity, R.string.club_create_failed, Toast.LENGTH_SHORT).show();

        LoadingDialog.dismiss();

        // This is the only create path that calls onFailure; the response listener never does.
        if(callback != null)
            callback.onFailure();
    }
}
