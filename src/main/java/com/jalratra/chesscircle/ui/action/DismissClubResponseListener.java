/*
 * Interprets the dismiss-club response after closing LoadingDialog. Code 0 logs, shows
 * dismiss_club_success and then calls the callback's onSuccess with the raw body. Any other code,
 * or a body that fails to parse, shows dismiss_club_failed without telling the callback.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.RequestCallback;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class DismissClubResponseListener implements Response.Listener {
    final ClubAction club;
    final RequestCallback callback;

    DismissClubResponseListener(ClubAction club, RequestCallback callback) {
        this.club = club;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        // Expects the body as a String; anything else throws ClassCastException.
        handleResponse((String) response);
    }

    public void handleResponse(String response) {

        LoadingDialog.dismiss();
        // 解散结果
        Log.d("ClubAction", response);
        try {
            JSONObject json = new JSONObject(response);
            // getInt throws JSONException for a missing or non-numeric code.
            int code = json.getInt("code");

            switch (code) {
                case 0:
                    Log.d("ClubAction", "解散俱乐部成功");
                    // Here the toast comes before onSuccess, so the callback runs with the toast
                    // already shown.
                    ToastUtils.show(club.activity, R.string.dismiss_club_success, Toast.LENGTH_SHORT).show();
                    if (callback != null) {
                        callback.onSuccess(code, response, null);
                    }
                    break;
                default:
                    // Example: {"code":1} shows only the failure toast.
                    ToastUtils.show(club.activity, club.getString(R.string.dismiss_club_failed), Toast.LENGTH_SHORT).show();
                    break;
            }

        } catch (JSONException e) {
            // Parse failures are logged and show the failure toast, as other codes do.
            e.printStackTrace();
            ToastUtils.show(club.activity, club.getString(R.string.dismiss_club_failed), Toast.LENGTH_SHORT).show();
        }
    }
}
