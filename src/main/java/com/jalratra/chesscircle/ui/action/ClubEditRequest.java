/*
 * Builds the form for the club edit request.
 */
package com.jalratra.chesscircle.ui.action;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.jalratra.chesscircle.net.ApiParams;
import com.jalratra.chesscircle.net.SignedStringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改俱乐部资料：tid 加上非空的名称、简介、地区和头像。EditClubInfoAction 的第四个值（名为 icon）
 * 是俱乐部的地区id：RegionActivity 在那里交地区，俱乐部资料里也没有别的图标
 */
class ClubEditRequest extends SignedStringRequest {
    final EditClubInfoAction owner;
    final String teamId;
    final String name;
    final String slogan;
    final String headImage;
    final String areaId;

    ClubEditRequest(EditClubInfoAction owner, int method, String url, Response.Listener listener, Response.ErrorListener errorListener,
                    String teamId, String name, String slogan, String headImage, String areaId) {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.teamId = teamId;
        this.name = name;
        this.slogan = slogan;
        this.headImage = headImage;
        this.areaId = areaId;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // The base parameters go in first, so "tid" and the fields put after them win on any key
        // clash.
        HashMap<String, String> params = ApiParams.buildParams(owner.context);
        params.put("tid", teamId);
        // Empty or null fields are left out of the form, so only the fields given are sent.
        if (!TextUtils.isEmpty(name)) params.put("name", name);
        if (!TextUtils.isEmpty(slogan)) params.put("slogan", slogan);
        if (!TextUtils.isEmpty(areaId)) params.put("area_id", areaId);
        // The head image is sent under "avatar" and the area id under "area_id", not under the
        // field names.
        if (!TextUtils.isEmpty(headImage)) params.put("avatar", headImage);
        return params;
    }
}
