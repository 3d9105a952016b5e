/*
 * Shows the record screen's view_shadow view when the item popup reports its shadow visible, and
 * sets it to GONE when the shadow is hidden.
 */
package com.jalratra.chesscircle.hands.activity;

import android.view.View;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.view.DismissiblePopup.ShadowVisibilityListener;

class RecordShadowListener implements ShadowVisibilityListener {

    final PaipuRecordActivity activity;

    RecordShadowListener(PaipuRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShadowVisibilityChanged(boolean show) {
        if(!show) {
            activity.findViewById(R.id.view_shadow).setVisibility(View.GONE);
        } else {
            activity.findViewById(R.id.view_shadow).setVisibility(View.VISIBLE);
        }
    }

}
