/*
 * Builds the form for the user profile update: the base parameters and accid are always sent, and
 * each other field only when it is set.
 */
package com.jalratra.chesscircle.ui.action;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.jalratra.chesscircle.net.ApiParams;
import com.jalratra.chesscircle.net.SignedStringRequest;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改用户资料请求：只带上要修改的字段
 */
class ResetUserInfoRequest extends SignedStringRequest {

    final EditUserInfoAction owner;
    final String accid;
    final GenderEnum gender;
    final String name;
    final String iconImage;
    final String birthday;
    final String areaId;

    ResetUserInfoRequest(EditUserInfoAction owner, int method, String url, Response.Listener listener,
                         Response.ErrorListener errorListener, String accid, GenderEnum gender, String name,
                         String iconImage, String birthday, String areaId) {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.accid = accid;
        this.gender = gender;
        this.name = name;
        this.iconImage = iconImage;
        this.birthday = birthday;
        this.areaId = areaId;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // The base parameters go in first, so the fields put after them win on any key clash.
        HashMap<String, String> params = ApiParams.buildParams(owner.context);
        // Sent even when null, unlike the optional fields below.
        params.put("accid", accid);
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        if (gender != null) {
            // Sent as the enum's position, so the value depends on the order of GenderEnum's
            // constants.
            params.put("gender", String.valueOf(gender.ordinal()));
        }
        if (!TextUtils.isEmpty(iconImage)) {
            // The head image is sent as "icon" here, while the club edit request sends "avatar".
            params.put("icon", iconImage);
        }
        if (!TextUtils.isEmpty(birthday)) {
            // The birthday string is passed on as given; no format is checked here.
            params.put("birth", birthday);
        }
        if (!TextUtils.isEmpty(areaId)) {
            params.put("area_id", areaId);
        }
        return params;
    }
}
