/*
 * Watches the grid code input and enables the activity's nextButton only while the code holds at
 * least four characters; input-finish events are ignored.
 */
package com.jalratra.chesscircle.ui.activity;

import com.jalratra.chesscircle.view.gridpasswordview.GridPasswordView;

class AuthcodeInputWatcher implements GridPasswordView.OnPasswordChangedListener {

    final AuthcodeActivity activity;

    AuthcodeInputWatcher(AuthcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(String psw) {
        // Rechecked on every change, so deleting back to 3 characters disables the button again.
        if (psw.length() < 4) {
            activity.nextButton.setEnabled(false);
        } else {
            activity.nextButton.setEnabled(true);
        }
    }

    @Override
    public void onInputFinish(String psw) {
    }
}
