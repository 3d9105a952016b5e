/*
 * Signed POST request that EditClubInfoAction.upgradeClub queues to upgrade a club. Its form body
 * is the common API parameters plus the club id, goods id and month count.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.jalratra.chesscircle.net.ApiParams;
import com.jalratra.chesscircle.net.SignedStringRequest;

import java.util.HashMap;
import java.util.Map;

class ClubUpgradeRequest extends SignedStringRequest {
    final EditClubInfoAction owner;

    final String teamId;
    final int goodsId;
    final int months;

    ClubUpgradeRequest(EditClubInfoAction owner, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String teamId, int goodsId, int months) {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.teamId = teamId;
        this.goodsId = goodsId;
        this.months = months;
    }

    /**
     * The ints are sent as decimal strings: goodsId 5 and months 12 become "5" and "12". tid is
     * put unchanged, so a null teamId is stored as a null value in the HashMap.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        HashMap<String, String> params = ApiParams.buildParams(owner.context);
        params.put("tid", teamId);
        params.put("goodsid", String.valueOf(goodsId));
        params.put("months", String.valueOf(months));
        Log.d("EditClubInfoAction", params.toString());
        return params;
    }
}
