// In-process stand-in for the NetEase IM SDK (com.netease.nimlib): the stand-in's own machinery.
package com.netease.nimlib.standin;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * All the IM state of this process: the account store, what each account holds, the teams. Every
 * action names the account doing it; observers hear only what concerns the logged-in account.
 */
final class World {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Members a team can hold. */
    static final int TEAM_MEMBER_LIMIT = 200;

    private static volatile World instance = new World();

    final Map<String, UserImpl> users = new LinkedHashMap<>();
    final Map<String, TeamImpl> teams = new LinkedHashMap<>();
    final Observers observers = new Observers();
    String current;
    StatusCode status = StatusCode.UNLOGIN;
    MsgAttachmentParser parser;
    /** The logged-in account's session on screen (MsgService.setChattingAccount): its messages count no unread and raise no notification. */
    String chattingAccount;
    SessionTypeEnum chattingType;
    private long nextId = 1;
    // Kept across resets: a team id is never given twice in one process, as the game server keeps
    // its games (and their rooms' team ids) when the IM side is reset.
    private static int nextTeam = 1;

    static World get() {
        return instance;
    }

    static void reset() {
        instance = new World();
    }

    UserImpl me() {
        return current == null ? null : users.get(current);
    }

    private boolean isMe(String account) {
        return account != null && account.equals(current);
    }

    private void setStatus(StatusCode code) {
        status = code;
        observers.fire(Observers.STATUS, code);
    }

    // ---- accounts and login

    UserImpl register(String account, String token, String name, String avatar) {
        // Accounts are created here in the process's own store. With the real service, accounts
        // are made through NetEase's server API, not by the client SDK.
        UserImpl user = users.get(account);
        if (user == null) {
            user = new UserImpl(account);
            users.put(account, user);
        }
        user.token = token;
        user.name = name;
        user.avatar = avatar;
        userChanged(user);
        return user;
    }

    int login(String account, String token) {
        // The token is checked against the in-process store, and both status changes fire before
        // this returns. The real SDK has NetEase's server check the token and reports the outcome
        // later, through its future and observers.
        UserImpl user = users.get(account);
        if (user == null) {
            return ResponseCode.RES_NOT_FOUND;
        }
        if (token == null || !token.equals(user.token)) {
            return ResponseCode.RES_WRONG_TOKEN;
        }
        current = account;
        setStatus(StatusCode.LOGINING);
        setStatus(StatusCode.LOGINED);
        return 0;
    }

    void logout(StatusCode why) {
        if (current == null) {
            return;
        }
        current = null;
        setStatus(why);
    }

    void userChanged(UserImpl user) {
        UserImpl me = me();
        if (me != null && (me == user || me.box.friends.containsKey(user.account))) {
            observers.fire(Observers.USER, Collections.<NimUserInfo>singletonList(user));
        }
    }

    // ---- system messages

    private SystemMessage system(String to, SystemMessageType type, String from, String target, String content,
                                 Object attach) {
        SystemMessage msg = new SystemMessage(nextId++, type, from, target, content, attach, System.currentTimeMillis());
        users.get(to).box.system.add(msg);
        if (isMe(to)) {
            observers.fire(Observers.SYSTEM, msg);
        }
        return msg;
    }

    /** The receiver's unanswered request of this type from the account about the target. */
    private SystemMessage pending(String receiver, SystemMessageType type, String from, String target) {
        UserImpl user = users.get(receiver);
        if (user == null) {
            return null;
        }
        for (SystemMessage msg : user.box.system) {
            if (msg.getType() == type && msg.getStatus() == SystemMessageStatus.init
                    && msg.getFromAccount().equals(from) && msg.getTargetId().equals(target)) {
                return msg;
            }
        }
        return null;
    }

    // ---- friends

    int addFriend(String actor, String account, VerifyType type, String words) {
        if (!users.containsKey(actor) || !users.containsKey(account) || account.equals(actor)) {
            return ResponseCode.RES_NOT_FOUND;
        }
        if (type == VerifyType.DIRECT_ADD) {
            befriend(actor, account);
            system(account, SystemMessageType.AddFriend, actor, account, words,
                    new AddFriendNotify(actor, AddFriendNotify.Event.RECV_ADD_FRIEND_DIRECT));
        } else {
            system(account, SystemMessageType.AddFriend, actor, account, words,
                    new AddFriendNotify(actor, AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST));
        }
        return 0;
    }

    int answerFriendRequest(String actor, String requester, boolean agree) {
        SystemMessage request = pending(actor, SystemMessageType.AddFriend, requester, actor);
        if (request == null) {
            return ResponseCode.RES_NOT_FOUND;
        }
        request.setStatus(agree ? SystemMessageStatus.passed : SystemMessageStatus.declined);
        if (agree) {
            befriend(actor, requester);
        }
        system(requester, SystemMessageType.AddFriend, actor, requester, null, new AddFriendNotify(actor,
                agree ? AddFriendNotify.Event.RECV_AGREE_ADD_FRIEND : AddFriendNotify.Event.RECV_REJECT_ADD_FRIEND));
        return 0;
    }

    /** Makes the two friends of each other; a request between them counts as passed. */
    void befriend(String a, String b) {
        for (String[] pair : new String[][]{{a, b}, {b, a}}) {
            Mailbox box = users.get(pair[0]).box;
            FriendImpl friend = box.friends.get(pair[1]);
            if (friend == null) {
                friend = new FriendImpl(pair[1]);
                box.friends.put(pair[1], friend);
            }
            SystemMessage request = pending(pair[0], SystemMessageType.AddFriend, pair[1], pair[0]);
            if (request != null) {
                request.setStatus(SystemMessageStatus.passed);
            }
            if (isMe(pair[0])) {
                friendChanged(friend, null);
            }
        }
    }

    int unfriend(String a, String b) {
        if (!users.containsKey(a) || !users.containsKey(b) || users.get(a).box.friends.remove(b) == null) {
            return ResponseCode.RES_NOT_FOUND;
        }
        users.get(b).box.friends.remove(a);
        if (isMe(a)) {
            friendChanged(null, b);
        } else if (isMe(b)) {
            friendChanged(null, a);
        }
        return 0;
    }

    void friendChanged(FriendImpl updated, String deleted) {
        observers.fire(Observers.FRIEND, new FriendChangedNotify(
                updated == null ? Collections.<Friend>emptyList() : Collections.<Friend>singletonList(updated),
                deleted == null ? Collections.<String>emptyList() : Collections.singletonList(deleted)));
    }

    // ---- messages

    MessageImpl newMessage(String from, String sessionId, SessionTypeEnum type,
                           com.netease.nimlib.sdk.msg.constant.MsgTypeEnum msgType, String content,
                           MsgAttachment attachment, long time) {
        MessageImpl msg = new MessageImpl(UUID.randomUUID().toString().replace("-", ""), sessionId, type, msgType);
        msg.fromAccount = from;
        msg.content = content;
        msg.attachment = attachment;
        msg.time = time;
        return msg;
    }

    /** Sends the sender's message: keeps it in the sender's history and delivers a copy to each receiver. */
    int send(String actor, MessageImpl msg) {
        // Delivery happens here in one step: each receiver's copy is stored and announced before
        // this returns. The real SDK sends the message to NetEase's server, which delivers it.
        UserImpl sender = users.get(actor);
        if (sender == null) {
            return ResponseCode.RES_NOT_FOUND;
        }
        List<String> receivers = new ArrayList<>();
        int code = 0;
        if (msg.sessionType == SessionTypeEnum.P2P) {
            if (!users.containsKey(msg.sessionId)) {
                code = ResponseCode.RES_NOT_FOUND;
            } else {
                receivers.add(msg.sessionId);
            }
        } else {
            TeamImpl team = teams.get(msg.sessionId);
            if (team == null || team.dismissed) {
                code = ResponseCode.RES_TEAM_NOT_FOUND;
            } else if (team.member(actor) == null) {
                code = ResponseCode.RES_FORBIDDEN;
            } else {
                for (MemberImpl m : team.members.values()) {
                    if (m.inTeam && !m.account.equals(actor)) {
                        receivers.add(m.account);
                    }
                }
            }
        }
        msg.fromAccount = actor;
        msg.direct = com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum.Out;
        msg.status = code == 0 ? MsgStatusEnum.success : MsgStatusEnum.fail;
        if (msg.time == 0) {
            msg.time = System.currentTimeMillis();
        }
        store(sender, msg, false);
        if (isMe(actor)) {
            observers.fire(Observers.MSG_STATUS, msg);
        }
        for (String receiver : receivers) {
            String session = msg.sessionType == SessionTypeEnum.P2P ? actor : msg.sessionId;
            MessageImpl copy = msg.received(session, receivedAttachment(msg.attachment));
            store(users.get(receiver), copy, true);
            if (isMe(receiver)) {
                observers.fire(Observers.RECEIVE, Collections.<IMMessage>singletonList(copy));
                if (copy.attachment != null) {
                    observers.fire(Observers.MSG_STATUS, copy);
                }
                Notifier.arrived(this, copy);
            }
        }
        return code;
    }

    /** A custom attachment travels as JSON and is parsed again by the app's parser on arrival. */
    private MsgAttachment receivedAttachment(MsgAttachment attachment) {
        if (attachment == null || parser == null
                || attachment instanceof com.netease.nimlib.sdk.msg.attachment.AudioAttachment) {
            return attachment;
        }
        return parser.parse(attachment.toJson(true));
    }

    /** Adds the message to the account's history and its recent contact. */
    void store(UserImpl owner, MessageImpl msg, boolean incoming) {
        Mailbox box = owner.box;
        box.messages.remove(msg);
        box.messages.add(msg);
        String key = RecentImpl.key(msg.sessionId, msg.sessionType);
        RecentImpl recent = box.recents.remove(key);
        if (recent == null) {
            recent = new RecentImpl(msg.sessionId, msg.sessionType);
        }
        box.recents.put(key, recent);
        if (recent.last == null || recent.last.time <= msg.time) {
            recent.last = msg;
        }
        if (incoming && msg.countsUnread() && !(isMe(owner.account) && msg.sessionId.equals(chattingAccount) && msg.sessionType == chattingType)) {
            recent.unread++;
        }
        if (isMe(owner.account)) {
            observers.fire(Observers.RECENT, Collections.<RecentContact>singletonList(recent.copy()));
        }
    }

    void notifyOthers(String actor, CustomNotification notification) {
        List<String> receivers = new ArrayList<>();
        if (notification.getSessionType() == SessionTypeEnum.P2P) {
            receivers.add(notification.getSessionId());
        } else {
            TeamImpl team = teams.get(notification.getSessionId());
            if (team != null) {
                for (MemberImpl m : team.members.values()) {
                    if (m.inTeam && !m.account.equals(actor)) {
                        receivers.add(m.account);
                    }
                }
            }
        }
        for (String receiver : receivers) {
            if (isMe(receiver)) {
                CustomNotification copy = new CustomNotification();
                copy.setFromAccount(actor);
                copy.setSessionType(notification.getSessionType());
                copy.setSessionId(notification.getSessionType() == SessionTypeEnum.P2P ? actor : notification.getSessionId());
                copy.setContent(notification.getContent());
                observers.fire(Observers.NOTIFICATION, copy);
            }
        }
    }

    // ---- teams

    private boolean canManage(TeamImpl team, String actor) {
        MemberImpl m = team.member(actor);
        return m != null && (team.type == TeamTypeEnum.Normal || m.type == TeamMemberType.Owner
                || m.type == TeamMemberType.Manager);
    }

    TeamImpl findTeam(String tid) {
        TeamImpl team = teams.get(tid);
        return team == null || team.dismissed ? null : team;
    }

    TeamImpl createTeam(String actor, Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type, List<String> members) {
        // Team ids come from a process-wide counter that starts at 10001. In the real service, the
        // server assigns them.
        TeamImpl team = new TeamImpl(String.valueOf(10000 + nextTeam++), type, actor);
        teams.put(team.id, team);
        team.members.put(actor, new MemberImpl(team.id, actor, TeamMemberType.Owner));
        if (fields != null) {
            applyFields(team, fields);
        }
        teamChanged(team, team.members.get(actor));
        if (members != null) {
            addMembers(actor, team.id, members);
        }
        return team;
    }

    private void applyFields(TeamImpl team, Map<TeamFieldEnum, Serializable> fields) {
        for (Map.Entry<TeamFieldEnum, Serializable> e : fields.entrySet()) {
            Serializable v = e.getValue();
            switch (e.getKey()) {
                case Name: team.name = (String) v; break;
                case Introduce: team.introduce = (String) v; break;
                case VerifyType: team.verifyType = (VerifyTypeEnum) v; break;
                case Extension: team.extension = (String) v; break;
                case ExtServer: team.extServer = (String) v; break;
                default: break;
            }
        }
    }

    int updateTeam(String actor, String tid, Map<TeamFieldEnum, Serializable> fields) {
        TeamImpl team = findTeam(tid);
        if (team == null) {
            return ResponseCode.RES_TEAM_NOT_FOUND;
        }
        if (actor != null && !canManage(team, actor)) {
            return ResponseCode.RES_FORBIDDEN;
        }
        applyFields(team, fields);
        teamChanged(team, null);
        return 0;
    }

    /** Normal teams take the accounts at once; Advanced teams send each an invitation. */
    int addMembers(String actor, String tid, List<String> accounts) {
        TeamImpl team = findTeam(tid);
        if (team == null) {
            return ResponseCode.RES_TEAM_NOT_FOUND;
        }
        if (!canManage(team, actor)) {
            return ResponseCode.RES_FORBIDDEN;
        }
        List<String> adding = new ArrayList<>();
        for (String account : accounts) {
            if (!users.containsKey(account)) {
                return ResponseCode.RES_NOT_FOUND;
            }
            if (team.member(account) == null && !adding.contains(account)) {
                adding.add(account);
            }
        }
        if (team.getMemberCount() + adding.size() > TEAM_MEMBER_LIMIT) {
            return ResponseCode.RES_TEAM_FULL;
        }
        for (String account : adding) {
            if (team.type == TeamTypeEnum.Normal) {
                join(team, account);
            } else {
                system(account, SystemMessageType.TeamInvite, actor, tid, null, null);
            }
        }
        return 0;
    }

    int acceptInvite(String actor, String tid, String inviter) {
        TeamImpl team = findTeam(tid);
        SystemMessage invite = pending(actor, SystemMessageType.TeamInvite, inviter, tid);
        if (team == null || invite == null) {
            return team == null ? ResponseCode.RES_TEAM_NOT_FOUND : ResponseCode.RES_NOT_FOUND;
        }
        if (team.getMemberCount() >= TEAM_MEMBER_LIMIT) {
            return ResponseCode.RES_TEAM_FULL;
        }
        invite.setStatus(SystemMessageStatus.passed);
        join(team, actor);
        return 0;
    }

    int applyJoin(String actor, String tid, String words) {
        TeamImpl team = findTeam(tid);
        if (team == null) {
            return ResponseCode.RES_TEAM_NOT_FOUND;
        }
        if (!users.containsKey(actor)) {
            return ResponseCode.RES_NOT_FOUND;
        }
        if (team.member(actor) != null) {
            return ResponseCode.RES_TEAM_ALREADY_IN;
        }
        if (team.getMemberCount() >= TEAM_MEMBER_LIMIT) {
            return ResponseCode.RES_TEAM_FULL;
        }
        if (team.verifyType == VerifyTypeEnum.Free) {
            join(team, actor);
            return 0;
        }
        if (team.verifyType == VerifyTypeEnum.Private) {
            return ResponseCode.RES_FORBIDDEN;
        }
        for (MemberImpl m : team.members.values()) {
            if (m.inTeam && m.type != TeamMemberType.Normal && pending(m.account, SystemMessageType.ApplyJoinTeam, actor, tid) == null) {
                system(m.account, SystemMessageType.ApplyJoinTeam, actor, tid, words, null);
            }
        }
        return ResponseCode.RES_TEAM_APPLY_SENT;
    }

    int passApply(String actor, String tid, String account) {
        TeamImpl team = findTeam(tid);
        if (team == null) {
            return ResponseCode.RES_TEAM_NOT_FOUND;
        }
        SystemMessage apply = pending(actor, SystemMessageType.ApplyJoinTeam, account, tid);
        if (!canManage(team, actor) || apply == null) {
            return apply == null ? ResponseCode.RES_NOT_FOUND : ResponseCode.RES_FORBIDDEN;
        }
        if (team.member(account) != null) {
            return ResponseCode.RES_TEAM_ALREADY_IN;
        }
        if (team.getMemberCount() >= TEAM_MEMBER_LIMIT) {
            return ResponseCode.RES_TEAM_FULL;
        }
        apply.setStatus(SystemMessageStatus.passed);
        join(team, account);
        return 0;
    }

    private void join(TeamImpl team, String account) {
        MemberImpl m = new MemberImpl(team.id, account, TeamMemberType.Normal);
        team.members.put(account, m);
        teamChanged(team, m);
    }

    int removeMember(String actor, String tid, String account) {
        TeamImpl team = findTeam(tid);
        if (team == null) {
            return ResponseCode.RES_TEAM_NOT_FOUND;
        }
        MemberImpl me = team.member(actor);
        MemberImpl target = team.member(account);
        if (target == null) {
            return ResponseCode.RES_NOT_FOUND;
        }
        if (me == null || me.type == TeamMemberType.Normal || target.type == TeamMemberType.Owner
                || (me.type == TeamMemberType.Manager && target.type != TeamMemberType.Normal)) {
            return ResponseCode.RES_FORBIDDEN;
        }
        leave(team, target);
        return 0;
    }

    int quit(String actor, String tid) {
        TeamImpl team = findTeam(tid);
        if (team == null) {
            return ResponseCode.RES_TEAM_NOT_FOUND;
        }
        MemberImpl m = team.member(actor);
        if (m == null) {
            return ResponseCode.RES_NOT_FOUND;
        }
        if (m.type == TeamMemberType.Owner && team.type == TeamTypeEnum.Advanced) {
            return ResponseCode.RES_FORBIDDEN;
        }
        leave(team, m);
        return 0;
    }

    private void leave(TeamImpl team, MemberImpl m) {
        m.inTeam = false;
        if (isMe(m.account)) {
            observers.fire(Observers.TEAM_REMOVE, team);
        } else if (team.member(current == null ? "" : current) != null) {
            observers.fire(Observers.MEMBER_REMOVE, m);
            observers.fire(Observers.TEAM_UPDATE, Collections.<Team>singletonList(team));
        }
    }

    int dismiss(String actor, String tid) {
        TeamImpl team = findTeam(tid);
        if (team == null) {
            return ResponseCode.RES_TEAM_NOT_FOUND;
        }
        MemberImpl m = team.member(actor);
        if (m == null || m.type != TeamMemberType.Owner) {
            return ResponseCode.RES_FORBIDDEN;
        }
        boolean mine = current != null && team.member(current) != null;
        team.dismissed = true;
        if (mine) {
            observers.fire(Observers.TEAM_REMOVE, team);
        }
        return 0;
    }

    /** Tells the logged-in account, when it is in the team, that the team (and a member) changed. */
    void teamChanged(TeamImpl team, MemberImpl member) {
        if (current == null || team.member(current) == null) {
            return;
        }
        observers.fire(Observers.TEAM_UPDATE, Collections.<Team>singletonList(team));
        if (member != null) {
            observers.fire(Observers.MEMBER_UPDATE, Collections.<TeamMember>singletonList(member));
        }
    }
}
