/*
 * Starts the two club requests, editing club details and buying an upgrade, on the owning screen's
 * request queue. Each method first checks the network; when it is down, it only shows a toast and
 * does not call the callback. Otherwise it opens a loading dialog, builds a signed POST whose
 * listeners close that dialog and report to the callback, tags the request with its URL and queues
 * it. The URLs are kept in fields so that cancelRequests can cancel by the same tag.
 */
package com.jalratra.chesscircle.ui.action;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.util.NetworkUtils;
import com.jalratra.chesscircle.net.SignedStringRequest;
import com.jalratra.chesscircle.ui.base.BaseAction;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;

/**
 * 编辑俱乐部信息
 */
public class EditClubInfoAction extends BaseAction {
    private static final String TAG = "EditClubInfoAction";

    /**
     * Null until editClubInfo has queued a request; cancelRequests passes it to cancelRequest
     * either way.
     */
    String editUrl;

    String upgradeUrl;

    public EditClubInfoAction(Activity activity, View rootView) {
        super(activity, rootView);
    }

    public void editClubInfo(String tid, String name, String slogan, String icon, String heaadImage, RequestCallback2 callback) {
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            ToastUtils.show(this.context, R.string.network_is_not_available, Toast.LENGTH_LONG).show();
        } else {
            // The dialog is not dismissed in this class; the listeners created below close it when
            // the request ends.
            LoadingDialog.show(activity, getString(R.string.club_edit_ing), true).setCanceledOnTouchOutside(false);
            editUrl = "https://api.example/team/update";
            Log.d(TAG, editUrl);
            // Mind the argument order: heaadImage comes before icon in the request constructor,
            // the reverse of this method's parameters.
            SignedStringRequest request = new ClubEditRequest(this, Request.Method.POST, editUrl, new ClubEditResponseListener(this, callback, heaadImage), new ClubEditErrorListener(this, heaadImage), tid, name, slogan, heaadImage, icon);
            request.setTag(editUrl);
            requestQueue.add(request);
        }
    }

    public void upgradeClub(String tid, int goodsId, int months, RequestCallback2 callback) {
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            ToastUtils.show(this.context, R.string.network_is_not_available, Toast.LENGTH_LONG).show();
        } else {
            LoadingDialog.show(activity, getString(R.string.club_limit_upgrade_ing), true).setCanceledOnTouchOutside(false);
            upgradeUrl = "https://api.example/team/upgrade";
            Log.d(TAG, upgradeUrl);
            SignedStringRequest request = new ClubUpgradeRequest(this, Request.Method.POST, upgradeUrl, new ClubUpgradeResponseListener(this, callback), new ClubUpgradeErrorListener(this, callback), tid, goodsId, months);
            request.setTag(upgradeUrl);
            requestQueue.add(request);
        }
    }

    @Override
    public void cancelRequests() {
        super.cancelRequests();
        cancelRequest(editUrl);
        cancelRequest(upgradeUrl);
    }
}
