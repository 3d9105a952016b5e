/*
 * Volley error listener that only writes the error message to the debug log under the AmountAction
 * tag, and shows nothing to the user.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AmountErrorLogListener implements Response.ErrorListener {

    final AmountAction amountAction;

    AmountErrorLogListener(AmountAction amountaction) {
        amountAction = amountaction;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror)
    {
        if(volleyerror.getMessage() != null)
            Log.d("AmountAction", volleyerror.getMessage());
    }

}
