package com.jalratra.standin.server;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Part of the stand-in game server: what the real server does on the IM cloud when it creates an
 * account, a club or a game room, or adds a friend, done on the IM SDK stand-in
 * (com.netease.nimlib.standin.ImStandIn).
 * STAND-IN CALL SITE: ImStandIn is reached by name so that the server builds before that stand-in
 * is on the branch; with ImStandIn on the class path these are plain calls of its static methods.
 */
final class ImBridge {

    private static final String IM = "com.netease.nimlib.standin.ImStandIn";

    private ImBridge() {
    }

    private static Object call(String name, Class<?>[] types, Object... args) {
        Class<?> im;
        try {
            im = Class.forName(IM);
        } catch (ClassNotFoundException e) {
            System.err.println("stand-in server: no IM stand-in, " + name + " skipped");
            return null;
        }
        try {
            for (int i = 0; i < types.length; i++) {
                if (types[i] == Enum.class) {
                    types[i] = Class.forName("com.netease.nimlib.sdk.team.constant.TeamTypeEnum", true, im.getClassLoader());
                    args[i] = enumValue(types[i], (String) args[i]);
                }
            }
            Method m = im.getMethod(name, types);
            return m.invoke(null, args);
        } catch (Exception e) {
            throw new IllegalStateException("IM stand-in " + name, e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class type, String name) {
        return Enum.valueOf(type, name);
    }

    /** Creates the IM account, or sets a known one's token, name and avatar. */
    static void registerAccount(String account, String token, String name, String avatar) {
        call("registerAccount", new Class<?>[]{String.class, String.class, String.class, String.class},
                account, token, name, avatar);
    }

    /** Creates the IM team (Advanced for a club, Normal for a game room); null without the IM stand-in. */
    static String createTeam(String owner, String name, boolean club, List<String> members) {
        return (String) call("createTeam", new Class<?>[]{String.class, String.class, Enum.class, List.class},
                owner, name, club ? "Advanced" : "Normal", members);
    }

    static void dismissTeam(String owner, String teamId) {
        call("dismissTeam", new Class<?>[]{String.class, String.class}, owner, teamId);
    }

    static void makeFriends(String a, String b) {
        call("makeFriends", new Class<?>[]{String.class, String.class}, a, b);
    }

    static void removeFriends(String a, String b) {
        call("removeFriends", new Class<?>[]{String.class, String.class}, a, b);
    }
}
