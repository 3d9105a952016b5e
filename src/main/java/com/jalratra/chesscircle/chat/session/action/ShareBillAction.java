/*
 * Input-panel action that opens RecordListActivity with the extra from=2, started for a result on
 * the hosting activity.
 */
package com.jalratra.chesscircle.chat.session.action;

import android.content.Intent;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.ui.activity.RecordListActivity;
import com.netease.nim.uikit.session.actions.BaseAction;

public class ShareBillAction extends BaseAction {
    public ShareBillAction() {
        super(R.drawable.btn_chatroom_share_bill, R.string.input_panel_bill);
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(getActivity(), RecordListActivity.class);
        intent.putExtra("from", 2);
        // Request code 10 must match the check in BaseMessageActivity.onActivityResult, which
        // sends the returned record.
        getActivity().startActivityForResult(intent, 10);
    }

}
