/*
 * Start callback that shows a short repair-success toast using the context held by its
 * HotUpdateAction, for whichever flow invokes it.
 */
package com.jalratra.chesscircle.hotupdate;

import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.hotupdate.callback.StartListener;
import com.jalratra.chesscircle.widget.ToastUtils;

/**
 * 修复成功提示
 */
class RepairSuccessListener implements StartListener {

    final HotUpdateAction action;

    RepairSuccessListener(HotUpdateAction action) {
        this.action = action;
    }

    @Override
    public void onStart() {
        ToastUtils.show(action.context, R.string.repair_game_success, Toast.LENGTH_SHORT).show();
    }
}
