/*
 * Base activity that wraps NIM SDK calls for team and chat-history operations so subclasses can
 * call them directly. On creation it reads launch extras into public fields. Each helper then
 * builds a request, hands it to TeamService or MsgService and attaches the caller's callback, so
 * results arrive asynchronously instead of as return values. The clear-history confirmation goes
 * through ClearHistoryListener, which calls back into clearChatHistory.
 */
package com.jalratra.chesscircle.chat.team.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.ui.base.BaseActivity;
import com.jalratra.chesscircle.view.ShareToSessionDialog;
import com.jalratra.chesscircle.view.dialog.DialogFactory;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 包含各种 用户操作 群 的资源的基类。包括：群名修改、添加成员、移除成员、群解散、退出群、查询群信息、查询成员列表等。
 *
 */
public class BaseTeamActivity extends BaseActivity {
    /**
     * Value used for from when the launching intent carries no "from" extra.
     */
    public static final int DEFAULT_FROM = 0;
    public int from = DEFAULT_FROM;
    public ShareToSessionDialog dialog;
    public Object shareData;
    public int shareType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras are read once here, so subclasses see them only after super.onCreate; missing
        // extras leave from at 0, shareData null and shareType 1.
        from = getIntent().getIntExtra("from", DEFAULT_FROM);
        shareData = getIntent().getSerializableExtra("share_data");
        shareType = getIntent().getIntExtra("share_type", 1);
    }

    /**
     * 确认清除聊天记录
     */
    public void showClearHistoryConfirm(String sessionId) {
        // The listener holds this activity and the session id, so confirming clears that team
        // session's history; cancelling does nothing.
        DialogFactory.ConfirmDialogListener dialogListener = new ClearHistoryListener(this, sessionId);
        DialogFactory.createConfirmDialog(this, null, this.getString(R.string.clear_chat_history_confirm), true, dialogListener).show();
    }

    /**
     * 删除消息
     */
    public void deleteMessage(IMMessage message) {
        // Removes the single given message through MsgService; nothing reports back to the caller.
        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
    }

    /**
     * 清除聊天记录
     */
    public void clearChatHistory(String sessionId, SessionTypeEnum sessionType) {
        // Clears every message of the session; the type must match the id, as ClearHistoryListener
        // does by passing SessionTypeEnum.Team for a team id.
        NIMClient.getService(MsgService.class).clearChattingHistory(sessionId, sessionType);
    }

    /**
     * 更新群的指定字段
     */
    public void updateTeamField(String teamId, String name, String intro, VerifyTypeEnum verifyType, TeamFieldEnum field, RequestCallback<Void> userCallback) {
        // Only a non-empty name or intro and a non-null verify type go into the map, so null or ""
        // leaves that field out; for example, name "Club" with intro "" updates only the name.
        HashMap<TeamFieldEnum, Serializable> fields = new HashMap<>();
        if (!TextUtils.isEmpty(name)) {
            fields.put(TeamFieldEnum.Name, name);
        }
        if (!TextUtils.isEmpty(intro)) {
            fields.put(TeamFieldEnum.Introduce, intro);
        }
        if (verifyType != null) {
            fields.put(TeamFieldEnum.VerifyType, verifyType);
        }
        // The method returns at once; the outcome of the update reaches userCallback later.
        NIMClient.getService(TeamService.class)
                .updateTeamFields(teamId, fields)
                .setCallback(userCallback);

    }

    /**
     * 更新群信息
     */
    public void updateTeamExtension(String teamId, String extension, RequestCallback<Void> userCallback) {
        // Single-field update that replaces the team's extension with the given string.
        NIMClient.getService(TeamService.class).updateTeam(teamId, TeamFieldEnum.Extension, extension)
                .setCallback(userCallback);

    }

    /**
     * 修改群信息
     *
     * @param teamId      群ID
     * @param name        群名称
     * @param introduce   群介绍
     * @param verifyType  群验证
     */
    public void updateTeamInfo(final String teamId, final String name, final String introduce,final VerifyTypeEnum verifyType,
                                      RequestCallback<Void> userCallback) {
        // Unlike updateTeamField, only null skips a field here, so an empty name or intro is sent
        // as "" and overwrites the current value.
        HashMap<TeamFieldEnum, Serializable> map = new HashMap<>();
        if (name != null) {
            map.put(TeamFieldEnum.Name, name);
        }
        if (introduce != null) {
            map.put(TeamFieldEnum.Introduce, introduce);
        }
        if (verifyType != null) {
            map.put(TeamFieldEnum.VerifyType, verifyType);
        }
        NIMClient.getService(TeamService.class).updateTeamFields(teamId, map)
                .setCallback(userCallback);
    }

    /**
     * 退出群
     */
    public void quitTeam3(String teamId, RequestCallback<Void> userCallback) {
        // Leaves the team as the current user; the outcome goes to userCallback.
        NIMClient.getService(TeamService.class)
                .quitTeam(teamId)
                .setCallback(userCallback);

    }

    /**
     * 解散群
     */
    public void dismissTeam3(String teamId, RequestCallback<Void> userCallback) {
        // Dismisses the team itself, unlike quitTeam3, which removes only the current user.
        NIMClient.getService(TeamService.class)
                .dismissTeam(teamId)
                .setCallback(userCallback);
    }

    /**
     * 添加成员
     */
    public void addTeamMembers(String teamId, List<String> memberAccounts, RequestCallback<Void> userCallback) {
        // All accounts go in one request, and the callback reports the outcome of that single
        // request.
        NIMClient.getService(TeamService.class)
                .addMembers(teamId, memberAccounts)
                .setCallback(userCallback);
    }

    /**
     * 移除群成员
     */
    public void removeTeamMember(String teamId, String account, RequestCallback<Void> userCallback) {
        NIMClient.getService(TeamService.class)
                .removeMember(teamId, account)
                .setCallback(userCallback);
    }

    /**
     * 获取群成员信息
     */
    public void queryTeamMembers(String teamId, RequestCallback<List<TeamMember>> userCallback) {
        // The member list is delivered to userCallback, not returned.
        NIMClient.getService(TeamService.class)
                .queryMemberList(teamId)
                .setCallback(userCallback);
    }

    /**
     * 群详细信息
     */
    public void searchTeam3(String teamId, RequestCallback<Team> userCallback) {
        // Looks the team up by id and delivers the Team to userCallback.
        NIMClient.getService(TeamService.class).searchTeam(teamId)
                .setCallback(userCallback);
    }

    /**
     * 设置群的静音状态
     */
    public void muteTeam3(String teamId, boolean mute, RequestCallback<Void> userCallback) {
        NIMClient.getService(TeamService.class).muteTeam(teamId, mute)
                .setCallback(userCallback);
    }

    /**
     * 获取自己的群列表
     */
    public void queryJoinedTeams(RequestCallbackWrapper<List<Team>> listRequestCallbackWrapper) {
        // Takes a RequestCallbackWrapper rather than a RequestCallback, unlike the other query
        // helpers here.
        NIMClient.getService(TeamService.class).queryTeamList()
                .setCallback(listRequestCallbackWrapper);
    }

    /**
     * 按类型查询自己的群列表
     */
    public void queryTeamsByType(TeamTypeEnum teamTypeEnum, RequestCallback<List<Team>> userCallback) {
        // Narrows the joined teams to one type, for example TeamTypeEnum.Advanced.
        NIMClient.getService(TeamService.class)
                .queryTeamListByType(teamTypeEnum)
                .setCallback(userCallback);
    }
}
