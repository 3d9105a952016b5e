/*
 * Maps the four duration radio buttons to indexes 0 to 3. It looks up the month count in
 * TeamLimitConfig.values, stores it on the activity and then refreshes the expected-progress
 * marker.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.widget.RadioGroup;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.team.model.TeamLimitConfig;

class ClubMemberLimitCheckListener implements RadioGroup.OnCheckedChangeListener {
    final ClubMemberLimitActivity activity;
    int selectedIndex;

    ClubMemberLimitCheckListener(ClubMemberLimitActivity activity) {
        super();
        this.activity = activity;
        this.selectedIndex = 0;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An unknown checkedId keeps the previous index, which starts at 0, and selectedMonths is
        // still reassigned from that index.
        switch(checkedId) {
            case R.id.rb_memberlimit_time_1: {
                this.selectedIndex = 0;
                break;
            }
            case R.id.rb_memberlimit_time_2: {
                this.selectedIndex = 1;
                break;
            }
            case R.id.rb_memberlimit_time_3: {
                this.selectedIndex = 2;
                break;
            }
            case R.id.rb_memberlimit_time_4: {
                this.selectedIndex = 3;
                break;
            }
        }

        // values needs at least four entries; for example, the third button reads values[2].
        this.activity.selectedMonths = TeamLimitConfig.values[this.selectedIndex];
        this.activity.refreshExpectProgress();
    }
}

/**
 * 设置周期
 *
 */
