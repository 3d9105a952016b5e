/*
 * Starts a search when the keyboard's search action fires or Enter is pressed down in the search
 * field.
 */
package com.jalratra.chesscircle.chat.main.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.jalratra.chesscircle.R;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchActivity activity;

    SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // && binds tighter than ||, so a search action counts with or without a key event, while a
        // key event must be an Enter key-down; key-up events fall through and return false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
            final String text = activity.searchEdit.getText().toString().trim();
            // Whitespace-only input trims to empty and gets a toast instead of a search.
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(activity.getApplicationContext(), R.string.not_allow_empty, Toast.LENGTH_SHORT).show();
            } else {
                activity.phoneContactLayout.setVisibility(View.GONE);
                activity.search(text);
            }
            return true;
        }
        return false;
    }
}
