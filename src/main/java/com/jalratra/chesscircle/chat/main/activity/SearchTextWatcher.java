/*
 * Reacts to edits in the SearchActivity field: it searches phone contacts for the trimmed text, or
 * hides the phone-contact layout when the text is empty.
 */
package com.jalratra.chesscircle.chat.main.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 输入时在手机通讯录里找名字或号码含有输入的联系人；清空时收起
 */
class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming makes whitespace-only input count as empty, so it hides the results instead of
        // running a search.
        String keyword = s.toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            activity.phoneContactLayout.setVisibility(View.GONE);
        } else {
            activity.searchPhoneContacts(keyword);
        }
    }
}
