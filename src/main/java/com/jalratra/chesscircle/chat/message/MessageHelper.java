package com.jalratra.chesscircle.chat.message;

import android.text.TextUtils;
import android.util.Log;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.chat.msg.model.SystemMessage2;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.chesscircle.entity.TeamEntity;
import com.netease.nim.uikit.chesscircle.helper.RecentContactHelp;
import com.netease.nim.uikit.chesscircle.view.AudioConstant;
import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * 消息处理辅助类
 */
public class MessageHelper {

    private static final String LOG_TAG = "MessageHelper";

    /**
     * Session types other than P2P and Team fall back to the raw session id.
     */
    public static String getSessionDisplayName(String sessionId, SessionTypeEnum sessionType) {
        String displayName = sessionId;

        if (sessionType == SessionTypeEnum.P2P) {
            displayName = NimUserInfoCache.getInstance().getUserDisplayName(sessionId);
        } else if (sessionType == SessionTypeEnum.Team) {
            displayName = TeamDataCache.getInstance().getTeamName(sessionId);
        }

        return displayName;
    }


    public static String getSystemMessageText(SystemMessage2 message) {
        StringBuilder sb = new StringBuilder();
        String fromAccount = message.getSender();


        // The sender's name that starts the decline and reject texts.
        String fromAccount2 = NimUserInfoCache.getInstance().getUserDisplayNameYou(fromAccount);

        // This generic club label is kept only for AddFriend messages, which skip the team lookup.
        String CLUB = ChatCache.getContext().getString(R.string.club);
        String name = CLUB;

        if (message.getType() != SystemMessageType.AddFriend) {
            // The name is taken from the cached team, then from a TeamEntity carried as extra,
            // then from the receiver id itself.
            Team team = TeamDataCache.getInstance().getTeamById(message.getReceiver());
            if (team == null && message.getExtra() instanceof TeamEntity) {
                TeamEntity entity = (TeamEntity) message.getExtra();
                if (entity == null) {
                    name = message.getReceiver();
                } else {
                    name = entity.getName();
                }
            } else if (team == null) {
                name = message.getReceiver();
            } else {
                name = team.getName();
            }
        }

        // 群申请和验证
        if (message.getType() == SystemMessageType.TeamInvite) {
            // Invite and apply texts put the name after the description. Decline and reject texts
            // start with the sender and format the name in.
            String desc = ChatCache.getContext().getString(R.string.message_team_invite);

            sb.append(desc).append(" ");
            sb.append(name);
        } else if (message.getType() == SystemMessageType.DeclineTeamInvite) {
            String format = ChatCache.getContext().getString(R.string.message_team_invite_decline, name);
            sb.append(fromAccount2).append(format);
        } else if (message.getType() == SystemMessageType.ApplyJoinTeam) {
            String desc = ChatCache.getContext().getString(R.string.message_team_apply_join);
            sb.append(desc).append(" ");
            sb.append(name);
        } else if (message.getType() == SystemMessageType.RejectTeamApply) {
            String format = ChatCache.getContext().getString(R.string.message_team_apply_reject, name);
            sb.append(fromAccount2).append(format);
        } else if (message.getType() == SystemMessageType.AddFriend) { // 加好友
            // For AddFriend the extra is cast to AddFriendNotify. A null extra or an unlisted
            // event gives empty text.
            AddFriendNotify attachData = (AddFriendNotify) message.getExtra();
            if (attachData != null) {
                if (attachData.getEvent() == AddFriendNotify.Event.RECV_ADD_FRIEND_DIRECT) {
                    sb.append(ChatCache.getContext().getString(R.string.message_add_friend_direct));
                } else if (attachData.getEvent() == AddFriendNotify.Event.RECV_AGREE_ADD_FRIEND) {
                    sb.append(ChatCache.getContext().getString(R.string.message_add_friend_agree));
                } else if (attachData.getEvent() == AddFriendNotify.Event.RECV_REJECT_ADD_FRIEND) {
                    sb.append(ChatCache.getContext().getString(R.string.message_add_friend_reject));

                } else if (attachData.getEvent() == AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST) {
                    // The remark is added with a full-width colon only when it is non-empty.
                    // Otherwise the format gets an empty string.
                    String format = ChatCache.getContext().getString(R.string.message_add_friend_verify_request, TextUtils.isEmpty(message.getRemark()) ? "" : "：" + message.getRemark());
                    sb.append(format);
                }
            }
        }

        // Message types not handled above return an empty string.
        return sb.toString();
    }

    /**
     * True only for friend verification requests, team invites and join applications. Every other
     * type or event returns false.
     */
    public static boolean needsResponse(SystemMessage2 message) {
        boolean response = false;
        if (message.getType() == SystemMessageType.AddFriend) {
            if (message.getExtra() != null) {
                AddFriendNotify attachData = (AddFriendNotify) message.getExtra();
                if (attachData.getEvent() == AddFriendNotify.Event.RECV_ADD_FRIEND_DIRECT
                        || attachData.getEvent() == AddFriendNotify.Event.RECV_AGREE_ADD_FRIEND
                        || attachData.getEvent() == AddFriendNotify.Event.RECV_REJECT_ADD_FRIEND) {
                    // 这些通知无需处理
                } else if (attachData.getEvent() == AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST) {
                    response = true;
                }
            }
        } else {
            if (message.getType() == SystemMessageType.TeamInvite
                    || message.getType() == SystemMessageType.ApplyJoinTeam) {
                response = true;
            }
        }

        return response;
    }


    /**
     * Any status other than passed, declined, ignored or expired, including null, shows as
     * untreated.
     */
    public static String getStatusText(SystemMessage2 message) {
        if (message.getStatus() == SystemMessageStatus.passed) {
            return ChatCache.getContext().getString(R.string.message_status_passed);
        } else if (message.getStatus() == SystemMessageStatus.declined) {
            return ChatCache.getContext().getString(R.string.message_status_declined);
        } else if (message.getStatus() == SystemMessageStatus.ignored) {
            return ChatCache.getContext().getString(R.string.message_status_ignored);
        } else if (message.getStatus() == SystemMessageStatus.expired) {
            return ChatCache.getContext().getString(R.string.message_status_expired);
        }

        return ChatCache.getContext().getString(R.string.message_status_untreated);
    }

    /**
     * The checks run in order, and the first match suppresses the notification. The team check
     * comes first, before mute, type and read state.
     */
    public static boolean shouldNotify(IMMessage imMessage) {
        boolean shouldNotify = true;

        // Team sessions for which blindLevels returns true are never notified.
        if (imMessage.getSessionType() == SessionTypeEnum.Team && com.jalratra.chesscircle.util.TeamUtils.isIgnoredTeam(imMessage.getSessionId())) {
            shouldNotify = false;
        } else if (RecentContactHelp.isIMMessageMute(imMessage)) {
            shouldNotify = false;
        } else if (imMessage.getMsgType() == MsgTypeEnum.notification || imMessage.getMsgType() == MsgTypeEnum.tip) {
            shouldNotify = false;
        } else if (imMessage.getStatus() == MsgStatusEnum.read) {
            shouldNotify = false;
            Log.d(LOG_TAG, "已读消息");
        } else {
            // Only incoming game audio is silenced here. Outgoing audio is not caught by this
            // check.
            if (imMessage.getDirect() == MsgDirectionEnum.In &&
                    AudioConstant.isGameAudioMessage(imMessage)) {
                shouldNotify = false;
                Log.d(LOG_TAG, "牌局内语音信息");
            }

        }

        return shouldNotify;
    }
}
