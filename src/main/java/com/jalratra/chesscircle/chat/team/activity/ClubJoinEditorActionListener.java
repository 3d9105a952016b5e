/*
 * Starts a club search from the join screen when the soft keyboard's search action or Enter fires.
 * The KeyEvent can be null for keyboard actions, so it is checked before reading its key code. An
 * empty trimmed keyword is rejected with a toast; otherwise ClubSearchActivity opens with 2 and
 * the keyword.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.widget.ToastUtils;

class ClubJoinEditorActionListener implements TextView.OnEditorActionListener {
    final ClubJoinActivity activity;

    ClubJoinEditorActionListener(ClubJoinActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled = false;
        // 软键盘搜索键或回车键
        if(actionId == 3 || (event != null && event.getKeyCode() == 66)) {
            String keyword = this.activity.searchEditText.getText().toString().trim();
            // Trimming first means whitespace-only input counts as empty.
            if(TextUtils.isEmpty(keyword)) {
                ToastUtils.show(this.activity.getApplicationContext(), R.string.not_allow_empty, Toast.LENGTH_SHORT).show();
            }
            else {
                ClubSearchActivity.start(this.activity, 2, keyword, null);
            }

            // The action is consumed even when the keyword is rejected, so no default editor
            // handling follows.
            handled = true;
        }

        return handled;
    }
}

/**
 * 搜索群监听
 *
 */
