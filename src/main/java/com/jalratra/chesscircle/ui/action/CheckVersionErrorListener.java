/*
 * On a failed version-check request, closes the loading dialog, reports onCheckResult(false), logs
 * the error with its stack trace, and then calls onCheckFailed. The result is reported before the
 * failure hook runs.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;

/**
 * 版本更新 ErrorListener
 */
class CheckVersionErrorListener implements Response.ErrorListener {

    final UpdateChecker owner;

    CheckVersionErrorListener(UpdateChecker owner){

        this.owner = owner;

    }

    public void onErrorResponse(VolleyError error){

        LoadingDialog.dismiss();

        owner.onCheckResult(false);

        Log.e("CheckVersionAction", error.getMessage(), error);

        owner.onCheckFailed();
    }
}
