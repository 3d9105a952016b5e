/*
 * Opens the share popup over the record-details screen, anchored at the bottom centre.
 */
package com.jalratra.chesscircle.ui.activity;

import android.view.Gravity;
import android.view.View;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.view.DismissiblePopup;

class ShareMenuClickListener implements View.OnClickListener {
    final RecordDetailsActivity activity;

    ShareMenuClickListener(RecordDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The popup is built once and kept in activity.progressHelper, so later taps reuse it with
        // its action and shadow listeners already attached. Both listeners reach the activity
        // through this object.
        if (activity.progressHelper == null) {
            activity.progressHelper = new DismissiblePopup(activity, false);
            activity.progressHelper.setPaipuItemActionListener(new SharePopupActionHandler(this));
            activity.progressHelper.setShadowVisibilityListener(new ShareShadowListener(this));
        }
        activity.progressHelper.showAtLocation((View) activity.findViewById(R.id.rl_record_details),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
