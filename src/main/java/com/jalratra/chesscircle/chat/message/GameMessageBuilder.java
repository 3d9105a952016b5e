/*
 * Builds NIM tip messages and either stores them only on the device or sends them. Methods that
 * save locally fill in content from a string resource or an argument, mark the message as a
 * success, apply MessageConfigHelper's tip config, and call saveMessageToLocal. sendTeamTip and
 * sendTip send through MsgService and attach a callback that deletes the message from chat history
 * once the send finishes, if isLocalTip is true. sendGameCreateTip sends with no callback and no
 * config. saveGameCreateTip is an instance method that saves a plain message marked as outgoing
 * from the current account. buildTipMessage only returns the message and neither saves nor sends
 * it.
 */
package com.jalratra.chesscircle.chat.message;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.ChatCache;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.chesscircle.helper.MessageConfigHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * @ClassName GameMessageBuilder
 */
public class GameMessageBuilder {
    /**
     * 添加好友成功本地tip
     *
     * @param type
     */
    public static void sendAddFriendSuccessTip(String sessionId, String account, SessionTypeEnum type) {
        // The resource is a format string whose placeholder is filled with the account's display
        // name from NimUserInfoCache.
        String failFormatTips = ChatCache.getContext().getString(R.string.addfriend_success_tip);
        String failTips = String.format(failFormatTips, NimUserInfoCache.getInstance().getUserDisplayName(account));
        IMMessage tipMessage = MessageBuilder.createTipMessage(sessionId, type);
        tipMessage.setContent(failTips);
        // The status is set explicitly because this message is only saved locally and never goes
        // through a send.
        tipMessage.setStatus(MsgStatusEnum.success);
        tipMessage.setConfig(MessageConfigHelper.getTipMessageConfig(tipMessage.getConfig()));
        // The second argument, true, asks the SDK to notify message observers about the saved
        // message.
        NIMClient.getService(MsgService.class).saveMessageToLocal(tipMessage, true);
    }

    /**
     * 创建俱乐部成功本地tip
     *
     * @param type
     */
    public static void sendCreateClubSuccessTip(String sessionId, String clubName, SessionTypeEnum type) {
        String failFormatTips = ChatCache.getContext().getString(R.string.createclub_success_tip);
        String failTips = String.format(failFormatTips, clubName);
        IMMessage tipMessage = MessageBuilder.createTipMessage(sessionId, type);
        tipMessage.setContent(failTips);
        tipMessage.setStatus(MsgStatusEnum.success);
        tipMessage.setConfig(MessageConfigHelper.getTipMessageConfig(tipMessage.getConfig()));
        NIMClient.getService(MsgService.class).saveMessageToLocal(tipMessage, true);
    }

    /**
     * 保存消息本地 fromAccount消息发送者
     */
    public static void sendTipWithFromAccount(String sessionId, String fromAccount, SessionTypeEnum type, String content) {
        IMMessage tipMessage = MessageBuilder.createTipMessage(sessionId, type);
        tipMessage.setContent(content);
        // Attributes the tip to the given account rather than leaving the sender unset.
        tipMessage.setFromAccount(fromAccount); // 设置消息发送者
        tipMessage.setStatus(MsgStatusEnum.success);
        tipMessage.setConfig(MessageConfigHelper.getTipMessageConfig(tipMessage.getConfig()));
        NIMClient.getService(MsgService.class).saveMessageToLocal(tipMessage, true);
    }


    /**
     * 本地频道tip
     */
    public static void sendTeamTip(Team team, String content, boolean isLocalTip) {
        // The team's id serves as the session id, so team must be non-null.
        IMMessage tipMessage = MessageBuilder.createTipMessage(team.getId(), SessionTypeEnum.Team);
        tipMessage.setContent(content);

        // false marks this as a first send rather than a resend. The callback deletes the tip
        // after any outcome when isLocalTip is true.
        NIMClient.getService(MsgService.class).sendMessage(tipMessage, false)
                .setCallback(new TeamTipCallback(isLocalTip, tipMessage));
    }

    /**
     * 本地fm tip
     *
     * @param sessionId
     * @param sessionTypeEnum
     * @param content
     * @param isLocalTip
     */
    public static void sendTip(String sessionId, SessionTypeEnum sessionTypeEnum, String content, boolean isLocalTip) {
        IMMessage tipMessage = MessageBuilder.createTipMessage(sessionId, sessionTypeEnum);
        tipMessage.setContent(content);

        NIMClient.getService(MsgService.class).sendMessage(tipMessage, false)
                .setCallback(new SessionTipCallback(isLocalTip, tipMessage));
    }


    public static void sendGameCreateTip(String sessionId) {
        String tip = ChatCache.getContext().getString(R.string.game_create_tip);
        IMMessage tipMessage = MessageBuilder.createTipMessage(sessionId, SessionTypeEnum.Team);
        tipMessage.setContent(tip);
        // No callback is attached, so this tip stays in chat history whatever the send result.
        NIMClient.getService(MsgService.class).sendMessage(tipMessage, false);
    }

    public void saveGameCreateTip(String sessionId) {
        // 本地保存
        IMMessage message = MessageBuilder.createEmptyMessage(sessionId, SessionTypeEnum.Team, System.currentTimeMillis());
        message.setFromAccount(ChatCache.getAccount());
        message.setContent(ChatCache.getContext().getString(R.string.game_create_tip));
        message.setDirect(MsgDirectionEnum.Out);// 自己发的
        message.setStatus(MsgStatusEnum.success);
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
    }

    /**
     * 创建提醒消息
     *
     * @param sessionId
     * @param type
     * @param content
     * @return
     */
    public static IMMessage buildTipMessage(String sessionId, SessionTypeEnum type, String content) {
        // 创建一个本地消息，并不发送
        IMMessage tipMsg = MessageBuilder.createTipMessage(sessionId, type);
        tipMsg.setContent(content);
        // The tip config is applied, but status is left for the caller to set.
        tipMsg.setConfig(MessageConfigHelper.getTipMessageConfig(tipMsg.getConfig()));
        return tipMsg;
    }
}
