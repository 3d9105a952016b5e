/*
 * Volley error handler for a share request: it closes the shared LoadingDialog, shows the
 * share-failure toast in the owner's context, and calls onFailure if a callback was given.
 */
package com.jalratra.chesscircle.ui.action;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;

class ShareErrorListener implements Response.ErrorListener {
    final CircleAction owner;
    final RequestCallback2 callback;

    ShareErrorListener(CircleAction arg1, RequestCallback2 arg2) {
        owner = arg1;
        callback = arg2;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The dialog is closed first, as on the success path, so it does not stay up on failure.
        LoadingDialog.dismiss();
        ToastUtils.show(owner.context, R.string.circle_share_failure, Toast.LENGTH_SHORT).show();
        if (callback != null) {
            callback.onFailure();
        }
    }
}
