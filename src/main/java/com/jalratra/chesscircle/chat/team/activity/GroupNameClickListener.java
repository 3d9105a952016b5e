/*
 * Checks and submits the edited team name when the save control is clicked. A name that is too
 * long is rejected with a toast. Otherwise the name is sanitized and sent through the activity's
 * updateTeamName with free verification and the Name field.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.util.StringUtils;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;

import java.io.UnsupportedEncodingException;

class GroupNameClickListener implements View.OnClickListener {
    private final GroupEditNameActivity activity;
    
    GroupNameClickListener(GroupEditNameActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        String teamName = activity.nameEdit.getText().toString();
        String teamNameGb = null;
        // Length is measured in GBK bytes, so CJK characters count double
        try {
        	// Each GBK byte becomes one ISO-8859-1 char, so length() equals the byte count. For
        	// example, ten CJK characters give 20 and pass, while eleven give 22 and are rejected.
        	teamNameGb = new String(teamName.getBytes("GBK"), "ISO8859_1");
		} catch (UnsupportedEncodingException e) {
		}
		// If GBK is unsupported, teamNameGb stays null and the length check is skipped.
		if(!TextUtils.isEmpty(teamNameGb) && teamNameGb.length() > 20) {
        	Toast.makeText(activity.getApplicationContext(), R.string.group_name_is_long, Toast.LENGTH_SHORT).show();
        	return;
        }
        String name = StringUtils.sanitize(teamName);
        if(TextUtils.isEmpty(name))
            name = " ";
        activity.updateTeamName(activity.teamId, name, null, VerifyTypeEnum.Free, TeamFieldEnum.Name);
    }
}
