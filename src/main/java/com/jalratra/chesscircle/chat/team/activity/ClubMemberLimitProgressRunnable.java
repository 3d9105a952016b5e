/*
 * Positions the progress marker over the progress bar. It converts the current days plus the
 * selected months into a fraction of a 360-day year, centres the marker on that point and clamps
 * it inside the bar. It reads view widths, so it gives a meaningful position only after layout.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.util.Log;
import android.widget.LinearLayout;

class ClubMemberLimitProgressRunnable implements Runnable {
    final ClubMemberLimitActivity activity;
    final int expectProgress;

    ClubMemberLimitProgressRunnable(ClubMemberLimitActivity activity, int expectProgress) {
        super();
        this.activity = activity;
        this.expectProgress = expectProgress;
    }

    @Override
    public void run() {
        int barWidth = this.activity.progressBar.getWidth();
        int markerWidth = this.activity.progressMarker.getWidth();
        // 按一年360天换算标记位置，标记居中对齐
        int marginLeft = (int)((this.activity.selectedMonths * 30 + this.activity.currentDays) / 360f * barWidth - markerWidth / 2);
        // expectProgress is only logged; the position comes from selectedMonths and currentDays.
        Log.d("ClubMemberLimitActivity", "width : " + barWidth + ";marginLeft :" + marginLeft + "; expectProgress:" + this.expectProgress);
        // Example: a 720 px bar, a 20 px marker, 3 months and 30 days give 120 / 360 * 720 - 10 =
        // 230; a result above 700 would be clamped to 700, and a negative one to 0.
        if(marginLeft <= 0) {
            marginLeft = 0;
        }
        else if(marginLeft > barWidth - markerWidth) {
            marginLeft = barWidth - markerWidth;
        }

        // The cast requires the marker's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.activity.progressMarker.getLayoutParams();
        layoutParams.setMargins(marginLeft, 0, 0, 0);
        this.activity.progressMarker.setLayoutParams(layoutParams);
    }
}

/**
 * 进度条
 *
 */
