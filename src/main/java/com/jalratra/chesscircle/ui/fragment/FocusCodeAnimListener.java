package com.jalratra.chesscircle.ui.fragment;

import android.view.View;

import com.c.a.a_2;
import com.jalratra.chesscircle.ui.activity.MainActivity;

class FocusCodeAnimListener implements a_2.a_3 {
    final boolean show;
    final GameFragment owner;

    FocusCodeAnimListener(GameFragment gameFragment, boolean show) {
        this.owner = gameFragment;
        this.show = show;
    }

    @Override
    public void c(a_2 animator) {

    }

    @Override
    public void b(a_2 animator) {
        // The tabs return only when the fragment is hosted by MainActivity. Clearing refreshing
        // unblocks later animations.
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
        // Focusing the code view makes losing focus later close the panel through
        // CodeFocusChangeListener.
        owner.codeView.requestFocus();
        // When show is true, GONE removes the history from layout, not just from sight.
        if (show) {
            owner.historyScrollView.setVisibility(View.GONE);
        } else {
            owner.historyScrollView.setVisibility(View.VISIBLE);
        }
    }
}
