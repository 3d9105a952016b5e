/*
 * Processes each batch of newly received messages for MainActivity. Team-session game audio is
 * deleted from local history. A P2P game room attachment updates the room id of the chat fragment
 * when that fragment is on screen. Every message that MessageHelper.shouldNotify accepts is
 * counted, and that count feeds the badge only when the message fragment does not exist.
 */
package com.jalratra.chesscircle.ui.activity;

import android.util.Log;

import com.jalratra.chesscircle.chat.badge.BadgeManager;
import com.jalratra.chesscircle.chat.message.MessageHelper;
import com.jalratra.chesscircle.chat.session.attachment.GameRoomAttachment;
import com.jalratra.chesscircle.model.GameInfo;
import com.netease.nim.uikit.chesscircle.view.AudioConstant;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

class IncomingMessageObserver implements Observer<List<IMMessage>> {

    final MainActivity activity;

    IncomingMessageObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(List<IMMessage> messages) {
        handleIncomingMessages(messages);
    }

    public void handleIncomingMessages(List<IMMessage> messages) {
        Log.d("msgObserver", "incomingMessageObserver 收到新消息  : " + messages.size());
        // Counts messages across the whole batch, whatever their session type.
        int newMsgNum = 0;
        for(IMMessage message : messages) {
            if(message.getSessionType() == SessionTypeEnum.Team) {
                //删除游戏内语音
                if(AudioConstant.isGameAudioMessage(message)) {
                    NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                    Log.d("MainActivity", "incomingMessageObserver 删除游戏内语音:" + message.getUuid());
                }
            }else if(message.getSessionType() == SessionTypeEnum.P2P) {
                //当前聊天
                if(activity.chatFragment != null
                        && activity.currentFragment == activity.chatFragment
                        && message.getAttachment() != null
                        && message.getAttachment() instanceof GameRoomAttachment) {
                    // Only reached when chatFragment exists, is currentFragment, and the
                    // attachment is a GameRoomAttachment.
                    GameRoomAttachment attachment = (GameRoomAttachment)message.getAttachment();
                    GameInfo gameInfo = attachment.toGameRoom();
                    // A room that cannot be converted to GameInfo leaves the chat fragment's room
                    // id unchanged.
                    if(gameInfo != null) {
                        //设置新的房间号
                        activity.chatFragment.setRoomId(gameInfo.getCode());
                    }
                }
            }
            // This check runs after the per-type handling. A team audio message that was just
            // deleted is still counted if shouldNotify accepts it.
            if(MessageHelper.shouldNotify(message)) {
                newMsgNum++;
            }
        }
        if(activity.messageFragment != null) {
            activity.messageFragment.onNewMessages();
        }
        Log.d("msgObserver", "newConstactReadNum  : " + newMsgNum);
        // For example, three notifying messages with no message fragment add 3 to the badge. When
        // the fragment exists, it only gets onNewMessages and the badge is not touched here.
        if(activity.messageFragment == null && newMsgNum != 0) {
            BadgeManager.getInstance().addCountZero(newMsgNum);
        }

    }
}
