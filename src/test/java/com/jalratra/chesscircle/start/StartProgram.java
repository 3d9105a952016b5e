package com.jalratra.chesscircle.start;

import com.jalratra.chesscircle.util.AudioFileUtil;
import com.jalratra.chesscircle.util.PasswordEncoder;
import com.jalratra.standin.server.ServerState.HandFigures;
import com.jalratra.chesscircle.util.PasswordEncoder;
import com.jalratra.standin.server.StandInServer;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.standin.ImStandIn;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts the program: the stand-in server up, the manifest's launcher activity under Robolectric,
 * the looper idled; prints what each screen shows and saves it as target/start/NN-Screen.png.
 * Run with {@code mvn -B -q test -Dtest=StartProgram}. Optional: {@code -Dstart.register=phone:password,...}
 * registers accounts on the stand-in server first; {@code -Dstart.steps=...} plays user steps,
 * comma-separated: {@code click:TEXT-or-id}, {@code type:id=value}, {@code swipe} (next pager page), {@code pick:FILE} (the
 * gallery gives back this picture), {@code relaunch} (the process ends and the launcher is started again),
 * {@code home} (the app to the background), {@code notification} (the newest notification tapped); what
 * happens outside the app: {@code message:phone=text} (that registered account sends the text to the
 * logged-in one), {@code game:HANDS} (a game of the first registered account with a second
 * player ends after these hands of the account, each CHIPS/ACTION/STAGE, ';'-separated, ACTION one of
 * none, call, raise, allin and STAGE one of preflop, flop, showdown; the table leaves each hand's file
 * on the device).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartProgram {

    static final String OTHER = "13000000000";

    int shot;
    int games;

    @Test
    public void start() throws Exception {
        StandInServer.start();
        Map<String, String> passwords = new HashMap<>();
        String first = null;
        for (String register : System.getProperty("start.register", "").split(",")) {
            if (!register.isEmpty()) {
                String[] account = register.split(":");
                AppHost.registerUser(account[0], "player" + account[0].substring(account[0].length() - 4), account[1]);
                passwords.put(account[0], account[1]);
                if (first == null) {
                    first = register;
                }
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
            } else if (step.startsWith("game:")) {
                playGame(first, step.substring(5).split(";"));
                continue;
            } else if (step.equals("swipe")) {
                host.swipe();
            } else if (step.equals("home")) {
                host.home();
            } else if (step.equals("notification")) {
                host.tapNotification();
            } else if (step.startsWith("message:")) {
                String[] message = step.substring(8).split("=", 2);
                String from = login(message[0] + ":" + passwords.get(message[0])).getString("uid");
                ImStandIn.receiveText(from, NimUIKit.getAccount(), SessionTypeEnum.P2P, message[1]);
                host.settle();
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

    static JSONObject login(String account) throws Exception {
        String[] phonePassword = account.split(":");
        return AppHost.post("https://api.boardgame.example/user/login", "os", "1", "username", phonePassword[0],
                "password", PasswordEncoder.encode(phonePassword[1])).getJSONObject("data");
    }

    /** The table's part: a game of the account and a second player ends after these hands. */
    void playGame(String account, String[] hands) throws Exception {
        JSONObject me = login(account);
        if (games++ == 0) {
            AppHost.registerUser(OTHER, "对手", "pw");
        }
        JSONObject other = login(OTHER + ":pw");
        JSONObject game = AppHost.post("https://api.example/game/create", "uid", me.getString("uid"), "token",
                me.getString("token"), "name", "牌局" + games, "blinds", "2", "duration", "0", "type", "1")
                .getJSONObject("data");
        String code = game.getString("code");
        AppHost.post("https://api.example/game/join", "uid", other.getString("uid"), "token", other.getString("token"), "code", code);
        AppHost.post("https://api.example/game/start", "uid", me.getString("uid"), "token", me.getString("token"), "code", code);
        Map<String, List<HandFigures>> played = new LinkedHashMap<>();
        played.put(me.getString("uid"), new ArrayList<HandFigures>());
        played.put(other.getString("uid"), new ArrayList<HandFigures>());
        File dir = AudioFileUtil.getRecordDir(RuntimeEnvironment.getApplication());
        dir.mkdirs();
        for (int i = 0; i < hands.length; i++) {
            String[] figures = hands[i].split("/");
            int chips = Integer.parseInt(figures[0]);
            int stage = Arrays.asList("preflop", "flop", "showdown").indexOf(figures[2]);
            played.get(me.getString("uid")).add(new HandFigures(chips,
                    Arrays.asList("none", "call", "raise", "allin").indexOf(figures[1]), stage));
            played.get(other.getString("uid")).add(new HandFigures(-chips, HandFigures.CALL, stage));
            JSONObject file = new JSONObject(game.toString()).put("uid", me.getString("uid")).put("hands_cnt", i + 1)
                    .put("win_chips", chips).put("card_type", 1)
                    .put("hand_cards", new JSONArray().put(4 * i % 52 + 1).put((4 * i + 22) % 52 + 1));
            Files.write(new File(dir, String.format("%s-%03d.json", game.getString("gid"), i + 1)).toPath(),
                    file.toString().getBytes("UTF-8"));
        }
        StandInServer.state().endGame(code, played);
    }

    void show(AppHost host) throws Exception {
        shot++;
        File png = new File("target/start", String.format("%02d-%s.png", shot, host.current().getClass().getSimpleName()));
        host.savePng(png);
        System.out.println(host.screenText() + "-> " + png.getPath() + "\n");
    }
}
