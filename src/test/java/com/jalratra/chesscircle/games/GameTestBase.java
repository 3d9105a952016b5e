/*
 * Shared setup for the game tests: before each test the servers are started, the IM is reset, the
 * guide is marked as shown and the saved account, password and phone are blanked so no earlier
 * login carries over. logInToMain then registers a user, logs in through the login screen and
 * checks that the main screen is reached.
 */
package com.jalratra.chesscircle.games;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.jalratra.chesscircle.start.AppHost;
import com.jalratra.chesscircle.ui.activity.MainActivity;
import com.jalratra.chesscircle.user.AccountManager;
import com.jalratra.chesscircle.user.DownloadVersionStore;
import com.jalratra.standin.server.StandInServer;
import com.netease.nimlib.standin.ImStandIn;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** What the game tests share: the stand-ins up, no saved login, and a user logged in to the main screen. */
public abstract class GameTestBase {

    AppHost host = new AppHost();
    Application app;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        ImStandIn.reset();
        app = RuntimeEnvironment.getApplication();
        DownloadVersionStore.getInstance(app).setGuideShown(true);
        AccountManager accounts = AccountManager.getInstance(app);
        accounts.saveAccount("");
        accounts.savePassword("");
        accounts.savePhone("");
    }

    /**
     * Registers with a fixed password and types that same password in, so a failed login shows up
     * only as the assertion that MainActivity is the current screen.
     */
    void logInToMain(String phone, String nickname) throws Exception {
        AppHost.registerUser(phone, nickname, "secret");
        host.launch();
        host.type("et_login_phone", phone);
        host.type("et_login_password", "secret");
        host.click("btn_login");
        assertEquals(MainActivity.class, host.current().getClass());
    }
}
