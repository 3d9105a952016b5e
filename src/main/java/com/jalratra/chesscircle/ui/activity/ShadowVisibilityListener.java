/*
 * Keeps MainActivity's view_shadow in step with the share popup. The shadow is set VISIBLE when
 * the popup reports shown, and GONE otherwise, so a hidden shadow takes no layout space.
 */
package com.jalratra.chesscircle.ui.activity;

import android.view.View;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.view.SharePopupWindow;

class ShadowVisibilityListener implements SharePopupWindow.ShareDismissListener {

    final MainActivity activity;

    ShadowVisibilityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowChanged(boolean show) {
        if(show) {
            activity.findViewById(R.id.view_shadow).setVisibility(View.VISIBLE);
        }else {
            activity.findViewById(R.id.view_shadow).setVisibility(View.GONE);
        }
    }
}
