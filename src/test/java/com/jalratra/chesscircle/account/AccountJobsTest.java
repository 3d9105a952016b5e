/*
 * Drives registration, code checks and password reset through the real screens under Robolectric,
 * clicking and typing through AppHost and asserting on the current activity and the screen text.
 * Every test begins on LoginActivity, which setUp reaches after starting StandInServer, resetting
 * ImStandIn and clearing the saved login. The helpers askCode and enterCode cover the two steps
 * that every code-based flow shares: submitting a phone number, then typing back the code. Tests
 * read that code from StandInServer.state(), so they rely on the server recording what it sent to
 * each phone. A host.settle() follows most actions that start requests or screens, so that
 * assertions see their results.
 */
package com.jalratra.chesscircle.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.start.AppHost;
import com.jalratra.chesscircle.ui.activity.AuthcodeActivity;
import com.jalratra.chesscircle.ui.activity.ForgetPwdActivity;
import com.jalratra.chesscircle.ui.activity.FriendGuideActivity;
import com.jalratra.chesscircle.ui.activity.LoginActivity;
import com.jalratra.chesscircle.ui.activity.MainActivity;
import com.jalratra.chesscircle.ui.activity.RegisterActivity;
import com.jalratra.chesscircle.ui.activity.SetPasswordActivity;
import com.jalratra.chesscircle.user.AccountManager;
import com.jalratra.chesscircle.user.DownloadVersionStore;
import com.jalratra.standin.server.StandInServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.standin.ImStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Registration, auth codes and the forgotten password, from the login screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * A new AppHost is created for each test instance; the helpers act on whatever activity the
     * last step left current.
     */
    AppHost host = new AppHost();

    @Before
    public void setUp() {
        // Server and IM state are prepared before the launch, so the app's first requests meet
        // them.
        StandInServer.start();
        ImStandIn.reset();
        // With the guide marked as shown, the launch is expected to end on LoginActivity, as the
        // assertion below checks.
        DownloadVersionStore.getInstance(RuntimeEnvironment.getApplication()).setGuideShown(true);
        AccountManager accounts = AccountManager.getInstance(RuntimeEnvironment.getApplication());
        // Empty saved account, password and phone leave no saved login; the first test shows that
        // a saved login starts the app on MainActivity instead.
        accounts.saveAccount("");
        accounts.savePassword("");
        accounts.savePhone("");
        assertEquals(LoginActivity.class, host.launch().getClass());
    }

    /** Types the code the phone received by SMS into the code cells and goes on. */
    void enterCode(String code) {
        // The whole code string goes into the first EditText child of the code view, not one
        // character per cell.
        ViewGroup cells = (ViewGroup) host.current().findViewById(R.id.mAuthcodeView);
        ((EditText) cells.getChildAt(0)).setText(code);
        // Settling after btn_next lets the code check finish, so callers can assert on the screen
        // it leads to.
        host.click("btn_next");
        host.settle();
    }

    void askCode(String phone) {
        host.type("edt_phone", phone);
        // The submit button differs by screen: btn_register on RegisterActivity and btn_next on
        // any other.
        host.click(host.current() instanceof RegisterActivity ? "btn_register" : "btn_next");
        host.settle();
    }

    @Test
    public void newPhoneRegistersWithTheCodeAndLandsLoggedIn() {
        host.click("注册新账号");
        host.settle();
        askCode("13900000001");
        assertEquals(AuthcodeActivity.class, host.current().getClass());
        assertTrue(host.screenText(), host.screenText().contains("验证码已发送至 13900000001"));

        // The code is read back from the server's record for this phone, so the test never needs
        // to know it in advance.
        enterCode(StandInServer.state().sentCode("13900000001"));
        assertEquals(SetPasswordActivity.class, host.current().getClass());
        host.type("edt_nickname", "bob");
        host.type("edt_password", "secret2");
        host.click("btn_submit");
        host.settle();

        // A new account is first offered to find friends in the phone's contacts.
        assertEquals(FriendGuideActivity.class, host.current().getClass());
        // No settle follows here; leaving the friend guide reaches MainActivity at once.
        host.click("btn_friend_not");
        assertEquals(MainActivity.class, host.current().getClass());
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        // The app server's requests go out as the new user.
        String uid = AccountManager.getInstance(RuntimeEnvironment.getApplication()).getUid();
        // A non-empty uid that equals ChatCache's account shows that the app account and the IM
        // session belong to the same new user.
        assertTrue(!uid.isEmpty());
        assertEquals(ChatCache.getAccount(), uid);
        // The saved login starts the next run logged in.
        host.finishAll();
        // After every activity is finished, a fresh launch goes straight to MainActivity on the
        // saved login.
        assertEquals(MainActivity.class, host.launch().getClass());
    }

    @Test
    public void wrongCodeTellsTheTriesLeftUntilTheCodeIsVoided() {
        host.click("注册新账号");
        host.settle();
        askCode("13900000002");
        String code = StandInServer.state().sentCode("13900000002");
        // The wrong code always differs from the real one: "1111", unless the sent code is "1111",
        // in which case "2222".
        String wrong = code.equals("1111") ? "2222" : "1111";
        enterCode(wrong);
        assertEquals(AuthcodeActivity.class, host.current().getClass());
        // One wrong try leaves 4, so five wrong entries in all use up the code.
        assertTrue(host.screenText(), host.screenText().contains("验证码错误，还可以再试 4 次"));
        // Four more wrong entries make five failures, after which the screen must say the code is
        // void.
        for (int i = 0; i < 4; i++) {
            ((com.jalratra.chesscircle.view.gridpasswordview.GridPasswordView)
                    host.current().findViewById(R.id.mAuthcodeView)).clearPassword();
            enterCode(wrong);
        }
        assertTrue(host.screenText(), host.screenText().contains("验证码错误次数过多，请重新获取"));
    }

    @Test
    public void registeredPhoneIsToldSoAtRegistration() throws Exception {
        // The phone is registered directly on the server, so the number is already taken before
        // the UI tries it.
        AppHost.registerUser("13900000003", "carol", "secret3");
        host.click("注册新账号");
        host.settle();
        askCode("13900000003");
        // A taken number keeps the user on RegisterActivity instead of moving on to
        // AuthcodeActivity.
        assertEquals(RegisterActivity.class, host.current().getClass());
        assertTrue(host.screenText(), host.screenText().contains("该手机号已注册"));
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() throws Exception {
        AppHost.registerUser("13900000004", "dave", "oldpass4");
        // The phone is typed on the login screen only; ForgetPwdActivity's btn_next is then
        // pressed without typing it again, so the number must carry over.
        host.type("et_login_phone", "13900000004");
        host.click("忘记密码？");
        host.settle();
        assertEquals(ForgetPwdActivity.class, host.current().getClass());
        host.click("btn_next");
        host.settle();
        enterCode(StandInServer.state().sentCode("13900000004"));
        assertEquals(SetPasswordActivity.class, host.current().getClass());
        host.type("edt_password", "newpass4");
        host.click("btn_submit");
        host.settle();

        assertEquals(LoginActivity.class, host.current().getClass());
        host.type("et_login_phone", "13900000004");
        // The old password must now fail, which leaves LoginActivity current.
        host.type("et_login_password", "oldpass4");
        host.click("btn_login");
        host.settle();
        assertEquals(LoginActivity.class, host.current().getClass());
        host.type("et_login_password", "newpass4");
        host.click("btn_login");
        host.settle();
        // The screen text is the failure message, so a refused login shows why.
        assertEquals(host.screenText(), MainActivity.class, host.current().getClass());
    }
}
