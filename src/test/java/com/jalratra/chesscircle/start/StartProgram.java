package com.jalratra.chesscircle.start;

import com.jalratra.chesscircle.chat.session.attachment.GameRoomAttachment;
import com.jalratra.chesscircle.user.AccountManager;
import com.jalratra.chesscircle.util.AudioFileUtil;
import com.jalratra.standin.server.ServerState.HandFigures;
import com.jalratra.standin.server.StandInServer;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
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
import java.util.LinkedHashMap;
import java.util.List;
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
 * a registered account {@code says:PHONE=TEXT}, {@code asks:PHONE} (to be friends), {@code applies:PHONE=CLUB},
 * {@code invites:PHONE=GAME} (a room card); {@code game:HANDS} (a game of the first registered account with a
 * second player ends after these hands of the account, each CHIPS/ACTION/STAGE, ';'-separated, ACTION one of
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
            } else if (step.matches("(says|asks|applies|invites):.*")) {
                otherSide(step, accounts);
                host.settle();
            } else if (step.startsWith("game:")) {
                playGame(accounts.values().iterator().next(), step.substring(5).split(";"));
                continue;
            } else if (step.equals("swipe")) {
                host.swipe();
            } else if (step.equals("home")) {
                host.home();
            } else if (step.equals("notification")) {
                host.tapNotification();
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

    /** The table's part: a game of the account and a second player ends after these hands. */
    void playGame(JSONObject me, String[] hands) throws Exception {
        JSONObject other = games++ == 0 ? AppHost.registerUser(OTHER, "对手", "pw") : otherPlayer;
        otherPlayer = other;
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

    JSONObject otherPlayer;

    void show(AppHost host) throws Exception {
        shot++;
        File png = new File("target/start", String.format("%02d-%s.png", shot, host.current().getClass().getSimpleName()));
        host.savePng(png);
        System.out.println(host.screenText() + "-> " + png.getPath() + "\n");
    }
}
