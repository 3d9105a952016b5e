package com.jalratra.chesscircle.ui.fragment;

import com.c.a.af;

class NoOpAnimatorCallback implements af.b_2 {
    final GameFragment owner;

    NoOpAnimatorCallback(GameFragment gameFragment) {
        this.owner = gameFragment;
    }

    /**
     * The body is empty, so registering this callback adds no behaviour.
     */
    @Override
    public void a(af animator) {
    }
}
