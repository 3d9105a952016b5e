/*
 * Supplies the create-club form: the ApiParams base parameters plus tname, area_id and, when
 * present, avatar, read from the values ClubAction.createClub passed in.
 */
package com.jalratra.chesscircle.ui.action;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.jalratra.chesscircle.net.ApiParams;
import com.jalratra.chesscircle.net.SignedStringRequest;

import java.util.HashMap;
import java.util.Map;

class CreateClubRequest extends SignedStringRequest {
    final ClubAction clubAction;
    final String clubName;
    final int areaId;
    final String avatar;

    CreateClubRequest(ClubAction clubAction, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String clubName, int areaId, String avatar) {
        super(method, url, listener, errorListener);
        this.clubAction = clubAction;
        this.clubName = clubName;
        this.areaId = areaId;
        this.avatar = avatar;
    }

    @Override
    protected Map<String, String> getParams()
            throws AuthFailureError {
        // Assembled on each getParams call, using clubAction.activity for the base set.
        HashMap<String, String> params = ApiParams.buildParams(clubAction.activity);
        params.put("tname", clubName);
        // areaId goes out as its decimal text, e.g. 12 becomes "12".
        params.put("area_id", String.valueOf(areaId));

        // A null or empty avatar omits the key instead of sending an empty value.
        if (!TextUtils.isEmpty(avatar))
            params.put("avatar", avatar);

        return params;
    }
}
