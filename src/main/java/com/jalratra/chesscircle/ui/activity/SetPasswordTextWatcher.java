/*
 * Enables the submit button only when the form has what it needs: a non-empty password, plus a
 * non-empty nickname when from is 1.
 */
package com.jalratra.chesscircle.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SetPasswordTextWatcher implements TextWatcher {
    final SetPasswordActivity activity;

    SetPasswordTextWatcher(SetPasswordActivity activity) {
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
        // Both input fields are read directly instead of the edited text, so the result does not
        // depend on which field changed and is based on the whole form.
        if (activity.passwordInput.getText().length() > 0) {
            if (activity.from == 1) {
                if (activity.nicknameInput.getText().length() > 0) {
                    activity.submitButton.setEnabled(true);
                } else {
                    activity.submitButton.setEnabled(false);
                }
            } else {
                activity.submitButton.setEnabled(true);
            }
        } else {
            activity.submitButton.setEnabled(false);
        }
    }
}
