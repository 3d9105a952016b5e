/*
 * Receives the version-check result for the settings screen and updates the version row; the
 * start, cancel and finished events are ignored.
 */
package com.jalratra.chesscircle.ui.activity;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.GameEventCallback;
import com.jalratra.chesscircle.model.AppVersionInfo;
import com.jalratra.chesscircle.util.DensityUtil;

class SettingsUpdateCallback implements GameEventCallback {
    final SettingsActivity activity;

    SettingsUpdateCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFinished(boolean finished) {
    }

    @Override
    public void onLoaded(AppVersionInfo info) {
        // A null result leaves the row unchanged. Otherwise the installed version name is compared
        // exactly with the server's. Equal names mark the app as latest and make the row
        // unclickable; any difference, even an older server version, marks a new version as
        // available.
        if (info != null) {
            activity.updateInfo = info;
            String version = DensityUtil.getVersionName(activity.getApplicationContext());
            if (version.equals(activity.updateInfo.getVersionName())) {
                activity.versionText.setText(R.string.app_version_is_latest);
                activity.versionItem.setOnClickListener(null);
                activity.versionItem.setClickable(false);
            } else {
                activity.versionText.setText(R.string.app_version_have_new);
            }
        }
    }
}
