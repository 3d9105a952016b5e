// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): only the members this app calls.
package com.netease.nim.uikit.base;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

/** AppCompat base: optional enter/exit transition and fragment switching into a container. */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    public enum TransitionMode {
        LEFT, RIGHT, FADE
    }

    private boolean destroyed;

    /** Subclasses that want the transition of getOverridePendingTransitionMode() answer true. */
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (toggleOverridePendingTransition()) {
            overrideTransition(true);
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (toggleOverridePendingTransition()) {
            overrideTransition(false);
        }
    }

    private void overrideTransition(boolean entering) {
        switch (getOverridePendingTransitionMode()) {
            case LEFT:
            case RIGHT:
                overridePendingTransition(entering ? android.R.anim.slide_in_left : 0,
                        entering ? 0 : android.R.anim.slide_out_right);
                break;
            case FADE:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    public boolean isDestroyedCompatible() {
        if (Build.VERSION.SDK_INT >= 17) {
            return isDestroyed();
        }
        return destroyed;
    }

    /** Puts the fragment into its container (replacing what was there) and answers it. */
    protected Fragment switchContent(Fragment fragment, int containerId) {
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
        fm.executePendingTransactions();
        return fragment;
    }
}
