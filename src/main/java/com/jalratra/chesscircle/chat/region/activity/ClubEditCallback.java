/*
 * Handles the outcome of a request tied to a RegionActivity and the Region chosen in it: code 0
 * opens ClubEditActivity with that Region attached, and any other code shows a short failure
 * toast.
 */
package com.jalratra.chesscircle.chat.region.activity;

import android.content.Intent;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.chat.region.Region;
import com.jalratra.chesscircle.chat.team.activity.ClubEditActivity;
import com.jalratra.chesscircle.widget.ToastUtils;

class ClubEditCallback implements RequestCallback2 {
    final Region region;
    final RegionActivity activity;

    ClubEditCallback(RegionActivity activity, Region region) {
        this.activity = activity;
        this.region = region;
    }

    @Override
    public void onError(int code, String description, Throwable tr) {
        // Every result arrives through onError here, and code 0 is the one treated as success.
        if(code == 0) {
            Intent intent = new Intent(this.activity, ClubEditActivity.class);
            // CLEAR_TOP returns to a ClubEditActivity already in the task and closes the region
            // screens stacked above it, rather than opening another copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("region_data", region);
            this.activity.startActivity(intent);
        } else  {
            ToastUtils.show(this.activity.getApplicationContext(), R.string.club_edit_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure() {

    }
}
