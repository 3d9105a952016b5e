package com.jalratra.chesscircle.ui.fragment;

import android.view.View;

import com.c.a.a_2;
import com.jalratra.chesscircle.ui.activity.MainActivity;

class FocusCodeAltAnimListener implements a_2.a_3 {
    final boolean show;
    final GameFragment owner;

    FocusCodeAltAnimListener(GameFragment gameFragment, boolean show) {
        this.owner = gameFragment;
        this.show = show;
    }

    @Override
    public void c(a_2 animator) {

    }

    @Override
    public void b(a_2 animator) {
        // This is the same end state as FocusCodeAnimListener: createLayout is hidden, the tabs
        // are restored and refreshing is cleared.
        owner.createLayout.setVisibility(View.INVISIBLE);
        if (owner.getActivity() instanceof MainActivity) {
            ((MainActivity) owner.getActivity()).setTabsVisible(true);
        }
        owner.refreshing = false;
    }

    @Override
    public void d(a_2 animator) {

    }

    @Override
    public void a(a_2 animator) {
        owner.joinLayout.setVisibility(View.INVISIBLE);
        owner.createLayout.setVisibility(View.INVISIBLE);
        owner.joinCodeLayout.setVisibility(View.VISIBLE);
        // This is the only difference from FocusCodeAnimListener: joinTopButton is hidden while
        // the code panel opens.
        owner.joinTopButton.setVisibility(View.INVISIBLE);
        owner.codeView.requestFocus();
        if (show) {
            owner.historyScrollView.setVisibility(View.GONE);
        } else {
            owner.historyScrollView.setVisibility(View.VISIBLE);
        }
    }
}
