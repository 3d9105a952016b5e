/*
 * Shows the welcome layout, starts an update check and a 2-second timer side by side, then leaves
 * for the next screen. goNext does nothing until both loaded and delayFinished are true, so it has
 * to be called again once the later of the two is set. The next screen is the guide on a first
 * launch, the main page when the chat SDK reports a login, and the login page otherwise. onDestroy
 * drops the pending timer and cancels the checker's requests so neither outlives the activity.
 */
package com.jalratra.chesscircle.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.ui.action.UpdateChecker;
import com.jalratra.chesscircle.ui.base.BaseActivity;
import com.jalratra.chesscircle.user.DownloadVersionStore;
import com.jalratra.chesscircle.view.dialog.ConfirmDialog;
import com.jalratra.chesscircle.view.dialog.DialogFactory;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

/**
 * 欢迎页：检查版本，停留片刻后进入引导页、登录页或主页面
 */
public class WelcomeActivity extends BaseActivity {

    /**
     * Shortest time the welcome screen stays up, in milliseconds, even if the update check
     * finishes sooner.
     */
    private static final long DELAY_MILLIS = 2000;

    /**
     * Set once the update check is done; one of the two conditions goNext waits on.
     */
    boolean loaded;
    /**
     * Set once the DELAY_MILLIS wait has passed; the other condition goNext waits on.
     */
    boolean delayFinished;
    /**
     * Built once in onCreate with the load-failed message and the retry and exit buttons, so it is
     * ready before any failure is reported.
     */
    ConfirmDialog confirmDialog;
    UpdateChecker dataLoader;
    WelcomeDelayTask delayTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        confirmDialog = DialogFactory.createConfirmDialog(this, null, getString(R.string.welcome_load_failed),
                getString(R.string.welcome_retry), getString(R.string.welcome_exit), false,
                new WelcomeDialogListener(this));

        dataLoader = new UpdateChecker(this, null);
        dataLoader.setCallback(new WelcomeCallback(this));
        dataLoader.checkUpdate(false, true, false);

        delayTask = new WelcomeDelayTask(this);
        // Uses BaseActivity's lazily created main-thread Handler; onDestroy removes this same task
        // from that handler.
        getHandler().postDelayed(delayTask, DELAY_MILLIS);
    }

    /**
     * 版本检查完成且停留时间已到时跳转：首次启动进入引导页，已登录进入主页面，否则进入登录页
     */
    void goNext() {
        // isFinishing stops a second call from starting another screen after finish has already
        // run.
        if (!loaded || !delayFinished || isFinishing()) {
            return;
        }
        // The guide check comes first, so a first launch always shows the guide even when a login
        // session exists.
        if (!DownloadVersionStore.getInstance(getApplicationContext()).isGuideShown()) {
            startActivity(new Intent(this, GuideActivity.class));
        } else if (NIMClient.getStatus() == StatusCode.LOGINED) {
            MainActivity.start(this);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        // Finishing takes the welcome screen off the back stack, so Back from the next screen does
        // not return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the delayed task could fire after destruction and try to navigate from a
        // dead activity.
        getHandler().removeCallbacks(delayTask);
        if (dataLoader != null) {
            // The field is cleared after cancelling so a repeated onDestroy skips this block.
            dataLoader.cancelRequests();
            dataLoader = null;
        }
    }
}
