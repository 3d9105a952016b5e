/*
 * Receives the raw version-check reply, closes the loading dialog and logs the reply. It then
 * passes the string, together with the showDialog and forceUpdate flags captured at request time,
 * unchanged to UpdateChecker.handleVersionResponse. It does no parsing of its own.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;

import com.android.volley.Response;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;

/**
 * 版本更新 ResponseListener
 */
class CheckVersionResponseListener implements Response.Listener<String>{

    final UpdateChecker owner;
    final boolean showDialog;
    /**
     * Both flags are fixed when the listener is built and are only forwarded.
     */
    final boolean forceUpdate;

    CheckVersionResponseListener(UpdateChecker owner, boolean showDialog, boolean forceUpdate){

        this.owner = owner;
        this.showDialog = showDialog;
        this.forceUpdate = forceUpdate;

    }

    public void onResponse(String response){

        handleResponse(response);

    }

    public void handleResponse(String response){

        LoadingDialog.dismiss();
        Log.d("CheckVersionAction", response);

        owner.handleVersionResponse(response,showDialog,forceUpdate);
    }
}
