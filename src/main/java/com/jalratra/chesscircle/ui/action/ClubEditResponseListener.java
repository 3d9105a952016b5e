/*
 * Turns the JSON reply to a club edit into feedback on screen. After closing the loading dialog it
 * reads the integer "code". Code 0 goes with the raw body to the callback's onError and shows a
 * success toast. Codes 3002 and 3003 map to the two club-name toasts, and any other code shows a
 * failure toast. Whether the success and failure toasts use the heaadImage texts depends only on
 * whether heaadImage is empty, the same test ClubEditErrorListener applies.
 */
package com.jalratra.chesscircle.ui.action;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ClubEditResponseListener implements Response.Listener {
    final EditClubInfoAction owner;

    final RequestCallback2 callback;
    /**
     * Null or empty selects the general club_edit texts; any other value selects the
     * club_edit_heaa texts.
     */
    final String heaadImage;

    ClubEditResponseListener(EditClubInfoAction owner, RequestCallback2 callback, String heaadImage) {
        this.owner = owner;
        this.callback = callback;
        this.heaadImage = heaadImage;
    }

    @Override
    public void onResponse(Object o) {
        handleResponse((String) o);
    }

    public void handleResponse(String response) {
        LoadingDialog.dismiss();
        Log.d("EditClubInfoAction", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                if (callback != null) {
                    callback.onError(code, response, null);
                }
                if (TextUtils.isEmpty(heaadImage)) {
                    ToastUtils.show(owner.context, R.string.club_edit_success, Toast.LENGTH_SHORT).show();
                } else {
                    ToastUtils.show(owner.context, R.string.club_edit_heaa_success, Toast.LENGTH_SHORT).show();
                }
            } else if (code == 3002) {
                ToastUtils.show(owner.context, R.string.club_name_long, Toast.LENGTH_SHORT).show();
            } else if (code == 3003) {
                ToastUtils.show(owner.context, R.string.club_name_format_wrong, Toast.LENGTH_SHORT).show();
            } else {
                if (TextUtils.isEmpty(heaadImage)) {
                    ToastUtils.show(owner.context, R.string.club_edit_failed, Toast.LENGTH_SHORT).show();
                } else {
                    ToastUtils.show(owner.context, R.string.club_edit_heaa_failed, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            // A parse failure is treated like an unknown code: the same toast choice and no
            // callback.
            if (TextUtils.isEmpty(heaadImage)) {
                ToastUtils.show(owner.context, R.string.club_edit_failed, Toast.LENGTH_SHORT).show();
            } else {
                ToastUtils.show(owner.context, R.string.club_edit_heaa_failed, Toast.LENGTH_SHORT).show();
            }
            e.printStackTrace();
        }
    }
}
