/*
 * Action-dialog choice that opens RecordListActivity from CircleActivity, passing the integer
 * extra "from" set to 1.
 */
package com.jalratra.chesscircle.circle.activity;

import android.content.Intent;

import com.jalratra.chesscircle.ui.activity.RecordListActivity;
import com.jalratra.chesscircle.view.dialog.ActionDialog;

class RecordListOpenListener implements ActionDialog.ActionDialogClickListener {
    final CircleActivity activity;

    RecordListOpenListener(CircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(activity, RecordListActivity.class);
        intent.putExtra("from", 1);
        activity.startActivity(intent);
    }
}
