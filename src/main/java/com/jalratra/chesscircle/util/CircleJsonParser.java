package com.jalratra.chesscircle.util;

import com.jalratra.chesscircle.circle.model.CircleComment;
import com.jalratra.chesscircle.circle.model.CirclePost;
import com.jalratra.chesscircle.circle.model.CircleReply;
import com.jalratra.chesscircle.entity.PhoneUidEntity;
import com.jalratra.chesscircle.model.BillItem;
import com.jalratra.chesscircle.model.ChessRecord;
import com.jalratra.chesscircle.model.DailyRecord;
import com.jalratra.chesscircle.model.GameInfo;
import com.jalratra.chesscircle.model.GamingAccount;
import com.jalratra.chesscircle.model.PlayerStats;
import com.jalratra.chesscircle.model.UserInfo;
import com.netease.nim.uikit.chesscircle.entity.TeamEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the app server's replies, {"code": int, "data": ...}, into the models. Methods given a
 * JSONObject or String take the whole reply. The shapes of data:
 * <ul>
 * <li>game: {tid, gid, code, name, type, status, sblinds, durations (seconds), ante_mode,
 * tilt_mode, public_mode, create_time, current_time (unix seconds), member_count, server,
 * invite, new_notify, top, owner}, owner being a user or its uid;</li>
 * <li>user: {uid, account, nickname, avatar};</li>
 * <li>game lists (/game/history, /game/playing): data = [game];</li>
 * <li>record list (/game/recordlist): data = {page_total, list: [record]}, a record being a game
 * plus {hands, win_chips, mvp, lord, consort, servant, members: [bill item]};</li>
 * <li>bill item: {user, buys, win_chips, join_hands, ruchi_hands, win_hands, insurance_buys,
 * insurance_income, insurance_paid, insurance_earnings, position, score};</li>
 * <li>statistics (/game/gamerecord): data = {game_count, hand_count, win_rate, ruchi_rate,
 * gain_all, gain_allin, gain_hundred_hand, gain_hundred_hand_bb, winrate_all, winrate_follow,
 * winrate_lookcard, winrate_showdown, daily: [{day_time, win_chip}]};</li>
 * <li>friends in games (/user/friendstatus): data = [{account, code}];</li>
 * <li>phones to uids (/user/getuidslist): data = [{phone, uid}];</li>
 * <li>club: {tid, tname, owner, area_id, avatar, slogan, count, member_limit};</li>
 * <li>search (/index/search): data = {users: [uid], teams: [club]}; a user's clubs
 * (/team/friend): data = [club];</li>
 * <li>circle posts (/share/finding): data = [post], a post being {id, user, time, type (1 carries
 * a record), content, liked (0/1), like_count, likes: [{user}], comments: [{id, from, to,
 * content}], record}; publishing (/share/share) answers data = the new post.</li>
 * </ul>
 */
public class CircleJsonParser {

    public static UserInfo parseUser(JSONObject json) {
        UserInfo user = new UserInfo();
        user.setUid(json.optString("uid"));
        user.setAccount(json.optString("account", json.optString("uid")));
        user.setNickname(json.optString("nickname"));
        user.setAvatar(json.optString("avatar"));
        return user;
    }

    public static GameInfo parseGame(JSONObject json) {
        GameInfo game = new GameInfo();
        game.setDeskType(GameInfo.DeskType.NORMAL);
        game.setTid(json.optString("tid"));
        game.setGid(json.optString("gid"));
        game.setCode(json.optString("code"));
        game.setName(json.optString("name"));
        game.setType(json.optInt("type"));
        game.setStatus(json.optInt("status"));
        game.setSblinds(json.optInt("sblinds"));
        game.setDurations(json.optInt("durations"));
        game.setAnteMode(json.optInt("ante_mode"));
        game.setTiltMode(json.optInt("tilt_mode"));
        game.setPublicMode(json.optInt("public_mode"));
        game.setCreateTime(json.optLong("create_time"));
        game.setCurrentTime(json.optLong("current_time"));
        game.setMemberCount(json.optInt("member_count"));
        game.setServer(json.optString("server"));
        game.setInvite(json.optInt("invite"));
        game.setNewNotify(json.optInt("new_notify"));
        game.setTop(json.optInt("top"));
        JSONObject owner = json.optJSONObject("owner");
        if (owner != null) {
            game.setOwner(parseUser(owner));
        } else {
            UserInfo user = new UserInfo();
            user.setUid(json.optString("owner"));
            user.setAccount(user.getUid());
            game.setOwner(user);
        }
        return game;
    }

    /** The games in data; empty when there is none. */
    public static ArrayList<GameInfo> parseGames(JSONObject response) {
        ArrayList<GameInfo> games = new ArrayList<>();
        JSONArray array = response == null ? null : response.optJSONArray("data");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                if (json != null) {
                    games.add(parseGame(json));
                }
            }
        }
        return games;
    }

    /** The games of one club; a game without tid gets the club's. */
    public static ArrayList<GameInfo> parseTeamGames(String teamId, JSONObject response) {
        ArrayList<GameInfo> games = parseGames(response);
        for (GameInfo game : games) {
            if (game.getTid() == null || game.getTid().length() == 0) {
                game.setTid(teamId);
            }
        }
        return games;
    }

    public static BillItem parseBillItem(JSONObject json) {
        BillItem item = new BillItem();
        JSONObject user = json.optJSONObject("user");
        item.setUserInfo(user == null ? new UserInfo() : parseUser(user));
        item.setBuys(json.optInt("buys"));
        item.setWinChips(json.optInt("win_chips"));
        item.setJoinHands(json.optInt("join_hands"));
        item.setRuchiHands(json.optInt("ruchi_hands"));
        item.setWinHands(json.optInt("win_hands"));
        item.setInsuranceBuys(json.optInt("insurance_buys"));
        item.setInsuranceIncome(json.optInt("insurance_income"));
        item.setInsurancePaid(json.optInt("insurance_paid"));
        item.setInsuranceEarnings(json.optInt("insurance_earnings"));
        item.setPosition(json.optInt("position"));
        item.setScore(json.optInt("score"));
        return item;
    }

    public static ChessRecord parseRecord(JSONObject json) throws JSONException {
        ChessRecord record = new ChessRecord();
        record.setGameInfo(parseGame(json));
        record.setAllHands(json.optInt("hands"));
        record.setEarnings(json.optInt("win_chips"));
        record.setMvpAccount(json.optString("mvp"));
        record.setLordAccount(json.optString("lord"));
        record.setConsortAccount(json.optString("consort"));
        record.setServantAccount(json.optString("servant"));
        JSONArray members = json.optJSONArray("members");
        if (members == null) {
            members = new JSONArray();
        }
        ArrayList<BillItem> items = new ArrayList<>(members.length());
        for (int i = 0; i < members.length(); i++) {
            items.add(parseBillItem(members.getJSONObject(i)));
        }
        record.setBillItems(items);
        record.setHandsJson(members.toString());
        record.setData(json.toString());
        return record;
    }

    /** The records of data.list; null when the reply holds none or does not parse. */
    public static ArrayList<ChessRecord> parseRecords(JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        JSONArray list = data == null ? null : data.optJSONArray("list");
        if (list == null) {
            return null;
        }
        try {
            ArrayList<ChessRecord> records = new ArrayList<>(list.length());
            for (int i = 0; i < list.length(); i++) {
                records.add(parseRecord(list.getJSONObject(i)));
            }
            return records;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The statistics in data; null when the reply has no data or does not parse. */
    public static PlayerStats parseRecordStats(String response) {
        try {
            JSONObject data = new JSONObject(response).optJSONObject("data");
            if (data == null) {
                return null;
            }
            PlayerStats stats = new PlayerStats();
            stats.setGameCount(data.optInt("game_count"));
            stats.setHandCount(data.optInt("hand_count"));
            stats.setWinRate(data.optInt("win_rate"));
            stats.setRuchiRate(data.optInt("ruchi_rate"));
            stats.setGainAll(data.optInt("gain_all"));
            stats.setGainAllin(data.optInt("gain_allin"));
            stats.setGainHundredHand(data.optInt("gain_hundred_hand"));
            stats.setGainHundredHandBigBlind(data.optInt("gain_hundred_hand_bb"));
            stats.setWinrateAll(data.optInt("winrate_all"));
            stats.setWinrateFollow(data.optInt("winrate_follow"));
            stats.setWinrateLookCard(data.optInt("winrate_lookcard"));
            stats.setWinrateShowdown(data.optInt("winrate_showdown"));
            ArrayList<DailyRecord> days = new ArrayList<>();
            JSONArray daily = data.optJSONArray("daily");
            if (daily != null) {
                for (int i = 0; i < daily.length(); i++) {
                    JSONObject day = daily.getJSONObject(i);
                    days.add(new DailyRecord(day.optInt("win_chip"), day.optLong("day_time")));
                }
            }
            stats.setDailyRecords(days);
            return stats;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Friends now in a game; empty when the reply holds none or does not parse. */
    public static ArrayList<GamingAccount> parseGamingAccounts(String response) {
        ArrayList<GamingAccount> accounts = new ArrayList<>();
        JSONArray array = dataArray(response);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                if (json != null) {
                    GamingAccount account = new GamingAccount();
                    account.setAccount(json.optString("account"));
                    account.setCode(json.optString("code"));
                    accounts.add(account);
                }
            }
        }
        return accounts;
    }

    /** Phone and uid pairs; empty when the reply holds none or does not parse. */
    public static ArrayList<PhoneUidEntity> parsePhoneUidList(String response) {
        ArrayList<PhoneUidEntity> list = new ArrayList<>();
        JSONArray array = dataArray(response);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                if (json != null) {
                    PhoneUidEntity entity = new PhoneUidEntity();
                    entity.setPhone(json.optString("phone"));
                    entity.setUid(json.optString("uid"));
                    list.add(entity);
                }
            }
        }
        return list;
    }

    /** The uids of data.users; empty when the reply holds none or does not parse. */
    public static ArrayList<String> parseAccounts(String response) {
        ArrayList<String> accounts = new ArrayList<>();
        try {
            JSONObject data = new JSONObject(response).optJSONObject("data");
            JSONArray users = data == null ? null : data.optJSONArray("users");
            if (users != null) {
                for (int i = 0; i < users.length(); i++) {
                    accounts.add(users.optString(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return accounts;
    }

    /**
     * The clubs of data.teams (search) or of data itself (a user's clubs), the whole club object
     * being the extension; empty when the reply holds none or does not parse.
     */
    public static ArrayList<TeamEntity> parseTeams(String response) {
        ArrayList<TeamEntity> teams = new ArrayList<>();
        try {
            JSONObject reply = new JSONObject(response);
            JSONArray array = reply.optJSONArray("data");
            if (array == null) {
                JSONObject data = reply.optJSONObject("data");
                array = data == null ? null : data.optJSONArray("teams");
            }
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                if (json != null) {
                    teams.add(new TeamEntity(json.optString("tid"), json.optString("tname"), json.toString()));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return teams;
    }

    public static CirclePost parsePost(JSONObject json) throws JSONException {
        CirclePost post = new CirclePost();
        post.setId(json.optString("id"));
        JSONObject user = json.optJSONObject("user");
        post.setAuthor(user == null ? new UserInfo() : parseUser(user));
        post.setTime(json.optLong("time"));
        post.setType(json.optInt("type"));
        post.setContent(json.optString("content"));
        post.setLiked(json.optInt("liked") == 1);
        post.setCommentCount(json.optInt("like_count"));
        List<CircleComment> likes = new ArrayList<>();
        JSONArray likeArray = json.optJSONArray("likes");
        for (int i = 0; likeArray != null && i < likeArray.length(); i++) {
            CircleComment like = new CircleComment();
            JSONObject liker = likeArray.getJSONObject(i).optJSONObject("user");
            like.setUser(liker == null ? new UserInfo() : parseUser(liker));
            likes.add(like);
        }
        post.setComments(likes);
        List<CircleReply> replies = new ArrayList<>();
        JSONArray commentArray = json.optJSONArray("comments");
        for (int i = 0; commentArray != null && i < commentArray.length(); i++) {
            JSONObject comment = commentArray.getJSONObject(i);
            CircleReply reply = new CircleReply();
            reply.setId(comment.optString("id"));
            reply.setContent(comment.optString("content"));
            JSONObject from = comment.optJSONObject("from");
            reply.setFrom(from == null ? new UserInfo() : parseUser(from));
            JSONObject to = comment.optJSONObject("to");
            if (to != null) {
                reply.setTo(parseUser(to));
            }
            replies.add(reply);
        }
        post.setReplies(replies);
        JSONObject record = json.optJSONObject("record");
        if (record != null) {
            post.setExtra(parseRecord(record));
        }
        return post;
    }

    /** The posts of data, newest first as sent. */
    public static List<CirclePost> parsePosts(JSONObject response) throws JSONException {
        List<CirclePost> posts = new ArrayList<>();
        JSONArray array = response.optJSONArray("data");
        for (int i = 0; array != null && i < array.length(); i++) {
            posts.add(parsePost(array.getJSONObject(i)));
        }
        return posts;
    }

    /** The post just published (data), carrying the record it shares when the reply has none. */
    public static CirclePost parse(JSONObject response, Object record) throws JSONException {
        CirclePost post = parsePost(response.getJSONObject("data"));
        if (post.getExtra() == null) {
            post.setExtra(record);
        }
        return post;
    }

    /** The data object of a reply (data analysis, /game/gameData); null when there is none. */
    public static JSONObject parse(String response) {
        try {
            return new JSONObject(response).optJSONObject("data");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static JSONArray dataArray(String response) {
        try {
            return new JSONObject(response).optJSONArray("data");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
