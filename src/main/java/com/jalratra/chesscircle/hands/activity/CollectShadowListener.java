/*
 * Shows the collect screen's view_shadow view when the item popup reports its shadow visible. It
 * sets the view to GONE when the shadow is hidden, so it also stops taking layout space.
 */
package com.jalratra.chesscircle.hands.activity;

import android.view.View;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.view.DismissiblePopup.ShadowVisibilityListener;

class CollectShadowListener implements ShadowVisibilityListener {

    final PaipuCollectActivity activity;

    CollectShadowListener(PaipuCollectActivity activity) {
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
