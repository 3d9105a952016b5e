/*
 * Handles a failed club-edit request from EditClubInfoAction.editClubInfo by closing the loading
 * dialog and showing a failure toast.
 */
package com.jalratra.chesscircle.ui.action;

import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;

class ClubEditErrorListener implements Response.ErrorListener {
    final EditClubInfoAction owner;
    final String heaadImage;

    ClubEditErrorListener(EditClubInfoAction owner, String heaadImage) {
        this.owner = owner;
        this.heaadImage = heaadImage;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        LoadingDialog.dismiss();

        // TextUtils.isEmpty treats null and "" alike, and either one picks club_edit_failed. Any
        // other heaadImage picks club_edit_heaa_failed, the same choice ClubEditResponseListener
        // makes.
        if (TextUtils.isEmpty(heaadImage)) {
            ToastUtils.show(owner.context, R.string.club_edit_failed, Toast.LENGTH_SHORT).show();
        } else {
            ToastUtils.show(owner.context, R.string.club_edit_heaa_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
