/*
 * Serves the game server's HTTP API from memory. handle first sends any request for an
 * aliyuncs.com host to the OSS object store. It then serves hot-update files and /public pages,
 * dispatches the path to one handler per endpoint, and finally recovers the parameters of GET
 * paths that end in a signature before it answers 404. The API handlers read their parameters from
 * the Request and check them against the maps of users, clubs, games, records, hands and posts.
 * They answer through Response.envelope with 0 or an error code, and pass account, club and room
 * changes to the IM side through ImBridge. handle and each public method are synchronized on the
 * instance, so a request and a test's call do not run at once.
 */
package com.jalratra.standin.server;

import com.jalratra.standin.server.StandInServer.Request;
import com.jalratra.standin.server.StandInServer.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the game server's state and rules (part of {@link StandInServer}): accounts with
 * phone codes, balances, clubs, games, played-game records, collected hands, circle posts, the
 * shop, billing orders, app and hot-update versions, and the OSS bucket's objects. Everything is
 * kept in memory and computed from the requests; codes are the ones the client checks. The caller
 * is the "uid" parameter. Replies whose client parser is still missing have these data shapes:
 * /user/validate (phone, type 1 register / 2 reset, code to verify): 2013 data.count wrong tries,
 * 1001 code voided; /shop: {goods:[{id,name,description,type 0 coins/2 VIP,count,discount,price}],
 * topup:[{id,name,description,amount,price,bonus}]}; /index/ver: {version, url, description,
 * force}; /game/checkupdate (version): "" or the JSON text {current_version, new_version,
 * files:[{name, url, md5, size}]}. The others have the shapes util.CircleJsonParser reads. The IM
 * side is written too: a club's team carries the club and a game room's team its game in the
 * server extension, and the account's IM extension holds {vip, vip_expire, area_id} (written at
 * sign-up, on a VIP purchase and on a region change through /user/resetuinfo).
 */
public final class ServerState {

    /** Collected hands allowed per VIP level (none, white, black: unlimited). */
    static final int[] COLLECT_LIMITS = {20, 200, Integer.MAX_VALUE};
    /** Clubs one account may create per VIP level. */
    static final int[] CLUB_LIMITS = {1, 3, 5};
    /** Unended games one account may own per VIP level. */
    static final int[] GAME_LIMITS = {2, 5, 10};
    /** Diamonds a game with buy-in control costs. */
    static final int CONTROL_FEE = 10;
    /** Seconds the owner has to answer a buy-in request. */
    static final int BUY_IN_LIMIT = 300;
    static final int NICKNAME_MAX = 12;
    static final int GAME_NAME_MAX = 15;
    /** Small blind of each blind level, and the game durations offered (minutes), as the client lists them. */
    static final int[] SMALL_BLINDS = {1, 2, 5, 10, 25, 50, 100};
    static final int[] DURATION_MINUTES = {30, 60, 90, 120, 180, 240, 360};
    static final int CODES_PER_HOUR = 5;
    static final int CODE_ATTEMPTS = 5;
    static final int CODES_PER_DAY = 10;
    static final int PAGE_SIZE = 10;
    static final long DAY = 24L * 3600 * 1000;

    final Random random = new Random();
    int nextId = 100000;

    final Map<String, User> usersByPhone = new HashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, List<Long>> codeTimes = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Integer> wrongCodes = new HashMap<>();
    final Map<String, Club> clubs = new LinkedHashMap<>();
    final Map<String, Game> gamesByCode = new LinkedHashMap<>();
    final List<Record> records = new ArrayList<>();
    final List<Hand> hands = new ArrayList<>();
    final List<Post> posts = new ArrayList<>();
    final Map<String, Goods> goods = new LinkedHashMap<>();
    final Map<String, Order> orders = new HashMap<>();
    final Map<String, byte[]> ossObjects = new HashMap<>();
    final Map<String, byte[]> updateFiles = new LinkedHashMap<>();
    String appVersion = "1.0.0";
    boolean appForced;
    String appDescription = "";
    String gameVersion = "1.0.0";

    ServerState() {
        // Coin packs are bought with diamonds; VIP months with diamonds; diamond packs only by
        // real-money top-up (billing).
        addGoods(new Goods("1001", 0, "金币x1000", "1000金币", 1000, 10));
        addGoods(new Goods("1002", 0, "金币x6000", "6000金币", 6000, 50));
        addGoods(new Goods("1003", 0, "金币x13000", "13000金币", 13000, 100));
        addGoods(new Goods("3001", 2, "白金会员", "白金会员一个月", 1, 300));
        addGoods(new Goods("3002", 2, "黑金会员", "黑金会员一个月", 1, 1000));
        addGoods(new Goods("2001", 1, "钻石x60", "60钻石", 60, 6));
        addGoods(new Goods("2002", 1, "钻石x300", "300钻石", 300, 30));
        addGoods(new Goods("2003", 1, "钻石x980", "980钻石", 980, 98));
    }

    // ------------------------------------------------------------------ routing

    synchronized Response handle(Request r) throws JSONException {
        if (r.host.endsWith("aliyuncs.com")) {
            return oss(r);
        }
        String p = r.path;
        if (p.startsWith("/game/files/")) {
            byte[] file = updateFiles.get(p.substring("/game/files/".length()));
            return file == null ? new Response(404, "text/plain", new byte[0])
                    : new Response(200, "application/octet-stream", file);
        }
        if (p.equals("/public/chesscircle-" + appVersion + ".apk")) {
            // The published version's package (a stand-in's bytes: no app is built here).
            return new Response(200, "application/vnd.android.package-archive",
                    Response.utf8("chesscircle " + appVersion + "\n" + appDescription));
        }
        if (p.startsWith("/public/")) {
            return new Response(200, "text/html; charset=utf-8",
                    Response.utf8("<html><body>" + r.host + p + "</body></html>"));
        }
        switch (p) {
            case "/user/validate": return validate(r);
            case "/user/sign": return sign(r);
            case "/user/login": return login(r);
            case "/user/resetpassword": return resetPassword(r);
            case "/user/amount": return amount(r);
            case "/user/resetuinfo": return resetUserInfo(r);
            case "/user/getuidslist": return uidsList(r);
            case "/user/friendstatus": return friendStatus(r);
            case "/user/findfriend": return findFriend(r);
            case "/friend/add": return friendAdd(r);
            case "/friend/del": return friendDel(r);
            case "/team": return "DELETE".equals(r.method) ? teamDismiss(r) : teamCreate(r);
            case "/team/update": return teamUpdate(r);
            case "/team/upgrade": return teamUpgrade(r);
            case "/team/friend": return teamFriend(r);
            case "/team/recommend": return teamRecommend(r);
            case "/team/tname": return teamName(r);
            case "/index/search": return search(r);
            case "/index/ver": return version(r);
            case "/game/checkupdate": return checkUpdate(r);
            case "/game/create": return gameCreate(r);
            case "/game/join": return gameJoin(r);
            case "/game/start": return gameStart(r);
            case "/game/cancel": return gameCancel(r);
            case "/game/gettid": return gameTid(r);
            case "/game/playing": return gamePlaying(r);
            case "/game/history": return gameHistory(r);
            case "/game/playinglist": return gamePlayingList(r);
            case "/game/invitefriend":
            case "/game/wait":
            case "/game/leave":
            case "/game/ignore": return gameByCode(r);
            case "/game/controlin": return controlIn(r);
            case "/game/userstyle": return gameData(r);
            case "/handhistory": return handHistory(r);
            case "/handhistory/collect": return collect(r);
            case "/handhistory/uncollect": return uncollect(r);
            case "/oss": return stsToken();
            case "/share/finding": return finding(r);
            case "/share/share": return share(r);
            case "/share/like": return like(r);
            case "/share/revoke": return revoke(r);
            case "/shop": return shop(r);
            case "/shop/buy": return buy(r);
            case "/shop/topup": return topup(r);
            case "/.gif": return Response.envelope(0, null);
            default:
        }
        // RecordAction appends ApiParams.signParams(params) straight to these paths.
        if (p.startsWith("/game/gamerecord")) {
            return gameRecord(signed(r, "/game/gamerecord", null, null));
        }
        if (p.startsWith("/game/gameData")) {
            return gameData(signed(r, "/game/gameData", null, null));
        }
        if (p.startsWith("/game/recordlist")) {
            List<String> pages = new ArrayList<>();
            for (int i = 1; i <= records.size() / PAGE_SIZE + 1; i++) pages.add(String.valueOf(i));
            return recordList(signed(r, "/game/recordlist", "p", pages));
        }
        if (p.startsWith("/game") && !p.startsWith("/game/")) {
            List<String> gids = new ArrayList<>();
            for (Record rec : records) gids.add(rec.game.gid);
            return gameDetail(signed(r, "/game", "gid", gids));
        }
        return new Response(404, "text/plain", Response.utf8("no such endpoint: " + p));
    }

    /**
     * A GET whose path ends in the parameters' signature (MD5 of the sorted "k=v&" pairs and the
     * second secret key) instead of a query: the parameters are found again by signing what they
     * can be (each account's uid and token, and the one extra key's possible values).
     */
    Request signed(Request r, String path, String key, List<String> values) {
        String sign = r.path.substring(path.length());
        if (sign.isEmpty()) {
            return r;
        }
        for (User u : users.values()) {
            for (String token : new String[]{u.token, ""}) {
                for (String value : values == null ? Collections.singletonList((String) null) : values) {
                    Map<String, String> params = new java.util.TreeMap<>();
                    params.put("uid", u.uid);
                    params.put("token", token);
                    if (key != null) params.put(key, value);
                    StringBuilder text = new StringBuilder();
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        text.append(e.getKey()).append('=').append(e.getValue()).append('&');
                    }
                    if (md5(Response.utf8(text + com.jalratra.chesscircle.api.ApiUrls.SECRET_KEY_2)).equalsIgnoreCase(sign)) {
                        r.params.putAll(params);
                        return r;
                    }
                }
            }
        }
        return r;
    }

    // ------------------------------------------------------------------ accounts

    User user(Request r) {
        return users.get(r.get("uid"));
    }

    Response validate(Request r) throws JSONException {
        String phone = first(r, "phone", "username", "mobile");
        int type = r.getInt("type", 1);
        String code = first(r, "code", "validatecode");
        if (phone.isEmpty()) {
            return Response.envelope(2013, null);
        }
        if (!code.isEmpty()) {
            // A wrong code counts an attempt (2013); the fifth wrong one voids the code (1001).
            if (codes.containsKey(phone) && code.equals(codes.get(phone))) {
                return Response.envelope(0, null);
            }
            int attempts = wrongCodes.containsKey(phone) ? wrongCodes.get(phone) + 1 : 1;
            wrongCodes.put(phone, attempts);
            if (attempts >= CODE_ATTEMPTS) {
                codes.remove(phone);
                return Response.envelope(1001, null);
            }
            return Response.envelope(2013, o("count", attempts));
        }
        boolean registered = usersByPhone.containsKey(phone);
        if (type == 1 && registered) {
            return Response.envelope(2008, null);
        }
        if (type != 1 && !registered) {
            return Response.envelope(2004, null);
        }
        long now = System.currentTimeMillis();
        List<Long> times = codeTimes.get(phone);
        if (times == null) {
            times = new ArrayList<>();
            codeTimes.put(phone, times);
        }
        int hour = 0;
        int day = 0;
        for (long t : times) {
            if (now - t < 3600 * 1000L) hour++;
            if (now - t < DAY) day++;
        }
        if (day >= CODES_PER_DAY || hour >= CODES_PER_HOUR) {
            return Response.envelope(9999, o("code", day >= CODES_PER_DAY ? 17 : 22));
        }
        times.add(now);
        codes.put(phone, String.valueOf(1000 + random.nextInt(9000)));
        wrongCodes.remove(phone);
        return Response.envelope(0, null);
    }

    /** The code last sent to a phone, as the phone would receive it by SMS. */
    public synchronized String sentCode(String phone) {
        return codes.get(phone);
    }

    Response sign(Request r) throws JSONException {
        String phone = r.get("username");
        String nickname = r.get("nickname").trim();
        if (usersByPhone.containsKey(phone)) {
            return Response.envelope(2008, null);
        }
        if (!codes.containsKey(phone) || !r.get("validatecode").equals(codes.get(phone))) {
            return Response.envelope(2013, null);
        }
        if (nickname.isEmpty() || !nickname.matches("[\\p{L}\\p{N}_]+")) {
            return Response.envelope(2014, null);
        }
        if (nickname.length() > NICKNAME_MAX) {
            return Response.envelope(2000, null);
        }
        if (r.get("password").isEmpty()) {
            return Response.envelope(2009, null);
        }
        codes.remove(phone);
        User u = new User(String.valueOf(++nextId), phone, r.get("password"), nickname, r.get("area_id"));
        users.put(u.uid, u);
        usersByPhone.put(phone, u);
        ImBridge.registerAccount(u.uid, u.token, u.nickname, u.avatar);
        ImBridge.setUserExtension(u.uid, u.extension());
        return Response.envelope(0, u.loginData());
    }

    Response login(Request r) throws JSONException {
        User u = usersByPhone.get(r.get("username"));
        if (u == null) {
            return Response.envelope(2004, null);
        }
        if (!u.password.equals(r.get("password"))) {
            return Response.envelope(2005, null);
        }
        return Response.envelope(0, u.loginData());
    }

    Response resetPassword(Request r) {
        User u = usersByPhone.get(r.get("username"));
        if (u == null) {
            return Response.envelope(2004, null);
        }
        if (!codes.containsKey(u.phone) || !r.get("validatecode").equals(codes.get(u.phone))) {
            return Response.envelope(2013, null);
        }
        if (r.get("password").isEmpty()) {
            return Response.envelope(2009, null);
        }
        codes.remove(u.phone);
        u.password = r.get("password");
        return Response.envelope(0, null);
    }

    Response amount(Request r) throws JSONException {
        User u = user(r);
        if (u == null) {
            return Response.envelope(2004, null);
        }
        return Response.envelope(0, o("diamond", u.diamond, "coins", u.coins,
                "time", System.currentTimeMillis() / 1000, "vip", u.vipLevel(), "vip_expire", u.vipExpire / 1000));
    }

    Response resetUserInfo(Request r) throws JSONException {
        User u = users.get(first(r, "accid", "uid"));
        if (u == null) {
            return Response.envelope(2004, null);
        }
        String name = first(r, "name", "nickname").trim();
        if (!name.isEmpty()) {
            if (!name.matches("[\\p{L}\\p{N}_]+")) {
                return Response.envelope(2014, null);
            }
            if (name.length() > NICKNAME_MAX) {
                return Response.envelope(2000, null);
            }
            u.nickname = name;
        }
        String icon = first(r, "icon", "avatar");
        if (!icon.isEmpty()) {
            u.avatar = icon;
        }
        if (!r.get("area_id").isEmpty()) {
            u.areaId = r.get("area_id");
            ImBridge.setUserExtension(u.uid, u.extension());
        }
        ImBridge.registerAccount(u.uid, u.token, u.nickname, u.avatar);
        return Response.envelope(0, u.json());
    }

    Response uidsList(Request r) throws JSONException {
        JSONArray data = new JSONArray();
        for (String phone : r.get("usernames").split(",")) {
            User u = usersByPhone.get(phone.trim());
            if (u != null) {
                data.put(o("phone", u.phone, "uid", u.uid));
            }
        }
        return Response.envelope(0, data);
    }

    Response findFriend(Request r) throws JSONException {
        User u = usersByPhone.get(first(r, "username", "phone", "keyword"));
        return u == null ? Response.envelope(2004, null) : Response.envelope(0, u.json());
    }

    Response friendAdd(Request r) {
        User u = user(r);
        User f = users.get(r.get("accid"));
        if (u == null || f == null) {
            return Response.envelope(2004, null);
        }
        u.friends.add(f.uid);
        f.friends.add(u.uid);
        ImBridge.makeFriends(u.uid, f.uid);
        return Response.envelope(0, null);
    }

    Response friendDel(Request r) {
        User u = user(r);
        // Friends made on the IM side (a verify request agreed there) are friends here too.
        boolean imFriends = u != null && ImBridge.removeFriends(u.uid, r.get("faccid"));
        if (u == null || !u.friends.remove(r.get("faccid")) && !imFriends) {
            return Response.envelope(2004, null);
        }
        User f = users.get(r.get("faccid"));
        if (f != null) {
            f.friends.remove(u.uid);
        }
        return Response.envelope(0, null);
    }

    /** Friends now seated in a game that has not ended: [{account, code, tid, status}]. */
    Response friendStatus(Request r) throws JSONException {
        User u = user(r);
        JSONArray data = new JSONArray();
        if (u != null) {
            for (String f : u.friends) {
                for (Game g : gamesByCode.values()) {
                    if (g.status < 2 && g.players.contains(f)) {
                        data.put(o("account", f, "code", g.code, "tid", g.tid, "status", g.status));
                    }
                }
            }
        }
        return Response.envelope(0, data);
    }

    Response search(Request r) throws JSONException {
        String keyword = first(r, "keyword", "key", "q", "name").trim();
        boolean byArea = "1".equals(first(r, "type"));
        JSONArray foundUsers = new JSONArray();
        JSONArray foundTeams = new JSONArray();
        if (!keyword.isEmpty()) {
            for (User u : users.values()) {
                if (!byArea && (u.phone.equals(keyword) || u.uid.equals(keyword) || u.nickname.contains(keyword))) {
                    foundUsers.put(u.uid);
                }
            }
            for (Club c : clubs.values()) {
                if (byArea ? keyword.equals(c.areaId) : c.tid.equals(keyword) || c.name.contains(keyword)) {
                    foundTeams.put(c.json());
                }
            }
        }
        return Response.envelope(0, o("users", foundUsers, "teams", foundTeams));
    }

    // ------------------------------------------------------------------ clubs

    Response teamCreate(Request r) throws JSONException {
        User u = user(r);
        if (u == null) {
            return Response.envelope(2004, null);
        }
        String name = r.get("tname").trim();
        if (name.isEmpty()) {
            return Response.envelope(3003, null);
        }
        int own = 0;
        for (Club c : clubs.values()) {
            if (c.owner.equals(u.uid)) own++;
        }
        if (own >= CLUB_LIMITS[u.vipLevel()]) {
            return Response.envelope(3026, null);
        }
        String tid = ImBridge.createTeam(u.uid, name, true, new ArrayList<String>());
        Club c = new Club(tid == null ? String.valueOf(++nextId) : tid, name, u.uid, r.get("area_id"), r.get("avatar"));
        clubs.put(c.tid, c);
        ImBridge.setTeamExtServer(c.tid, c.json().toString());
        return Response.envelope(0, c.json());
    }

    Response teamDismiss(Request r) {
        Club c = clubs.get(r.get("tid"));
        if (c == null || !c.owner.equals(r.get("uid"))) {
            return Response.envelope(4003, null);
        }
        clubs.remove(c.tid);
        ImBridge.dismissTeam(c.owner, c.tid);
        return Response.envelope(0, null);
    }

    Response teamUpdate(Request r) throws JSONException {
        Club c = clubs.get(r.get("tid"));
        if (c == null || !c.owner.equals(r.get("uid"))) {
            return Response.envelope(4003, null);
        }
        String name = first(r, "name", "tname").trim();
        if (!name.isEmpty()) {
            if (name.length() > GAME_NAME_MAX) {
                return Response.envelope(3002, null);
            }
            if (!name.matches("[\\p{L}\\p{N}_ ]+")) {
                return Response.envelope(3003, null);
            }
            c.name = name;
        }
        String slogan = first(r, "slogan", "intro");
        if (!slogan.isEmpty()) c.slogan = slogan;
        String icon = first(r, "icon", "avatar");
        if (!icon.isEmpty()) c.avatar = icon;
        if (!r.get("area_id").isEmpty()) c.areaId = r.get("area_id");
        ImBridge.setTeamInfo(c.tid, c.name, c.slogan);
        ImBridge.setTeamExtServer(c.tid, c.json().toString());
        return Response.envelope(0, c.json());
    }

    Response teamName(Request r) throws JSONException {
        Club c = clubs.get(r.get("tid"));
        return c == null ? Response.envelope(4003, null) : Response.envelope(0, o("tid", c.tid, "tname", c.name));
    }

    /** Raises a club's member limit: goods 3003+ level, paid with diamonds per month. */
    Response teamUpgrade(Request r) throws JSONException {
        User u = user(r);
        Club c = clubs.get(r.get("tid"));
        int months = r.getInt("months", 0);
        int level = r.getInt("goodsid", 0) % 10;
        if (u == null || c == null || months <= 0 || level < 1 || level > 3) {
            return Response.envelope(4003, null);
        }
        int price = level * 100 * months;
        if (u.diamond < price) {
            return Response.envelope(3001, null);
        }
        u.diamond -= price;
        c.level = level;
        c.levelExpire = Math.max(c.levelExpire, System.currentTimeMillis()) + months * 30 * DAY;
        ImBridge.setTeamExtServer(c.tid, c.json().toString());
        return Response.envelope(0, o("diamond", u.diamond, "tid", c.tid, "member_limit", c.memberLimit()));
    }

    Response teamFriend(Request r) throws JSONException {
        JSONArray data = new JSONArray();
        for (Club c : clubs.values()) {
            if (c.members().contains(r.get("uid"))) {
                data.put(c.json());
            }
        }
        return Response.envelope(0, data);
    }

    Response teamRecommend(Request r) throws JSONException {
        List<Club> list = new ArrayList<>();
        for (Club c : clubs.values()) {
            if (!c.members().contains(r.get("uid"))) {
                list.add(c);
            }
        }
        Collections.sort(list, (a, b) -> b.members().size() - a.members().size());
        JSONArray ids = new JSONArray();
        for (Club c : list) {
            ids.put(c.tid);
        }
        return Response.envelope(0, o("tid", ids));
    }

    /** Takes an account into a club: its owner invites it to the IM team and it accepts. */
    public synchronized void addClubMember(String tid, String uid) {
        Club c = clubs.get(tid);
        if (c != null && c.members().size() < c.memberLimit()) {
            ImBridge.joinTeam(tid, c.owner, uid);
        }
    }

    // ------------------------------------------------------------------ games

    Response gameCreate(Request r) throws JSONException {
        User u = user(r);
        if (u == null) {
            return Response.envelope(2004, null);
        }
        String name = r.get("name").trim();
        if (name.isEmpty() || !name.matches("[\\p{L}\\p{N}_ ]+")) {
            return Response.envelope(3003, null);
        }
        if (name.length() > GAME_NAME_MAX) {
            return Response.envelope(3002, null);
        }
        int type = r.getInt("type", 0);
        String tid = r.get("tid");
        if (type == 0 && !clubs.containsKey(tid)) {
            return Response.envelope(3004, null);
        }
        for (Game g : gamesByCode.values()) {
            if (g.owner.equals(u.uid) && g.status < 2 && g.name.equals(name)) {
                return Response.envelope(3000, null);
            }
        }
        int blinds = r.getInt("blinds", 0);
        int duration = r.getInt("duration", 0);
        // The client sends the blind level and the duration option as indexes from 0; the game
        // keeps the level's small blind and the duration in seconds, as the client reads them.
        if (blinds < 0 || duration < 0 || blinds >= SMALL_BLINDS.length || duration >= DURATION_MINUTES.length) {
            return Response.envelope(3004, null);
        }
        // Each VIP level may keep so many unended games of its own (3024 club games, 3025 others).
        int running = 0;
        for (Game g : gamesByCode.values()) {
            if (g.owner.equals(u.uid) && g.status < 2) running++;
        }
        if (running >= GAME_LIMITS[u.vipLevel()]) {
            return Response.envelope(type == 0 ? 3024 : 3025, null);
        }
        // Buy-in control costs diamonds.
        boolean control = "1".equals(r.get("is_control"));
        if (control && u.diamond < CONTROL_FEE) {
            return Response.envelope(3001, null);
        }
        // The service fee the create form shows for the level, in coins.
        int fee = com.jalratra.chesscircle.util.TeamUtils.extraCoins[blinds];
        if (u.coins < fee) {
            return Response.envelope(3001, null);
        }
        u.coins -= fee;
        if (control) {
            u.diamond -= CONTROL_FEE;
        }
        Game g = new Game();
        g.gid = String.valueOf(++nextId);
        if (type != 0) {
            // Any other game gets a room of its own, an IM team the players meet in.
            tid = ImBridge.createTeam(u.uid, name, false, new ArrayList<String>());
        }
        g.tid = tid == null || tid.isEmpty() ? String.valueOf(++nextId) : tid;
        do {
            g.code = String.valueOf(100000 + random.nextInt(900000));
        } while (gamesByCode.containsKey(g.code));
        g.name = name;
        g.owner = u.uid;
        g.type = type;
        g.blinds = SMALL_BLINDS[blinds];
        g.duration = DURATION_MINUTES[duration] * 60;
        g.anteMode = r.getInt("ante_mode", 0);
        g.tiltMode = r.getInt("tilt_mode", 0);
        g.control = control;
        g.createTime = System.currentTimeMillis();
        gamesByCode.put(g.code, g);
        roomChanged(g);
        return Response.envelope(0, g.json());
    }

    Response gameJoin(Request r) throws JSONException {
        Game g = gamesByCode.get(r.get("code"));
        if (g == null || g.status >= 2) {
            return Response.envelope(3007, null);
        }
        if (!users.containsKey(r.get("uid"))) {
            return Response.envelope(2004, null);
        }
        // 3010: already seated; the client enters the game either way.
        boolean seated = g.players.add(r.get("uid"));
        if (seated && g.type != 0) {
            // The player meets the others in the game room's IM team.
            ImBridge.addTeamMember(g.tid, g.owner, r.get("uid"));
        }
        return Response.envelope(seated ? 0 : 3010, g.json());
    }

    Response gameStart(Request r) throws JSONException {
        Game g = gamesByCode.get(r.get("code"));
        if (g == null || g.status >= 2) {
            return Response.envelope(3007, null);
        }
        if (!g.owner.equals(r.get("uid"))) {
            return Response.envelope(3000, null);
        }
        if (g.status == 1) {
            return Response.envelope(3010, g.json());
        }
        g.status = 1;
        g.startTime = System.currentTimeMillis();
        g.players.add(g.owner);
        roomChanged(g);
        return Response.envelope(0, g.json());
    }

    /** A game room's IM team carries its game in the server extension (the app reads gid, code, status ...). */
    void roomChanged(Game g) throws JSONException {
        if (g.type != 0) {
            ImBridge.setTeamExtServer(g.tid, g.json().toString());
        }
    }

    Response gameCancel(Request r) {
        Game g = gamesByCode.get(r.get("code"));
        if (g == null || g.status >= 2) {
            return Response.envelope(3007, null);
        }
        if (g.status == 1) {
            return Response.envelope(3011, null);
        }
        if (!g.owner.equals(r.get("uid"))) {
            return Response.envelope(3000, null);
        }
        gamesByCode.remove(g.code);
        if (g.type != 0) {
            // The game room's IM team goes with it.
            ImBridge.dismissTeam(g.owner, g.tid);
        }
        return Response.envelope(0, null);
    }

    Response gameTid(Request r) throws JSONException {
        Game g = gamesByCode.get(r.get("code"));
        return g == null ? Response.envelope(3007, null) : Response.envelope(0, g.json());
    }

    /** The team's games not yet ended; 3005 when there is none. */
    Response gamePlaying(Request r) throws JSONException {
        JSONArray data = new JSONArray();
        for (Game g : gamesByCode.values()) {
            if (g.tid.equals(r.get("tid")) && g.status < 2) {
                data.put(g.json());
            }
        }
        return data.length() == 0 ? Response.envelope(3005, null) : Response.envelope(0, data);
    }

    Response gameHistory(Request r) throws JSONException {
        String uid = r.get("uid");
        JSONArray data = new JSONArray();
        for (Game g : gamesByCode.values()) {
            if (g.owner.equals(uid) || g.players.contains(uid)) {
                data.put(g.json());
            }
        }
        return Response.envelope(0, data);
    }

    /** For each asked team with games not yet ended: {tid, count}. */
    Response gamePlayingList(Request r) throws JSONException {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String tid : r.get("tids").split(",")) {
            for (Game g : gamesByCode.values()) {
                if (g.tid.equals(tid) && g.status < 2) {
                    counts.put(tid, counts.containsKey(tid) ? counts.get(tid) + 1 : 1);
                }
            }
        }
        JSONArray data = new JSONArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            data.put(o("tid", e.getKey(), "count", e.getValue()));
        }
        return Response.envelope(0, data);
    }

    Response gameByCode(Request r) {
        Game g = gamesByCode.get(r.get("code"));
        if (g == null || g.status >= 2) {
            return Response.envelope(3007, null);
        }
        if (r.path.endsWith("/leave")) {
            g.players.remove(r.get("uid"));
        }
        return Response.envelope(0, null);
    }

    /** A player's (fromid) buy-in request approved (status 1) or refused by the game's owner (chat/app_msg). */
    Response controlIn(Request r) {
        Game g = gamesByCode.get(r.get("code"));
        if (g == null || g.status >= 2) {
            return Response.envelope(3007, null);
        }
        if (!g.owner.equals(r.get("uid"))) {
            return Response.envelope(3000, null);
        }
        if ("1".equals(r.get("status")) && users.containsKey(r.get("fromid"))) {
            g.players.add(r.get("fromid"));
        }
        return Response.envelope(0, null);
    }

    /**
     * A player's buy-in at the table (the game server's part): in a game with buy-in control the
     * owner is sent the buy-chips request (an IM custom notification of type 3) to answer through
     * /game/controlin; in any other game the player is seated at once.
     */
    public synchronized void buyIn(String code, String player, int chips) {
        Game g = gamesByCode.get(code);
        if (g == null || g.status >= 2 || !users.containsKey(player)) {
            throw new IllegalStateException("no buy-in by " + player + " to game " + code);
        }
        if (!g.control) {
            g.players.add(player);
            return;
        }
        long now = System.currentTimeMillis() / 1000;
        try {
            JSONObject attach = o("code", g.code, "gameName", g.name, "chipsCount", chips, "createTime", now,
                    "limit", BUY_IN_LIMIT, "startTime", g.startTime / 1000, "timeout", BUY_IN_LIMIT,
                    "nodeName", g.json().getString("server"));
            JSONObject data = o("type", 1, "fromid", player, "targetid", g.owner, "key", g.code, "time", now,
                    "attach", attach);
            ImBridge.sendNotification(player, g.owner, o("type", 3, "data", data).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The table's outcome: the game ends and each player's figures in each hand he played are
     * recorded (the table itself runs on the game server, which this stand-in does not play); the
     * game lasted as many hands as its longest-seated player played.
     */
    public synchronized void endGame(String code, Map<String, List<HandFigures>> hands) {
        Game g = gamesByCode.get(code);
        if (g == null || g.status != 1) {
            throw new IllegalStateException("game " + code + " is not running");
        }
        g.status = 2;
        g.endTime = System.currentTimeMillis();
        try {
            roomChanged(g);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        int handsCount = 0;
        for (List<HandFigures> played : hands.values()) {
            handsCount = Math.max(handsCount, played.size());
        }
        for (Map.Entry<String, List<HandFigures>> e : hands.entrySet()) {
            Record rec = new Record();
            rec.game = g;
            rec.uid = e.getKey();
            for (HandFigures h : e.getValue()) {
                rec.winChips += h.chips;
            }
            rec.hands = handsCount;
            rec.handsAll = hands;
            records.add(rec);
        }
    }

    /** The start of the local day (the device's, as the app keys its days) of a time, in unix seconds. */
    static long dayStart(long millis, int offsetDays) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, offsetDays);
        return day.getTimeInMillis() / 1000;
    }

    List<Record> recordsOf(String uid) {
        List<Record> list = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            if (records.get(i).uid.equals(uid)) list.add(records.get(i));
        }
        return list;
    }

    /**
     * Statistics, made from the player's hands in all his games: win_rate the share of games won;
     * ruchi_rate of hands he put chips in; winrate_all of hands won, winrate_showdown those won at
     * the showdown, winrate_lookcard those won after seeing the flop without a showdown,
     * winrate_follow those won after calling (all shares of the hands played, so showdown and
     * look-card leave the rest of the statistics' pie); gains in all, in all-in hands, per hundred
     * hands and in big blinds per hundred hands; the daily gains of the last 39 local days.
     */
    Response gameRecord(Request r) throws JSONException {
        if (user(r) == null) {
            return Response.envelope(2004, null);
        }
        List<Record> list = recordsOf(r.get("uid"));
        int total = 0, wins = 0, hands = 0, ruchi = 0, won = 0, showdown = 0, look = 0, follow = 0, allin = 0;
        double bigBlinds = 0;
        Map<Long, Integer> daily = new HashMap<>();
        for (Record rec : list) {
            total += rec.winChips;
            if (rec.winChips > 0) wins++;
            bigBlinds += rec.winChips / (2.0 * rec.game.blinds);
            long day = dayStart(rec.game.endTime, 0);
            daily.put(day, (daily.containsKey(day) ? daily.get(day) : 0) + rec.winChips);
            for (HandFigures h : rec.handsAll.get(rec.uid)) {
                hands++;
                if (h.action != HandFigures.NONE) ruchi++;
                if (h.action == HandFigures.ALLIN) allin += h.chips;
                if (h.chips <= 0) continue;
                won++;
                if (h.stage == HandFigures.SHOWDOWN) showdown++;
                if (h.stage == HandFigures.FLOP) look++;
                if (h.action == HandFigures.CALL) follow++;
            }
        }
        JSONArray days = new JSONArray();
        for (int i = 38; i >= 0; i--) {
            long day = dayStart(System.currentTimeMillis(), -i);
            days.put(o("day_time", day, "win_chip", daily.containsKey(day) ? daily.get(day) : 0));
        }
        int per = Math.max(hands, 1);
        return Response.envelope(0, o("game_count", list.size(), "hand_count", hands,
                "win_rate", list.isEmpty() ? 0 : wins * 100 / list.size(), "ruchi_rate", ruchi * 100 / per,
                "gain_all", total, "gain_allin", allin, "gain_hundred_hand", total * 100 / per,
                "gain_hundred_hand_bb", (int) Math.round(bigBlinds * 100 / per), "winrate_all", won * 100 / per,
                "winrate_showdown", showdown * 100 / per, "winrate_lookcard", look * 100 / per,
                "winrate_follow", follow * 100 / per, "daily", days));
    }

    /** Data analysis: averages over the played games. */
    Response gameData(Request r) throws JSONException {
        if (user(r) == null) {
            return Response.envelope(2004, null);
        }
        List<Record> list = recordsOf(r.get("uid"));
        int total = 0, wins = 0, max = 0, hands = 0;
        for (Record rec : list) {
            total += rec.winChips;
            hands += rec.handsAll.get(rec.uid).size();
            if (rec.winChips > 0) wins++;
            max = Math.max(max, rec.winChips);
        }
        int count = list.size();
        return Response.envelope(0, o("game_count", count, "hands_cnt", hands, "win_chips", total,
                "max_win", max, "win_rate", count == 0 ? 0 : wins * 100 / count,
                "avg_win", count == 0 ? 0 : total / count));
    }

    Response recordList(Request r) throws JSONException {
        if (user(r) == null) {
            return Response.envelope(2004, null);
        }
        List<Record> list = recordsOf(r.get("uid"));
        int p = Math.max(1, r.getInt("p", 1));
        JSONArray page = new JSONArray();
        for (int i = (p - 1) * PAGE_SIZE; i < Math.min(list.size(), p * PAGE_SIZE); i++) {
            page.put(list.get(i).json());
        }
        return Response.envelope(0, o("page_total", (list.size() + PAGE_SIZE - 1) / PAGE_SIZE, "p", p, "list", page));
    }

    Response gameDetail(Request r) throws JSONException {
        for (Record rec : records) {
            if (rec.game.gid.equals(r.get("gid")) && rec.uid.equals(r.get("uid"))) {
                return Response.envelope(0, rec.json());
            }
        }
        return Response.envelope(3007, null);
    }

    // ------------------------------------------------------------------ hands

    Response handHistory(Request r) throws JSONException {
        String uid = r.get("uid");
        if ("api.cardgame.example".equals(r.host)) {
            return Response.envelope(0, o("count", countHands(uid)));
        }
        String lastHid = r.get("last_hid");
        JSONArray data = new JSONArray();
        boolean after = lastHid.isEmpty();
        for (int i = hands.size() - 1; i >= 0 && data.length() < PAGE_SIZE; i--) {
            Hand h = hands.get(i);
            if (!h.uid.equals(uid)) continue;
            if (after) {
                data.put(h.json(countHands(uid)));
            } else if (h.hid.equals(lastHid)) {
                after = true;
            }
        }
        return Response.envelope(0, data);
    }

    int countHands(String uid) {
        int n = 0;
        for (Hand h : hands) {
            if (h.uid.equals(uid)) n++;
        }
        return n;
    }

    Response collect(Request r) throws JSONException {
        User u = user(r);
        JSONObject in = new JSONObject(new String(r.body, java.nio.charset.StandardCharsets.UTF_8));
        if (u == null || !u.uid.equals(in.optString("uid"))) {
            return Response.envelope(2004, null);
        }
        String filePath = in.optString("file_path");
        if (!ossObjects.containsKey(filePath)) {
            return Response.envelope(4003, null);
        }
        for (Hand h : hands) {
            if (h.uid.equals(u.uid) && h.filePath.equals(filePath)) {
                return Response.envelope(9102, o("hid", h.hid, "collect_time", h.collectTime));
            }
        }
        if (countHands(u.uid) >= COLLECT_LIMITS[u.vipLevel()]) {
            return Response.envelope(9103, o("limit", COLLECT_LIMITS[u.vipLevel()]));
        }
        Hand h = new Hand();
        h.hid = String.valueOf(++nextId);
        h.uid = u.uid;
        h.in = in;
        h.filePath = filePath;
        h.collectTime = System.currentTimeMillis() / 1000;
        h.game = null;
        for (Game g : gamesByCode.values()) {
            if (g.gid.equals(in.optString("gid"))) h.game = g;
        }
        hands.add(h);
        return Response.envelope(0, o("hid", h.hid, "collect_time", h.collectTime));
    }

    Response uncollect(Request r) {
        for (Hand h : hands) {
            if (h.hid.equals(r.get("hid")) && h.uid.equals(r.get("uid"))) {
                hands.remove(h);
                return Response.envelope(0, null);
            }
        }
        return Response.envelope(4003, null);
    }

    // ------------------------------------------------------------------ OSS

    /** STS credentials, fresh for each call and valid for an hour. */
    Response stsToken() throws JSONException {
        String expiration = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.US) {
            {
                setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            }
        }.format(new java.util.Date(System.currentTimeMillis() + 3600 * 1000L));
        JSONObject credentials = o("AccessKeyId", "STS." + hex(8), "AccessKeySecret", hex(16),
                "SecurityToken", hex(32), "Expiration", expiration);
        JSONObject reply = o("Credentials", credentials);
        return new Response(200, "application/json", Response.utf8(reply.toString()));
    }

    Response oss(Request r) {
        String bucket = r.host.substring(0, r.host.indexOf('.'));
        // The object is kept under its key alone, and the bucket taken from the host appears only
        // in the error text. In this stub the same key in two buckets is therefore one object,
        // unlike OSS, where each bucket holds its own objects.
        String key = r.path.startsWith("/") ? r.path.substring(1) : r.path;
        String id = bucket + "/" + key;
        Response res;
        // Any PUT is stored without a look at the Authorization header or a bucket ACL, unlike
        // OSS, which refuses a write to a private bucket that lacks a valid signature with 403
        // AccessDenied.
        if ("PUT".equals(r.method)) {
            ossObjects.put(key, r.body);
            res = new Response(200, "application/xml", new byte[0]);
            res.headers.put("ETag", "\"" + md5(r.body).toUpperCase() + "\"");
        } else if (ossObjects.containsKey(key) && ("GET".equals(r.method) || "HEAD".equals(r.method))) {
            byte[] body = ossObjects.get(key);
            // The content type is fixed to application/octet-stream, unlike OSS, which returns the
            // Content-Type the object was uploaded with.
            res = new Response(200, "application/octet-stream", body);
            res.headers.put("ETag", "\"" + md5(body).toUpperCase() + "\"");
        } else {
            res = new Response(404, "application/xml", Response.utf8("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                    + "<Error><Code>NoSuchKey</Code><Message>The specified key does not exist.</Message>"
                    + "<RequestId>" + hex(12) + "</RequestId><HostId>" + r.host + "</HostId><Key>" + id
                    + "</Key></Error>"));
        }
        res.headers.put("x-oss-request-id", hex(12));
        return res;
    }

    // ------------------------------------------------------------------ circle

    Response finding(Request r) throws JSONException {
        String uid = r.get("uid");
        String lsid = r.get("lsid");
        JSONArray data = new JSONArray();
        boolean after = lsid.isEmpty();
        for (int i = posts.size() - 1; i >= 0 && data.length() < PAGE_SIZE; i--) {
            Post post = posts.get(i);
            if (after) {
                data.put(post.json(uid));
            } else if (post.id.equals(lsid)) {
                after = true;
            }
        }
        return Response.envelope(0, data);
    }

    Response share(Request r) throws JSONException {
        User u = user(r);
        if (u == null) {
            return Response.envelope(2004, null);
        }
        String content = r.get("content");
        String pid = r.get("pid");
        if (pid.isEmpty() || "0".equals(pid)) {
            Post post = new Post();
            post.id = String.valueOf(++nextId);
            post.uid = u.uid;
            post.content = content;
            post.type = r.getInt("type", 0);
            post.time = System.currentTimeMillis() / 1000;
            if (post.type == 1) {
                for (Record rec : records) {
                    if (rec.game.gid.equals(r.get("gid")) && rec.uid.equals(u.uid)) post.record = rec;
                }
                if (post.record == null) {
                    return Response.envelope(3007, null);
                }
            }
            if (post.type == 2) {
                // A hand is shared from the user's collected hands, by its hid.
                for (Hand h : hands) {
                    if (h.hid.equals(r.get("hid")) && h.uid.equals(u.uid)) post.hand = h;
                }
                if (post.hand == null) {
                    return Response.envelope(3007, null);
                }
            }
            posts.add(post);
            return Response.envelope(0, post.json(u.uid));
        }
        Post post = post(pid);
        if (post == null) {
            return Response.envelope(4003, null);
        }
        if (content.trim().isEmpty()) {
            return Response.envelope(3003, null);
        }
        Comment c = new Comment();
        c.id = String.valueOf(++nextId);
        c.from = u.uid;
        c.to = users.containsKey(r.get("reply_to_uid")) ? r.get("reply_to_uid") : "";
        c.content = content;
        post.comments.add(c);
        return Response.envelope(0, c.json());
    }

    Post post(String id) {
        for (Post p : posts) {
            if (p.id.equals(id)) return p;
        }
        return null;
    }

    Response like(Request r) throws JSONException {
        Post post = post(r.get("sid"));
        if (post == null || !users.containsKey(r.get("uid"))) {
            return Response.envelope(4003, null);
        }
        if ("1".equals(r.get("like"))) {
            post.likes.add(r.get("uid"));
        } else {
            post.likes.remove(r.get("uid"));
        }
        return Response.envelope(0, o("like_count", post.likes.size()));
    }

    Response revoke(Request r) {
        Post post = post(r.get("sid"));
        for (Post p : post == null ? posts : new ArrayList<Post>()) {
            for (Comment c : p.comments) {
                if (c.id.equals(r.get("sid")) && c.from.equals(r.get("uid"))) {
                    p.comments.remove(c);
                    return Response.envelope(0, null);
                }
            }
        }
        if (post == null || !post.uid.equals(r.get("uid"))) {
            return Response.envelope(4003, null);
        }
        posts.remove(post);
        return Response.envelope(0, null);
    }

    // ------------------------------------------------------------------ shop and billing

    void addGoods(Goods g) {
        goods.put(g.id, g);
    }

    /** Goods: coin packs and VIP months (bought with diamonds); topup: diamond packs (billing). */
    Response shop(Request r) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray topup = new JSONArray();
        for (Goods g : goods.values()) {
            if (g.type == 1) {
                topup.put(o("id", g.id, "name", g.name, "description", g.description, "amount", g.count,
                        "price", g.price, "bonus", 0));
            } else {
                list.put(o("id", g.id, "name", g.name, "description", g.description, "type", g.type,
                        "count", g.count, "discount", 100, "price", g.price));
            }
        }
        return Response.envelope(0, o("goods", list, "topup", topup));
    }

    Response buy(Request r) throws JSONException {
        User u = user(r);
        Goods g = goods.get(r.get("goodsid"));
        if (u == null || g == null || g.type == 1) {
            return Response.envelope(4003, null);
        }
        if (u.diamond < g.price) {
            return Response.envelope(3001, null);
        }
        u.diamond -= g.price;
        if (g.type == 0) {
            u.coins += g.count;
        } else {
            int level = "3002".equals(g.id) ? 2 : 1;
            long now = System.currentTimeMillis();
            u.vip = Math.max(level, u.vipLevel());
            u.vipExpire = Math.max(u.vipExpire, now) + 30 * DAY;
            ImBridge.setUserExtension(u.uid, u.extension());
        }
        return Response.envelope(0, o("diamond", u.diamond, "coins", u.coins, "vip", u.vipLevel(),
                "vip_expire", u.vipExpire / 1000));
    }

    /** A real-money top-up order: billing, so it stays unpaid until a test calls setPaid. */
    Response topup(Request r) throws JSONException {
        User u = user(r);
        Goods g = goods.get(first(r, "topupid", "goodsid"));
        if (u == null || g == null || g.type != 1) {
            return Response.envelope(4003, null);
        }
        Order order = new Order(hex(8), u.uid, g);
        orders.put(order.id, order);
        return Response.envelope(0, o("order_id", order.id, "paid", 0, "diamond", u.diamond));
    }

    /** Creates an unpaid top-up order for a diamond pack and returns its id. */
    public synchronized String createTopupOrder(String uid, String topupId) {
        Order order = new Order(hex(8), uid, goods.get(topupId));
        orders.put(order.id, order);
        return order.id;
    }

    /** Marks an order paid, as the payment provider would; only a test's own call does this. */
    public synchronized void setPaid(String orderId) {
        Order order = orders.get(orderId);
        if (order != null && !order.paid) {
            order.paid = true;
            users.get(order.uid).diamond += order.goods.count;
        }
    }

    // ------------------------------------------------------------------ versions

    Response version(Request r) throws JSONException {
        return Response.envelope(0, o("version", appVersion,
                "url", "http://api.example/public/chesscircle-" + appVersion + ".apk",
                "description", appDescription, "force", appForced ? 1 : 0));
    }

    /** Hot update: "" when the client's game version is current, else the files to fetch. */
    Response checkUpdate(Request r) throws JSONException {
        String current = first(r, "version", "ver", "game_version");
        if (gameVersion.equals(current) || updateFiles.isEmpty()) {
            return Response.envelope(0, "");
        }
        JSONArray files = new JSONArray();
        for (Map.Entry<String, byte[]> e : updateFiles.entrySet()) {
            files.put(o("name", e.getKey(), "url", "http://api.example/game/files/" + e.getKey(),
                    "md5", md5(e.getValue()), "size", e.getValue().length));
        }
        return Response.envelope(0, o("current_version", current, "new_version", gameVersion,
                "url", "http://api.example/game/files/", "files", files).toString());
    }

    /** Publishes a new game version with its files, as the operators would. */
    public synchronized void publishGameVersion(String version, Map<String, byte[]> files) {
        gameVersion = version;
        updateFiles.clear();
        updateFiles.putAll(files);
    }

    public synchronized void publishAppVersion(String version) {
        publishAppVersion(version, false, "");
    }

    /** Publishes an app version (forced: no use of an older one), its package served at the reply's url. */
    public synchronized void publishAppVersion(String version, boolean forced, String description) {
        appVersion = version;
        appForced = forced;
        appDescription = description;
    }

    // ------------------------------------------------------------------ helpers

    static String first(Request r, String... keys) {
        for (String k : keys) {
            if (!r.get(k).isEmpty()) return r.get(k);
        }
        return "";
    }

    static JSONObject o(Object... kv) throws JSONException {
        JSONObject json = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            json.put((String) kv[i], kv[i + 1]);
        }
        return json;
    }

    String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", random.nextInt(256)));
        }
        return sb.toString();
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ records kept

    final class User {
        final String uid;
        final String phone;
        String areaId;
        final String token = UUID.randomUUID().toString().replace("-", "");
        String password;
        String nickname;
        String avatar = "";
        int coins;
        int diamond;
        int vip;
        long vipExpire;
        final Set<String> friends = new LinkedHashSet<>();

        User(String uid, String phone, String password, String nickname, String areaId) {
            this.uid = uid;
            this.phone = phone;
            this.password = password;
            this.nickname = nickname;
            this.areaId = areaId;
        }

        int vipLevel() {
            return vipExpire > System.currentTimeMillis() ? vip : 0;
        }

        /** The account's IM extension as the app reads it: VIP level and expiry, region. */
        String extension() throws JSONException {
            return o("vip", vipLevel(), "vip_expire", vipExpire / 1000, "area_id", areaId).toString();
        }

        JSONObject loginData() throws JSONException {
            return o("uid", uid, "token", token, "coins", coins, "diamond", diamond, "is_regist", 0,
                    "nickname", nickname, "vip", vipLevel());
        }

        JSONObject json() throws JSONException {
            return o("uid", uid, "account", uid, "accid", uid, "nickname", nickname, "avatar", avatar,
                    "username", phone, "area_id", areaId);
        }
    }

    final class Club {
        final String tid;
        final String owner;
        String areaId;
        String name;
        String avatar;
        String slogan = "";
        int level;
        long levelExpire;

        Club(String tid, String name, String owner, String areaId, String avatar) {
            this.tid = tid;
            this.name = name;
            this.owner = owner;
            this.areaId = areaId;
            this.avatar = avatar;
        }

        /** The club's members are its IM team's: applications passed, invitations accepted, quits, removals. */
        List<String> members() {
            return ImBridge.teamMembers(tid);
        }

        int memberLimit() {
            return 100 * (1 + (levelExpire > System.currentTimeMillis() ? level : 0));
        }

        JSONObject json() throws JSONException {
            return o("tid", tid, "tname", name, "owner", owner, "area_id", areaId, "avatar", avatar,
                    "slogan", slogan, "count", members().size(), "member_limit", memberLimit());
        }
    }

    final class Game {
        String gid, tid, code, name, owner;
        int type, blinds, duration, anteMode, tiltMode, status;
        boolean control;
        long createTime, startTime, endTime;
        final Set<String> players = new LinkedHashSet<>();

        JSONObject json() throws JSONException {
            return o("gid", gid, "tid", tid, "code", code, "name", name, "owner", owner, "type", type,
                    "sblinds", blinds, "durations", duration, "ante_mode", anteMode, "tilt_mode", tiltMode,
                    "public_mode", 0, "is_control", control ? 1 : 0, "status", status,
                    "create_time", createTime / 1000, "start_time", startTime / 1000,
                    "current_time", System.currentTimeMillis() / 1000, "member_count", players.size(),
                    "server", "api.gamehost.example:" + (9000 + Integer.parseInt(gid) % 100),
                    "players", new JSONArray(players));
        }
    }

    final class Record {
        Game game;
        String uid;
        int winChips;
        int hands;
        Map<String, List<HandFigures>> handsAll;

        /** A player's line of the bill: his net chips and the hands he played, entered the pot in and won. */
        JSONObject member(String player) throws JSONException {
            int chips = 0, ruchi = 0, won = 0;
            for (HandFigures h : handsAll.get(player)) {
                chips += h.chips;
                if (h.action != HandFigures.NONE) ruchi++;
                if (h.chips > 0) won++;
            }
            User u = users.get(player);
            return o("user", u == null ? o("uid", player) : u.json(), "win_chips", chips,
                    "join_hands", handsAll.get(player).size(), "ruchi_hands", ruchi, "win_hands", won);
        }

        JSONObject json() throws JSONException {
            JSONObject json = game.json();
            json.put("uid", uid);
            json.put("win_chips", winChips);
            json.put("hands_cnt", hands);
            json.put("hands", hands);
            json.put("end_time", game.endTime / 1000);
            // The bill: each player's line; the MVP is the biggest winner.
            JSONArray members = new JSONArray();
            String mvp = "";
            int best = 0;
            for (String player : handsAll.keySet()) {
                JSONObject member = member(player);
                members.put(member);
                if (mvp.isEmpty() || member.getInt("win_chips") > best) {
                    mvp = player;
                    best = member.getInt("win_chips");
                }
            }
            json.put("members", members);
            json.put("mvp", mvp);
            return json;
        }
    }

    final class Hand {
        String hid, uid, filePath;
        long collectTime;
        JSONObject in;
        Game game;

        JSONObject json(int count) throws JSONException {
            JSONObject json = game == null ? new JSONObject() : game.json();
            for (String k : new String[]{"uid", "card_type", "gid", "hands_cnt", "win_chips", "file_name",
                    "file_path", "hand_cards", "pool_cards", "cardtype_cards"}) {
                json.put(k, in.opt(k));
            }
            json.put("hid", hid);
            json.put("count", count);
            json.put("collect_time", collectTime);
            return json;
        }
    }

    final class Post {
        String id, uid, content;
        int type;
        long time;
        Record record;
        Hand hand;
        final Set<String> likes = new LinkedHashSet<>();
        final List<Comment> comments = new ArrayList<>();

        JSONObject json(String viewer) throws JSONException {
            JSONArray likeList = new JSONArray();
            for (String l : likes) {
                likeList.put(o("user", users.get(l).json()));
            }
            JSONArray commentList = new JSONArray();
            for (Comment c : comments) {
                commentList.put(c.json());
            }
            return o("id", id, "user", users.get(uid).json(), "time", time, "type", type, "content", content,
                    "liked", likes.contains(viewer) ? 1 : 0, "like_count", likes.size(), "likes", likeList,
                    "comments", commentList, "record", record == null ? JSONObject.NULL : record.json(),
                    "hand", hand == null ? JSONObject.NULL : hand.json(countHands(uid)));
        }
    }

    final class Comment {
        String id, from, to, content;

        JSONObject json() throws JSONException {
            return o("id", id, "from", users.get(from).json(),
                    "to", to.isEmpty() ? JSONObject.NULL : users.get(to).json(), "content", content);
        }
    }

    static final class Goods {
        final String id, name, description;
        final int type, count, price;

        Goods(String id, int type, String name, String description, int count, int price) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.description = description;
            this.count = count;
            this.price = price;
        }
    }

    static final class Order {
        final String id, uid;
        final Goods goods;
        boolean paid;

        Order(String id, String uid, Goods goods) {
            this.id = id;
            this.uid = uid;
            this.goods = goods;
        }
    }

    /** One player's figures in one hand, as the table reports them at the game's end. */
    public static final class HandFigures {
        /** What the player put in: nothing beyond the blinds, a call, a raise, all his chips. */
        public static final int NONE = 0, CALL = 1, RAISE = 2, ALLIN = 3;
        /** How far he went: out before the flop, saw the flop, reached the showdown. */
        public static final int PREFLOP = 0, FLOP = 1, SHOWDOWN = 2;
        final int chips, action, stage;

        /** chips: his net result in the hand (above 0: he won it). */
        public HandFigures(int chips, int action, int stage) {
            this.chips = chips;
            this.action = action;
            this.stage = stage;
        }
    }
}
