/*
 * Saves an edited club field when the save button is clicked. The sanitized text is compared with
 * the original data, and only a changed value is sent through the activity's editor, with the
 * activity's listener receiving the result. editKey selects which argument of editClubInfo carries
 * the text; the others are passed as null.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.util.StringUtils;
import com.jalratra.chesscircle.widget.ToastUtils;

class ClubItemEditSaveListener implements View.OnClickListener {
    final EditClubItemActivity activity;

    ClubItemEditSaveListener(EditClubItemActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String content = StringUtils.sanitize(this.activity.editText.getText().toString());
        // Unchanged text skips the request and still shows the success toast before closing.
        if(content.equals(this.activity.data)) {
            ToastUtils.show(this.activity.getApplicationContext(), R.string.club_edit_success, Toast.LENGTH_SHORT).show();
            this.activity.finish();
        }
        else if(this.activity.editKey == 1) {
            // An empty name is rejected with a toast and the screen stays open.
            if(TextUtils.isEmpty(content)) {
                ToastUtils.show(this.activity.getApplicationContext(), R.string.club_name_empty, Toast.LENGTH_SHORT).show();
            }
            else {
                this.activity.editor.editClubInfo(this.activity.sessionId, content, null, null, null, this.activity.listener);
            }
        }
        else if(this.activity.editKey == 2) {
            if(TextUtils.isEmpty(content)) {
                // An empty value for this field is sent as a single space, so clearing it still
                // sends a non-empty string.
                content = " ";
            }

            this.activity.editor.editClubInfo(this.activity.sessionId, null, content, null, null, this.activity.listener);
        }
    }
}

/**
 * 保存按钮监听
 *
 */
