/*
 * Opens chat screens for one-to-one chats, team chats and game-room chats. One-to-one and team
 * chats share one intent builder. It stores the session id, the unread count of the other sessions
 * for the back button, and the launch flags. A customization then picks the extra input actions.
 * Team ids that TeamUtils.isIgnoredTeam reports go to GameMessageActivity instead, as do the
 * overloads that take a room id or a server address. Game-room launches go through startGameRoom,
 * which chooses a launcher by whether a server address is known.
 */
package com.jalratra.chesscircle.chat.session;

import android.content.Context;
import android.content.Intent;

import com.jalratra.chesscircle.chat.badge.BadgeManager;
import com.jalratra.chesscircle.chat.session.action.BillMessageAction;
import com.jalratra.chesscircle.chat.session.action.GameCreateAction;
import com.jalratra.chesscircle.chat.session.action.ShareBillAction;
import com.jalratra.chesscircle.chat.session.activity.GameMessageActivity;
import com.jalratra.chesscircle.chat.session.activity.P2PMessageActivity;
import com.jalratra.chesscircle.chat.session.activity.TeamMessageActivity;
import com.jalratra.chesscircle.util.TeamUtils;
import com.netease.nim.uikit.chesscircle.DealerConstant;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;

import java.util.ArrayList;

/**
 * 打开会话：单聊、群聊（俱乐部、群组）与牌局房间聊天
 */
public class SessionHelper {

    /**
     * 单聊；unreadCount 是这个会话的未读数，返回键上显示其余会话的未读数
     */
    public static void startP2PSession(Context context, String account, int unreadCount) {
        // The customization depends on the account, so a dealer account gets a different action
        // list from other accounts.
        Intent intent = sessionIntent(context, P2PMessageActivity.class, account, unreadCount);
        intent.putExtra("customization", p2pCustomization(account));
        context.startActivity(intent);
    }

    public static void startTeamSession(Context context, String teamId) {
        startTeamSession(context, teamId, 0);
    }

    /**
     * 群聊；牌局房间的群（TeamUtils.isIgnoredTeam）打开房间聊天
     */
    public static void startTeamSession(Context context, String teamId, int unreadCount) {
        // Game-room teams never reach TeamMessageActivity; they open the room chat without a
        // server address.
        if (TeamUtils.isIgnoredTeam(teamId)) {
            startGameRoom(context, teamId, null);
            return;
        }
        Intent intent = sessionIntent(context, TeamMessageActivity.class, teamId, unreadCount);
        intent.putExtra("customization", teamCustomization());
        context.startActivity(intent);
    }

    /**
     * 牌局房间的群聊
     */
    public static void startTeamSession(Context context, String teamId, String roomId) {
        startGameRoom(context, teamId, null);
    }

    /**
     * 刚创建的牌局房间：serverIp 是牌局服务器地址
     */
    public static void startTeamSessionWithMessage(Context context, String teamId, String serverIp) {
        startGameRoom(context, teamId, serverIp);
    }

    /**
     * 牌局房间：GameMessageActivity
     */
    private static void startGameRoom(Context context, String teamId, String serverIp) {
        // A non-null serverIp selects launchWithIp. Null selects the plain launch, which every
        // caller here except startTeamSessionWithMessage passes.
        if (serverIp != null) {
            GameMessageActivity.launchWithIp(context, teamId, serverIp, null);
        } else {
            GameMessageActivity.launch(context, teamId, null);
        }
    }

    private static Intent sessionIntent(Context context, Class<?> clazz, String sessionId, int unreadCount) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("account", sessionId);
        // Subtracts this session's unread count from BadgeManager's first count, so the back
        // button shows only the other sessions. For example, 10 total and 4 here gives 6. Math.max
        // keeps the value at 0 instead of going negative, so 3 total and 5 here gives 0, not -2.
        intent.putExtra("new_message_num", Math.max(0, BadgeManager.getInstance().getFirstCount() - unreadCount));
        // SINGLE_TOP reuses the chat activity if it is already on top instead of stacking a second
        // copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Starting an activity from a context that is not an Activity, such as the application or
        // a service, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private static SessionCustomization p2pCustomization(String account) {
        SessionCustomization customization = new SessionCustomization();
        customization.actions = new ArrayList<BaseAction>();
        // Dealer accounts get an empty action list. Every other account gets share-bill and
        // bill-message, in that order.
        if (!DealerConstant.isDealer(account)) {
            customization.actions.add(new ShareBillAction());
            customization.actions.add(new BillMessageAction());
        }
        return customization;
    }

    private static SessionCustomization teamCustomization() {
        SessionCustomization customization = new SessionCustomization();
        customization.actions = new ArrayList<BaseAction>();
        // Team chats always get game creation first, followed by the same two bill actions.
        customization.actions.add(new GameCreateAction());
        customization.actions.add(new ShareBillAction());
        customization.actions.add(new BillMessageAction());
        return customization;
    }
}
