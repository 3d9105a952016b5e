/*
 * Handles a failed club-upgrade request. It logs the error message when there is one, tells the
 * caller through RequestCallback2.onFailure and closes the loading dialog.
 */
package com.jalratra.chesscircle.ui.action;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;

class ClubUpgradeErrorListener implements Response.ErrorListener {
    final EditClubInfoAction owner;
    final RequestCallback2 callback;

    ClubUpgradeErrorListener(EditClubInfoAction owner, RequestCallback2 callback) {
        this.owner = owner;
        this.callback = callback;

    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

        // Both checks keep Log.d from getting a missing message. An error with no message logs
        // nothing but still reaches onFailure.
        if (volleyError != null && !TextUtils.isEmpty(volleyError.getMessage())) {
            Log.d("EditClubInfoAction", volleyError.getMessage());
        }
        if (callback != null) {
            callback.onFailure();
        }
        LoadingDialog.dismiss();
    }
}
