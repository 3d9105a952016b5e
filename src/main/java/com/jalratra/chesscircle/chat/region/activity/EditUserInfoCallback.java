/*
 * Handles the outcome of a request tied to a RegionActivity and the chosen Region: code 0 opens
 * EditUserInfoActivity with the picked place as a text path, and any other code shows a short
 * failure toast.
 */
package com.jalratra.chesscircle.chat.region.activity;

import android.content.Intent;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.chat.contact.activity.EditUserInfoActivity;
import com.jalratra.chesscircle.chat.region.Region;
import com.jalratra.chesscircle.widget.ToastUtils;

class EditUserInfoCallback implements RequestCallback2 {
    final Region region;
    final RegionActivity activity;

    EditUserInfoCallback(RegionActivity activity, Region region) {
        this.activity = activity;
        this.region = region;
    }

    @Override
    public void onError(int code, String description, Throwable tr) {
        // Every result arrives through onError here, and code 0 is the one treated as success.
        if(code == 0) {
            Intent intent = new Intent(this.activity, EditUserInfoActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Unlike the club callback this sends a String, not the Region: the path built so far
            // plus the final name, so path "A B" and region "C" give "A B C".
            intent.putExtra("region_data", this.activity.regionPath + " " + this.region.getName());
            this.activity.startActivity(intent);
        } else  {
            ToastUtils.show(this.activity.getApplicationContext(), R.string.user_info_update_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure() {

    }
}
