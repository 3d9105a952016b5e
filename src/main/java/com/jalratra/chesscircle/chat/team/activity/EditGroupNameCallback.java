/*
 * Receives the outcome of a team rename sent from the name edit screen, and keeps the requested
 * name for the success path. Success closes the loading dialog and shows a toast. It then returns
 * the sanitized name to the caller under the team_name extra with result code 1 and finishes.
 * Failure and exception close the dialog and show the same failure toast.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.content.Intent;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.util.StringUtils;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.netease.nimlib.sdk.RequestCallback;

class EditGroupNameCallback implements RequestCallback<Void> {
    private final GroupEditNameActivity activity;
    private final String name;

    EditGroupNameCallback(GroupEditNameActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    public void onSuccess(Void param) {
        LoadingDialog.dismiss();
        Toast.makeText(this.activity.getApplicationContext(), R.string.edit_group_name_success, Toast.LENGTH_SHORT).show();
        // The intent only carries the result back; setResult does not start GroupInfoActivity.
        Intent intent = new Intent(this.activity, GroupInfoActivity.class);
        intent.putExtra("team_name", StringUtils.sanitize(this.name));
        this.activity.setResult(1, intent);
        this.activity.finish();
    }

    public void onFailed(int code) {
        LoadingDialog.dismiss();
        Toast.makeText(this.activity.getApplicationContext(), R.string.edit_group_name_failed, Toast.LENGTH_SHORT).show();
    }

    public void onException(Throwable exception) {
        LoadingDialog.dismiss();
        Toast.makeText(this.activity.getApplicationContext(), R.string.edit_group_name_failed, Toast.LENGTH_SHORT).show();
    }
}
