/*
 * Handles taps on rows of the DiamondDialog list: each tap shows the topup_function_not_opened
 * toast and records the tapped goods through UmengEventLogger, with no other action.
 */
package com.jalratra.chesscircle.shop.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.shop.model.DiamondGoods;
import com.jalratra.chesscircle.umeng.UmengEventLogger;
import com.jalratra.chesscircle.widget.ToastUtils;

class DiamondItemClickListener implements AdapterView.OnItemClickListener {
    final DiamondDialog dialog;

    DiamondItemClickListener(DiamondDialog diamondDialog) {
        this.dialog = diamondDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast relies on the dialog's adapter returning DiamondGoods from getItemAtPosition.
        DiamondGoods item = (DiamondGoods) parent.getItemAtPosition(position);
        ToastUtils.show(dialog.context, R.string.topup_function_not_opened, Toast.LENGTH_SHORT).show();
        UmengEventLogger.logTopupPurchase(dialog.context, item);
    }
}
