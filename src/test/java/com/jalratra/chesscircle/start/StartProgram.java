package com.jalratra.chesscircle.start;

import com.jalratra.standin.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the program: the stand-in server up, the manifest's launcher activity under Robolectric,
 * the looper idled; prints what each screen shows and saves it as target/start/NN-Screen.png.
 * Run with {@code mvn -B -q test -Dtest=StartProgram}. Optional: {@code -Dstart.register=phone:password[;phone:password...]}
 * registers accounts on the stand-in server first; {@code -Dstart.steps=...} plays user steps,
 * comma-separated: {@code click:TEXT-or-id}, {@code type:id=value}, {@code swipe} (next pager page), {@code relaunch} (the process
 * ends and the launcher is started again).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartProgram {

    int shot;

    @Test
    public void start() throws Exception {
        StandInServer.start();
        String register = System.getProperty("start.register", "");
        for (String entry : register.isEmpty() ? new String[0] : register.split(";")) {
            String[] account = entry.split(":");
            AppHost.registerUser(account[0], "player" + account[0].substring(account[0].length() - 4), account[1]);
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

    void show(AppHost host) throws Exception {
        shot++;
        File png = new File("target/start", String.format("%02d-%s.png", shot, host.current().getClass().getSimpleName()));
        host.savePng(png);
        System.out.println(host.screenText() + "-> " + png.getPath() + "\n");
    }
}
