// In-process stand-in for the NetEase IM SDK (com.netease.nimlib): the entry point for other
// stand-ins and tests. It keeps the one account store that login checks and plays "the other
// side" (accounts that are not logged in here); the app only sees its effects through the SDK's
// own observers and queries. The stand-in server calls it from its own threads, so every action
// and every service call holds one lock (ImStandIn.class); callbacks and observers run later on the
// main looper, outside it.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ImStandIn {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    static {
        SERVICES.put(AuthService.class, new AuthServiceImpl());
        SERVICES.put(MsgService.class, new MsgServiceImpl());
        SERVICES.put(TeamService.class, new TeamServiceImpl());
        SERVICES.put(FriendService.class, new FriendServiceImpl());
        SERVICES.put(UserService.class, new UserServiceImpl());
        SERVICES.put(SystemMessageService.class, new SystemMessageServiceImpl());
    }

    private ImStandIn() {
    }

    /** NIMClient.getService: the observe services are the current World's registry. */
    public static <T> T service(Class<T> clazz) {
        if (clazz == AuthServiceObserver.class || clazz == MsgServiceObserve.class
                || clazz == SystemMessageObserver.class || clazz == TeamServiceObserver.class
                || clazz == FriendServiceObserve.class || clazz == UserServiceObserve.class) {
            return guarded(clazz, World.get().observers);
        }
        Object service = SERVICES.get(clazz);
        if (service == null) {
            throw new IllegalArgumentException("no such service: " + clazz.getName());
        }
        return guarded(clazz, service);
    }

    private static <T> T guarded(Class<T> type, final Object target) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                synchronized (ImStandIn.class) {
                    try {
                        return method.invoke(target, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }
            }
        }));
    }

    public static synchronized StatusCode status() {
        return World.get().status;
    }

    /** A new outgoing message of the logged-in account (MessageBuilder). */
    public static synchronized IMMessage newMessage(String sessionId, SessionTypeEnum type, MsgTypeEnum msgType, String content,
                                       MsgAttachment attachment, long time) {
        return World.get().newMessage(World.get().current, sessionId, type, msgType, content, attachment, time);
    }

    /** Creates the account, or sets a known one's token, name and avatar. */
    public static synchronized void registerAccount(String account, String token, String name, String avatar) {
        World.get().register(account, token, name, avatar);
    }

    /** Sets an account's extension as the server does (e.g. {"vip", "vip_expire"}); false for an unknown account. */
    public static synchronized boolean setUserExtension(String account, String extension) {
        UserImpl user = World.get().users.get(account);
        if (user == null) {
            return false;
        }
        user.extension = extension;
        World.get().userChanged(user);
        return true;
    }

    /** Forgets every account, message, team and observer (for tests). */
    public static synchronized void reset() {
        World.reset();
    }

    /** The account is logged in elsewhere: the logged-in session ends with KICKOUT. */
    public static synchronized void kickOut(String account) {
        if (account.equals(World.get().current)) {
            World.get().logout(StatusCode.KICKOUT);
        }
    }

    /** fromAccount sends text to sessionId (the receiving account for P2P, the team id for Team). */
    public static synchronized int receiveText(String fromAccount, String sessionId, SessionTypeEnum type, String text) {
        World world = World.get();
        return world.send(fromAccount, world.newMessage(fromAccount, sessionId, type, MsgTypeEnum.text, text, null, 0));
    }

    /** fromAccount sends a custom message (the app's attachment) to sessionId. */
    public static synchronized int receiveCustom(String fromAccount, String sessionId, SessionTypeEnum type, String content,
                                    MsgAttachment attachment) {
        World world = World.get();
        return world.send(fromAccount, world.newMessage(fromAccount, sessionId, type, MsgTypeEnum.custom, content, attachment, 0));
    }

    /** fromAccount sends a voice clip (its file, length in ms) carrying a remote extension to sessionId. */
    public static synchronized int receiveAudio(String fromAccount, String sessionId, SessionTypeEnum type, File file,
                                   long duration, Map<String, Object> remoteExtension) {
        World world = World.get();
        MessageImpl msg = world.newMessage(fromAccount, sessionId, type, MsgTypeEnum.audio, null,
                new AudioAttachment(file.getAbsolutePath(), duration), 0);
        msg.setRemoteExtension(remoteExtension);
        return world.send(fromAccount, msg);
    }

    /** fromAccount sends a custom notification (never stored) to sessionId. */
    public static synchronized void sendNotification(String fromAccount, String sessionId, SessionTypeEnum type, String content) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(sessionId);
        notification.setSessionType(type);
        notification.setContent(content);
        World.get().notifyOthers(fromAccount, notification);
    }

    /** from asks to be to's friend. */
    public static synchronized int requestFriend(String from, String to, String msg) {
        return World.get().addFriend(from, to, VerifyType.VERIFY_REQUEST, msg);
    }

    /** account answers requester's friend request. */
    public static synchronized int answerFriendRequest(String account, String requester, boolean agree) {
        return World.get().answerFriendRequest(account, requester, agree);
    }

    /** The two become friends (as the game server does when it adds a friend). */
    public static synchronized int makeFriends(String a, String b) {
        World world = World.get();
        if (!world.users.containsKey(a) || !world.users.containsKey(b) || a.equals(b)) {
            return ResponseCode.RES_NOT_FOUND;
        }
        world.befriend(a, b);
        return 0;
    }

    public static synchronized int removeFriends(String a, String b) {
        return World.get().unfriend(a, b);
    }

    /** owner creates a team with these members (Advanced teams invite them); answers the team id, null for an unknown owner. */
    public static synchronized String createTeam(String owner, String name, TeamTypeEnum type, List<String> members) {
        if (!World.get().users.containsKey(owner)) {
            return null;
        }
        Map<TeamFieldEnum, Serializable> fields = new EnumMap<>(TeamFieldEnum.class);
        fields.put(TeamFieldEnum.Name, name);
        return World.get().createTeam(owner, fields, type, members).getId();
    }

    /** from (a member who may invite) invites to: a Normal team takes it at once, an Advanced one invites. */
    public static synchronized int inviteToTeam(String teamId, String from, String to) {
        return World.get().addMembers(from, teamId, Collections.singletonList(to));
    }

    public static synchronized int acceptTeamInvite(String account, String teamId, String inviter) {
        return World.get().acceptInvite(account, teamId, inviter);
    }

    /** account applies to join the team (808: the application went to the owner). */
    public static synchronized int applyToTeam(String account, String teamId, String msg) {
        return World.get().applyJoin(account, teamId, msg);
    }

    public static synchronized int passTeamApply(String manager, String teamId, String account) {
        return World.get().passApply(manager, teamId, account);
    }

    public static synchronized int removeTeamMember(String manager, String teamId, String account) {
        return World.get().removeMember(manager, teamId, account);
    }

    public static synchronized int quitTeam(String account, String teamId) {
        return World.get().quit(account, teamId);
    }

    public static synchronized int dismissTeam(String owner, String teamId) {
        return World.get().dismiss(owner, teamId);
    }

    /** The accounts in the team (none for an unknown or dismissed one), as the game server reads a club's members. */
    public static synchronized List<String> teamMembers(String teamId) {
        List<String> accounts = new ArrayList<>();
        TeamImpl team = World.get().findTeam(teamId);
        if (team != null) {
            for (MemberImpl m : team.members.values()) {
                if (m.inTeam) {
                    accounts.add(m.account);
                }
            }
        }
        return accounts;
    }

    /** Sets team fields as the server does (no member check), e.g. ExtServer with a game's data. */
    public static synchronized int updateTeam(String teamId, TeamFieldEnum field, Serializable value) {
        return World.get().updateTeam(null, teamId, Collections.singletonMap(field, value));
    }
}
