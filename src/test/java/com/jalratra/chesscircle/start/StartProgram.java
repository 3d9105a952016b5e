package com.jalratra.chesscircle.start;

import com.jalratra.standin.server.StandInServer;

import com.jalratra.chesscircle.chat.session.attachment.GameRoomAttachment;
import com.jalratra.chesscircle.user.AccountManager;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Starts the program: the stand-in server up, the manifest's launcher activity under Robolectric,
 * the looper idled; prints what each screen shows and saves it as target/start/NN-Screen.png.
 * Run with {@code mvn -B -q test -Dtest=StartProgram}. Optional: {@code -Dstart.register=phone:password}
 * registers an account on the stand-in server first (several: ;-separated); {@code -Dstart.steps=...} plays user steps,
 * comma-separated: {@code click:TEXT-or-id}, {@code hold:TEXT-or-id} (long press on a list row), {@code back}, {@code type:id=value},
 * {@code swipe} (next pager page), {@code relaunch} (the process ends and the launcher is started again); and what
 * happens outside: a registered account {@code says:PHONE=TEXT}, {@code asks:PHONE} (to be friends),
 * {@code applies:PHONE=CLUB}, {@code invites:PHONE=GAME} (a room card); {@code played:NAME=CHIPS} (the user played a game that ended so).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartProgram {

    int shot;

    @Test
    public void start() throws Exception {
        StandInServer.start();
        Map<String, JSONObject> accounts = new HashMap<>();
        for (String register : System.getProperty("start.register", "").split(";")) {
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
            } else if (step.equals("back")) {
                host.back();
            } else if (step.startsWith("hold:")) {
                host.hold(step.substring(5));
            } else if (step.matches("(says|asks|applies|invites):.*")) {
                otherSide(step, accounts);
                host.settle();
            } else if (step.startsWith("played:")) {
                played(step.substring(7).split("=", 2));
            } else if (step.equals("swipe")) {
                host.swipe();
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
     * asks:PHONE (asks to be friends), applies:PHONE=CLUB (applies to join his club of that name),
     * invites:PHONE=GAME (creates a game and sends its room card, as a game room's invite does).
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
        } else if (kind[0].equals("invites")) {
            JSONObject game = AppHost.post("https://api.example/game/create", "uid", uid, "token",
                    accounts.get(args[0]).getString("token"), "name", args[1], "blinds", "2", "duration", "1",
                    "type", "1", "tilt_mode", "0", "ante_mode", "0").getJSONObject("data");
            ImStandIn.receiveCustom(uid, me, SessionTypeEnum.P2P, "[牌局]", new GameRoomAttachment(game.toString()));
        } else {
            for (Team team : TeamDataCache.getInstance().getAllAdvancedTeams()) {
                if (team.getName().equals(args[1])) {
                    ImStandIn.applyToTeam(uid, team.getId(), "");
                }
            }
        }
    }

    /** played:NAME=CHIPS: the logged-in user played a game of that name, which the table ended with these chips. */
    static void played(String[] game) throws Exception {
        AccountManager accounts = AccountManager.getInstance(RuntimeEnvironment.getApplication());
        String[] auth = {"uid", accounts.getUid(), "token", accounts.getToken()};
        String code = AppHost.post("https://api.example/game/create", auth[0], auth[1], auth[2], auth[3], "name", game[0],
                "blinds", "2", "duration", "0", "type", "1", "tilt_mode", "0", "ante_mode", "0")
                .getJSONObject("data").getString("code");
        AppHost.post("https://api.example/game/start", auth[0], auth[1], auth[2], auth[3], "code", code);
        StandInServer.state().endGame(code, Collections.singletonMap(accounts.getUid(), Integer.valueOf(game[1])), 20);
    }

    void show(AppHost host) throws Exception {
        shot++;
        File png = new File("target/start", String.format("%02d-%s.png", shot, host.current().getClass().getSimpleName()));
        host.savePng(png);
        System.out.println(host.screenText() + "-> " + png.getPath() + "\n");
    }
}
