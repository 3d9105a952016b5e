/*
 * Volley request that sends the answer to a buy-chips message as form parameters: the common
 * fields from ApiParams, values from the chips attachment, values from the enclosing message and
 * the chosen status.
 */
package com.jalratra.chesscircle.chat.app_msg;

import com.android.volley.AuthFailureError;
import com.jalratra.chesscircle.chat.app_msg.bean.BuyChipsMessage;
import com.jalratra.chesscircle.chat.app_msg.d.AppMessage;
import com.jalratra.chesscircle.net.ApiParams;
import com.jalratra.chesscircle.net.SignedStringRequest;

import java.util.HashMap;
import java.util.Map;

 class BuyChipsRequest extends SignedStringRequest {
    final ClubAction action;
    final BuyChipsMessage message;

    final AppMessage appMessage;

    /**
     * Status value the user chose, such as the passed or declined value of AppMessageStatus.
     */
    final int status;
    BuyChipsRequest(ClubAction action, int methon, String s, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener error, BuyChipsMessage message, AppMessage appMessage,int status) {
        super(methon, s, listener, error);
        this.action = action;
        this.message = message;
        this.appMessage = appMessage;
        this.status= status;

    }

    /**
     * Volley calls this when building the POST body, and the action supplies only the context.
     * targetid and fromid come from the AppMessage, not from the attachment's own targetId and
     * fromId fields.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        HashMap<String,String> params = ApiParams.buildParams(action.context);
        params.put("starttime", String.valueOf(message.getStartTime()));
        params.put("timeout", String.valueOf(message.getTimeout()));
        params.put("code", message.getCode());
        params.put("targetid", appMessage.getTargetId());
        params.put("nodename", message.getNodeName());
        params.put("fromid", appMessage.getFromAccount());
        params.put("status", String.valueOf(status));
        return params;
    }
}
