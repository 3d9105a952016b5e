/*
 * Toggles the normal fragment's advanced panel on each click by passing the opposite of its
 * current advancedOpen flag to setAdvancedVisible.
 */
package com.jalratra.chesscircle.ui.fragment;

import android.view.View;

/**
 * 普通牌局-更多设置
 */
class NormalAdvancedClickListener implements View.OnClickListener {

    final GameCreateNormalFragment fragment;

    NormalAdvancedClickListener(GameCreateNormalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setAdvancedVisible(!fragment.advancedOpen);
    }
}
