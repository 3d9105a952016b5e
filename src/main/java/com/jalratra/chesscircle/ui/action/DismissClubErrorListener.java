/*
 * Handles a transport failure of the dismiss-club request: closes LoadingDialog, shows
 * dismiss_club_failed through club.getString, logs any error message and calls onFailure on a
 * non-null callback.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.RequestCallback;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;

class DismissClubErrorListener implements Response.ErrorListener {
    final ClubAction club;
    final RequestCallback callback;

    DismissClubErrorListener(ClubAction club, RequestCallback callback) {
        this.club = club;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LoadingDialog.dismiss();
        ToastUtils.show(club.activity, club.getString(R.string.dismiss_club_failed), Toast.LENGTH_SHORT).show();
        // Only null is skipped here; an empty message is still logged.
        if (null != error.getMessage()) {
            Log.d("ClubAction", error.getMessage());
        }
        // The only dismiss path that reports failure to the callback.
        if (callback != null) {
            callback.onFailure();
        }
    }
}
