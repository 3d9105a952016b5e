/*
 * Handles the two buttons of the update prompt for UpdateChecker, using its updateDialog, activity
 * and methods directly. Both paths dismiss the dialog first. Confirm then starts the APK download,
 * and cancel records this version code and name as ignored. Afterwards a forced update finishes
 * the activity, while an optional one reports onCheckResult(true).
 */
package com.jalratra.chesscircle.ui.action;

import com.jalratra.chesscircle.model.AppVersionInfo;
import com.jalratra.chesscircle.view.dialog.DialogFactory;

/**
 * 版本更新Dialog确认事件
 */
class CheckVersionDialogListener implements DialogFactory.ConfirmDialogListener {

    final UpdateChecker owner;
    final AppVersionInfo versionInfo;

    CheckVersionDialogListener(UpdateChecker owner, AppVersionInfo versionInfo){

        this.owner = owner;
        this.versionInfo = versionInfo;

    }

    @Override
    public void onConfirm(){
        owner.updateDialog.dismiss();
        owner.downloadApk(versionInfo);
        // The download has already been started when a forced update finishes the activity.
        if (versionInfo.isForceUpdate()) {
            owner.activity.finish();
        } else {
            owner.onCheckResult(true);
        }
    }

    @Override
    public void onCancel(){
        owner.updateDialog.dismiss();
        owner.ignoreVersion(versionInfo.getVersionCode(),versionInfo.getVersionName());
        if (!versionInfo.isForceUpdate()) {
            owner.onCheckResult(true);
        } else {
            owner.activity.finish();
        }
    }
}
