/*
 * Drives a drill-down region picker: each tap reads the Region at the tapped position and,
 * depending on the activity's level, either ends the choice or starts another RegionActivity one
 * level deeper, carrying target, source, clubType and a space-separated name path.
 */
package com.jalratra.chesscircle.chat.region.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalratra.chesscircle.chat.region.Region;
import com.jalratra.chesscircle.chat.region.RegionConstants;
import com.jalratra.chesscircle.ui.activity.RegisterActivity;

class RegionItemClickListener implements AdapterView.OnItemClickListener {

    final RegionActivity activity;

    RegionItemClickListener(RegionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        Region item = (Region)parent.getItemAtPosition(pos);
        // At level 0, source 0 sends the pick straight to RegisterActivity with both its name and
        // the Region; any other source descends to level 1 with the name as the start of the path.
        if (this.activity.level == 0) {
            if(this.activity.source == 0) {
                Intent intent = new Intent(this.activity, RegisterActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("region_show", item.getName());
                intent.putExtra("region_data", item);
                this.activity.startActivity(intent);
            } else  {
                // clubType 0 uses the overload without a clubType argument, so only a non-zero
                // clubType is passed on to the next level.
                if (this.activity.clubType == 0) {
                    RegionActivity.start(this.activity, 1, this.activity.target, item, item.getName(), this.activity.source);
                } else {
                    RegionActivity.start(this.activity, 1, this.activity.target, item, item.getName(), this.activity.clubType, this.activity.source);
                }
            }
        } else if (this.activity.level == 1) {
            // A directly governed city has no city level below it, so it ends the choice at level
            // 1.
            if (RegionConstants.isMunicipality(item.getName())) {
                activity.onRegionSelected(item);
            } else {
                if (this.activity.clubType == 0) {
                    // The path grows by one space-separated name per level: path "A" and item "B"
                    // give "A B" for level 2.
                    RegionActivity.start(this.activity, 2, this.activity.target, item, this.activity.regionPath + " " + item.getName(), this.activity.source);
                } else {
                    RegionActivity.start(this.activity, 2, this.activity.target, item, this.activity.regionPath + " " + item.getName(), this.activity.clubType, this.activity.source);
                }
            }
        } else if (this.activity.level == 2) {
            // Level 2 is the deepest, so any tap here ends the choice; taps at other levels do
            // nothing.
            activity.onRegionSelected(item);
        }
    }
}
