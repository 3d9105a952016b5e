/*
 * Click listener holding a HotUpdateAction; handling a click performs no work.
 */
package com.jalratra.chesscircle.hotupdate;

import android.view.View;

class UpdateClickListener implements View.OnClickListener {

    final HotUpdateAction action;

    UpdateClickListener(HotUpdateAction action) {
        this.action = action;
    }

    @Override
    public void onClick(View view) {
    }
}
