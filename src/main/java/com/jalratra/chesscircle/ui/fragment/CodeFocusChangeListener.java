/*
 * Reacts to the code-entry view losing focus: the owning GameFragment hides its join-code panel
 * and, when it is hosted by MainActivity, the main tabs are hidden as well.
 */
package com.jalratra.chesscircle.ui.fragment;

import android.util.Log;
import android.view.View;

import com.jalratra.chesscircle.ui.activity.MainActivity;

class CodeFocusChangeListener implements View.OnFocusChangeListener {
    final GameFragment owner;

    CodeFocusChangeListener(GameFragment gameFragment) {
        this.owner = gameFragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        Log.d("GameFragment", "mCodeView focus :" + hasFocus);
        // Gaining focus does nothing; only losing it collapses the panel.
        if (!hasFocus) {
            owner.hideJoinCode();
            if (owner.getActivity() instanceof MainActivity) {
                ((MainActivity) owner.getActivity()).setTabsVisible(false);
            }
        }
    }
}
