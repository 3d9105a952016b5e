// In-process stand-in for the NetEase IM SDK (com.netease.nimlib): the stand-in's own machinery.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Every observe service: keeps the registrations per event and fires them on the main looper. */
final class Observers implements AuthServiceObserver, MsgServiceObserve, SystemMessageObserver,
        TeamServiceObserver, FriendServiceObserve, UserServiceObserve {
    static final String STATUS = "status", CLIENTS = "clients", RECEIVE = "receive", MSG_STATUS = "msgStatus",
            RECENT = "recent", RECENT_DELETED = "recentDeleted", NOTIFICATION = "notification",
            SYSTEM = "system", TEAM_UPDATE = "teamUpdate", TEAM_REMOVE = "teamRemove",
            MEMBER_UPDATE = "memberUpdate", MEMBER_REMOVE = "memberRemove", FRIEND = "friend", USER = "user";

    private final Map<String, List<Observer<?>>> registered = new HashMap<>();

    private void observe(String event, Observer<?> observer, boolean register) {
        List<Observer<?>> list = registered.get(event);
        if (list == null) {
            list = new ArrayList<>();
            registered.put(event, list);
        }
        list.remove(observer);
        if (register) {
            list.add(observer);
        }
    }

    @SuppressWarnings("unchecked")
    void fire(String event, final Object value) {
        List<Observer<?>> list = registered.get(event);
        if (list == null) {
            return;
        }
        for (final Observer<?> observer : new ArrayList<>(list)) {
            World.MAIN.post(new Runnable() {
                @Override
                public void run() {
                    ((Observer<Object>) observer).onEvent(value);
                }
            });
        }
    }

    void clear() {
        registered.clear();
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        observe(STATUS, observer, register);
    }

    @Override
    public void observeOtherClients(Observer<List<OnlineClient>> observer, boolean register) {
        observe(CLIENTS, observer, register);
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        observe(RECEIVE, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        observe(MSG_STATUS, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        observe(RECENT, observer, register);
    }

    @Override
    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        observe(RECENT_DELETED, observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        observe(NOTIFICATION, observer, register);
    }

    @Override
    public void observeReceiveSystemMsg(Observer<SystemMessage> observer, boolean register) {
        observe(SYSTEM, observer, register);
    }

    @Override
    public void observeTeamUpdate(Observer<List<Team>> observer, boolean register) {
        observe(TEAM_UPDATE, observer, register);
    }

    @Override
    public void observeTeamRemove(Observer<Team> observer, boolean register) {
        observe(TEAM_REMOVE, observer, register);
    }

    @Override
    public void observeMemberUpdate(Observer<List<TeamMember>> observer, boolean register) {
        observe(MEMBER_UPDATE, observer, register);
    }

    @Override
    public void observeMemberRemove(Observer<TeamMember> observer, boolean register) {
        observe(MEMBER_REMOVE, observer, register);
    }

    @Override
    public void observeFriendChangedNotify(Observer<FriendChangedNotify> observer, boolean register) {
        observe(FRIEND, observer, register);
    }

    @Override
    public void observeUserInfoUpdate(Observer<List<NimUserInfo>> observer, boolean register) {
        observe(USER, observer, register);
    }
}
