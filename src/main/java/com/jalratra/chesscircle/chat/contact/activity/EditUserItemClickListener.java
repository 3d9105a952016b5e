/*
 * Applies the one profile field being edited when the confirm button is pressed. The input is
 * sanitized first, then editKey picks which field is sent. Nickname and signature go through the
 * activity's loading popup with inputListener as the result listener, and an alias goes to
 * updateAlias.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.util.StringUtils;
import com.jalratra.chesscircle.widget.ToastUtils;

/**
 * Click listener for confirm button
 */
class EditUserItemClickListener implements View.OnClickListener {

    final EditUserItemActivity activity;

    EditUserItemClickListener(EditUserItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String content = StringUtils.sanitize(activity.editText.getText().toString());
        // 1: nickname, 3: signature, 10: alias
        if(activity.editKey == 1) {
            // An empty nickname is rejected with a toast and nothing is sent.
            if(TextUtils.isEmpty(content)) {
                ToastUtils.show(activity.getApplicationContext(), R.string.nickname_empty, Toast.LENGTH_SHORT).show();
            } else {
                activity.loadingPopup.updateUserInfo(
                    content,
                    null,
                    null,
                    null,
                    null,
                    activity.inputListener
                );
            }
        } else if(activity.editKey == 3) {
            if(TextUtils.isEmpty(content)) {
                // An empty signature becomes a single space, so a cleared signature is still sent
                // rather than skipped.
                content = " ";
            }
            activity.loadingPopup.updateUserInfo(
                null,
                null,
                null,
                content,
                null,
                activity.inputListener
            );
        } else if(activity.editKey == 10) {
            // An alias is sent even when empty; any other editKey value falls through and does
            // nothing.
            activity.updateAlias(content);
        } 
    }
}
