package com.jalratra.chesscircle.start;

import android.content.Intent;

import com.jalratra.chesscircle.user.AccountManager;
import com.jalratra.standin.server.StandInServer;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.standin.ImStandIn;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Starts the program: the stand-in server up, the manifest's launcher activity under Robolectric,
 * the looper idled; prints what each screen shows and saves it as target/start/NN-Screen.png.
 * Run with {@code mvn -B -q test -Dtest=StartProgram}. Optional: {@code -Dstart.register=phone:password,...}
 * registers accounts on the stand-in server first; {@code -Dstart.steps=...} plays user steps,
 * comma-separated: {@code click:TEXT-or-id}, {@code hold:TEXT-or-id} (long press on a list row), {@code back},
 * {@code type:id=value}, {@code swipe} (next pager page), {@code pick:FILE} (the gallery gives back this picture),
 * {@code relaunch} (the process ends and the launcher is started again), {@code home} (the app to the
 * background), {@code notification} (the newest notification tapped); and what happens outside the app:
 * a registered account {@code says:PHONE=TEXT}, {@code asks:PHONE} (to be friends), {@code applies:PHONE=CLUB};
 * {@code version:VERSION[:forced]} (the server publishes an app version), {@code downloads} (the device's
 * download manager finishes the downloads asked for).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartProgram {

    int shot;

    @Test
    public void start() throws Exception {
        StandInServer.start();
        Map<String, JSONObject> accounts = new LinkedHashMap<>();
        for (String register : System.getProperty("start.register", "").split(",")) {
            if (!register.isEmpty()) {
                String[] account = register.split(":");
                accounts.put(account[0], AppHost.registerUser(account[0], "player" + account[0].substring(account[0].length() - 4), account[1]));
            }
        }
        AppHost host = new AppHost();
        host.startLauncher();
        show(host);
        host.settle();
        show(host);
        for (String step : System.getProperty("start.steps", "").split(",")) {
            step = step.trim();
            if (step.startsWith("click:")) {
                host.click(step.substring(6));
            } else if (step.startsWith("type:")) {
                String[] field = step.substring(5).split("=", 2);
                host.type(field[0], field[1]);
                continue;
            } else if (step.startsWith("pick:")) {
                host.pickImage(new File(step.substring(5)));
            } else if (step.equals("back")) {
                host.back();
            } else if (step.startsWith("hold:")) {
                host.hold(step.substring(5));
            } else if (step.matches("(says|asks|applies):.*")) {
                otherSide(step, accounts);
                host.settle();
            } else if (step.equals("swipe")) {
                host.swipe();
            } else if (step.equals("home")) {
                host.home();
            } else if (step.equals("notification")) {
                host.tapNotification();
            } else if (step.startsWith("version:")) {
                String[] version = step.substring(8).split(":");
                StandInServer.state().publishAppVersion(version[0], version.length > 1, "");
                continue;
            } else if (step.equals("downloads")) {
                host.finishDownloads();
            } else if (step.equals("relaunch")) {
                host.finishAll();
                com.netease.nimlib.sdk.NIMClient.getService(com.netease.nimlib.sdk.auth.AuthService.class).logout();
                host.startLauncher();
                show(host);
                host.settle();
            } else {
                continue;
            }
            show(host);
        }
    }

    /**
     * A registered account acts towards the logged-in user: says:PHONE=TEXT (sends a text),
     * asks:PHONE (asks to be friends), applies:PHONE=CLUB (applies to join his club of that name).
     */
    static void otherSide(String step, Map<String, JSONObject> accounts) throws Exception {
        String[] kind = step.split(":", 2);
        String[] args = kind[1].split("=", 2);
        String me = AccountManager.getInstance(RuntimeEnvironment.getApplication()).getUid();
        String uid = accounts.get(args[0]).getString("uid");
        if (kind[0].equals("says")) {
            ImStandIn.receiveText(uid, me, SessionTypeEnum.P2P, args[1]);
        } else if (kind[0].equals("asks")) {
            ImStandIn.requestFriend(uid, me, "");
        } else {
            for (Team team : TeamDataCache.getInstance().getAllAdvancedTeams()) {
                if (team.getName().equals(args[1])) {
                    ImStandIn.applyToTeam(uid, team.getId(), "");
                }
            }
        }
    }

    void show(AppHost host) throws Exception {
        for (Intent intent : host.outside) {
            System.out.println("[to another app] " + intent.getAction() + " " + intent.getData() + " " + intent.getType());
        }
        host.outside.clear();
        if (host.current() == null) {
            System.out.println("[no screen: the app has closed]\n");
            return;
        }
        shot++;
        File png = new File("target/start", String.format("%02d-%s.png", shot, host.current().getClass().getSimpleName()));
        host.savePng(png);
        System.out.println(host.screenText() + "-> " + png.getPath() + "\n");
    }
}
