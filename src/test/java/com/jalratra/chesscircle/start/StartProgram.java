package com.jalratra.chesscircle.start;

import android.content.Intent;

import com.jalratra.chesscircle.user.AccountManager;
import com.jalratra.standin.server.ServerState;
import com.jalratra.standin.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Starts the program: the stand-in server up, the manifest's launcher activity under Robolectric,
 * the looper idled; prints what each screen shows and saves it as target/start/NN-Screen.png.
 * Run with {@code mvn -B -q test -Dtest=StartProgram}. Optional: {@code -Dstart.register=phone:password}
 * registers an account on the stand-in server first; {@code -Dstart.steps=...} plays user steps,
 * comma-separated: {@code click:TEXT-or-id}, {@code type:id=value}, {@code swipe} (next pager page), {@code relaunch} (the process
 * ends and the launcher is started again), {@code state:METHOD=ARG;ARG} (a call of the stand-in server's state(), see
 * callState), {@code downloads} (the device's download manager finishes the downloads asked for).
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
        if (!register.isEmpty()) {
            String[] account = register.split(":");
            AppHost.registerUser(account[0], "player" + account[0].substring(account[0].length() - 4), account[1]);
        }
        AppHost host = new AppHost();
        host.startLauncher();
        show(host);
        host.settle();
        show(host);
        Object result = null;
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
            } else if (step.startsWith("state:")) {
                result = callState(step.substring(6), result);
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

    /**
     * A call of the stand-in server's state() as the world outside the app acts: "METHOD=ARG;ARG";
     * an ARG "@" is the logged-in account's uid, "$" the last call's result, and a map is written
     * "key=value&key=value" (its values as text).
     */
    static Object callState(String call, Object last) throws Exception {
        String[] parts = call.split("=", 2);
        String[] args = parts.length < 2 ? new String[0] : parts[1].split(";", -1);
        for (Method method : ServerState.class.getMethods()) {
            if (method.getName().equals(parts[0]) && method.getParameterCount() == args.length) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    String arg = args[i].equals("@") ? AccountManager.getInstance(RuntimeEnvironment.getApplication()).getUid()
                            : args[i].equals("$") ? String.valueOf(last) : args[i];
                    Class<?> type = method.getParameterTypes()[i];
                    if (type == int.class) {
                        values[i] = Integer.parseInt(arg);
                    } else if (type == boolean.class) {
                        values[i] = Boolean.parseBoolean(arg);
                    } else if (type == Map.class) {
                        Map<String, Object> map = new LinkedHashMap<>();
                        boolean numbers = ((ParameterizedType) method.getGenericParameterTypes()[i])
                                .getActualTypeArguments()[1] == Integer.class;
                        for (String entry : arg.isEmpty() ? new String[0] : arg.split("&")) {
                            String[] kv = entry.split("=", 2);
                            map.put(kv[0], numbers ? (Object) Integer.valueOf(kv[1]) : kv[1].getBytes(StandardCharsets.UTF_8));
                        }
                        values[i] = map;
                    } else {
                        values[i] = arg;
                    }
                }
                Object result = method.invoke(StandInServer.state(), values);
                System.out.println("[state] " + call + " -> " + result + "\n");
                return result;
            }
        }
        throw new IllegalArgumentException("no state() call " + call);
    }
}
