/*
 * Ties the game screen's shadow overlay to the share popup. While the popup shows, view_shadow is
 * visible. When it hides, the view is set to GONE so it takes no layout space.
 */
package com.jalratra.chesscircle.chat.session.activity;

import android.view.View;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.view.SharePopupWindow;

class GameShadowListener implements SharePopupWindow.ShareDismissListener {

    final GameMessageActivity activity;

    GameShadowListener(GameMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowChanged(boolean isShowing) {
        if (isShowing){
            activity.findViewById(R.id.view_shadow).setVisibility(View.VISIBLE);
        }else {
            activity.findViewById(R.id.view_shadow).setVisibility(View.GONE);
        }
    }
}
