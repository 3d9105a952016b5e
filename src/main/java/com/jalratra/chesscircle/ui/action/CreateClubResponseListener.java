/*
 * Interprets the create-club response from its JSON code after closing LoadingDialog. Code 0 calls
 * the callback's onSuccess with the raw body and shows no toast, and 3026 shows
 * club_create_count_is_limit. Any other code, or a body that does not parse, shows
 * club_create_failed. The callback hears nothing on those failures.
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

class CreateClubResponseListener implements Response.Listener {
    final ClubAction club;
    final RequestCallback callback;

    CreateClubResponseListener(ClubAction club, RequestCallback callback) {
        this.club = club;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        // Assumes a String body; another type would throw ClassCastException here.
        handleResponse((String) response);
    }

    public void handleResponse(String response) {

        LoadingDialog.dismiss();
        // 创建俱乐部结果
        Log.d("ClubAction", response);

        try {
            JSONObject json = new JSONObject(response);
            // A missing or non-integer code makes getInt throw, taking the catch path.
            int code = json.getInt("code");

            switch (code) {
                case 0:
                    if (callback != null) {
                        callback.onSuccess(code, response, null);
                    }
                    break;
                // Example: {"code":3026} shows the limit toast and leaves the callback uncalled.
                case 3026:
                    // 创建俱乐部数量已达上限
                    ToastUtils.show(club.activity, R.string.club_create_count_is_limit, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    ToastUtils.show(club.activity, R.string.club_create_failed, Toast.LENGTH_SHORT).show();
                    break;
            }

        } catch (JSONException e) {
            // Parse failures are logged and show the generic failure toast, as other codes do.
            e.printStackTrace();
            ToastUtils.show(club.activity, R.string.club_create_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
