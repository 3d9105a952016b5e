/*
 * Dialog that shares either a game record or a hand record into chat sessions through the NIM
 * message service. The constructor stores the share type, data and jump target before building the
 * views, and the matching preview is shown from that data. A show method records one target or a
 * list of targets along with the session type. On Send, each target gets a custom attachment
 * message and, if a note was typed, a text message. The dialog then shows a toast, dismisses, and
 * opens the page chosen by the jump target.
 */
package com.jalratra.chesscircle.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.circle.view.CirclePaijuView;
import com.jalratra.chesscircle.circle.view.CirclePaipuView;
import com.jalratra.chesscircle.chat.session.attachment.BillAttachment;
import com.jalratra.chesscircle.chat.session.attachment.PaipuAttachment;
import com.jalratra.chesscircle.model.ChessRecord;
import com.jalratra.chesscircle.model.HandRecord;
import com.jalratra.chesscircle.hands.activity.PaipuCollectActivity;
import com.jalratra.chesscircle.hands.activity.PaipuRecordActivity;
import com.jalratra.chesscircle.ui.activity.RecordDetailsActivity;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;

/**
 * 显示 牌局/ 牌谱分享的对话框
 */
public class ShareToSessionDialog extends Dialog implements android.view.View.OnClickListener {

    private static final String TAG = "ShareToSessionDialog";
    /**
     * 上下文对象
     */
    private Context context;

    /**
     * 外部调用上下文对象
     */
    private Activity activity;

    /**
     * dialogview
     */
    View dialogView;

    /**
     * 编辑框
     */
    EditText messageEdit;

    /**
     * 取消按钮
     */
    Button cancelButton;

    /**
     * 发送按钮
     */
    Button sendButton;

    /**
     * 牌局view
     */
    CirclePaijuView paijuView;

    /**
     * 牌谱view
     */
    CirclePaipuView paipuView;

    /**
     * 分享内容类型
     * 1:为牌局信息 2:牌谱信息
     */
    int shareType = 1;

    /**
     * 分享数据
     */
    Object shareData;

    /**
     * 分享后跳转界面
     * 1，牌局 2，牌谱 3，牌谱收藏
     */
    int jumpTarget;

    /**
     * 待分享的目标帐号
     */
    String pendingText;

    /**
     * Multiple targets. When non-empty, these take precedence over pendingText.
     */
    ArrayList<String> pendingTexts;
    //发送模式
    SessionTypeEnum sessionType = SessionTypeEnum.P2P;

    /**
     * The fields must be assigned before initView, because initViews reads shareType and shareData
     * to choose the preview.
     */
    public ShareToSessionDialog(Activity activity, int shareType, Object shareData, int jumpTarget) {
        super(activity, R.style.dialog_custom_prompt);
        this.activity = activity;
        this.shareType = shareType;
        this.shareData = shareData;
        this.jumpTarget = jumpTarget;
        this.context = activity.getApplicationContext();
        initView(context);
    }

    /**
     * Back can cancel the dialog, but touching outside it does not.
     */
    public void initView(Context context) {
        this.context = context;
        this.setCancelable(true);

        this.setCanceledOnTouchOutside(false);
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_share_to_session, null);
        initViews();
        this.setContentView(dialogView);
    }

    private void initViews() {
        //牌局显示
        paijuView = (CirclePaijuView) dialogView.findViewById(R.id.mCirclePaijuView);
        //牌谱显示
        paipuView = (CirclePaipuView) dialogView.findViewById(R.id.mCirclePaipuView);
        //分享留言
        messageEdit = (EditText) dialogView.findViewById(R.id.edt_share_message);
        //取消按钮
        cancelButton = (Button) dialogView.findViewById(R.id.btn_dialog_share_cancel);
        //发送按钮
        sendButton = (Button) dialogView.findViewById(R.id.btn_dialog_share_send);
        cancelButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        // A preview appears only when the type matches the data's class: 1 with ChessRecord, or 2
        // with HandRecord. Otherwise both previews keep their layout visibility.
        if(shareType == 1 && shareData != null && shareData instanceof ChessRecord) {
            paijuView.setVisibility(View.VISIBLE);
            paijuView.setData((ChessRecord) shareData);
            paijuView.setBackgroundResource(R.drawable.dialog_share_to_session_content_bg);
        } else if (shareType == 2 && shareData != null && shareData instanceof HandRecord) {
            paipuView.setVisibility(View.VISIBLE);
            paipuView.setData((HandRecord) shareData);
            paipuView.setBackgroundResource(R.drawable.dialog_share_to_session_content_bg);
        }
    }

    /**
     * 显示对话框，并记录分享目标
     */
    public void showForSingleTarget(String to,SessionTypeEnum sessionType) {
        // The target is stored after showing. It is read only when Send is clicked, so the order
        // here has no effect.
        super.show();
        this.pendingText = to;
        this.sessionType = sessionType;
    }

    public void showForTargets(ArrayList<String> targets,SessionTypeEnum sessionType) {
        super.show();
        this.pendingTexts = targets;
        this.sessionType = sessionType;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_dialog_share_cancel:
                this.dismiss();
                break;
            case R.id.btn_dialog_share_send:
                // A non-empty list sends to every entry. Otherwise the single target is used if it
                // is non-empty. The toast, dismiss and page jump happen even when no target was
                // set.
                if (pendingTexts == null || pendingTexts.size() == 0) {
                    if (!TextUtils.isEmpty(pendingText)) {
                        sendToSession(pendingText);
                    }
                } else {
                    for (String to : pendingTexts) {
                        sendToSession(to);
                    }
                }
                ToastUtils.show(context, R.string.circle_share_success, Toast.LENGTH_SHORT).show();
                this.dismiss();
                // 跳转界面
                openTargetPage();
                break;
            default:
                break;
        }
    }

    public void sendToSession(String sessionId) {
        // When the type and data class do not match, no attachment is sent, only the optional
        // text. All messages use the session type recorded by the last show call.
        if (shareType == 1 && shareData instanceof ChessRecord){
            // 发送自定义牌局分享信息的消息数据
            ChessRecord shareRecord = (ChessRecord) shareData;
            BillAttachment data = new BillAttachment(shareRecord.getData());
            IMMessage billMessage = MessageBuilder.createCustomMessage(sessionId, this.sessionType, context.getString(R.string.msg_custom_type_paiju_info_desc), data);
            NIMClient.getService(MsgService.class).sendMessage(billMessage, false);
        } else if (shareType == 2 && shareData instanceof HandRecord){
            // 发送自定义牌谱分享信息的消息数据
            HandRecord shareRecord = (HandRecord) shareData;
            PaipuAttachment data = new PaipuAttachment(shareRecord.getRawData());
            IMMessage paipuMessage = MessageBuilder.createCustomMessage(sessionId, this.sessionType, context.getString(R.string.msg_custom_type_paipu_info_desc), data);
            NIMClient.getService(MsgService.class).sendMessage(paipuMessage, false);
        }

        // 发送文本数据
        String text = messageEdit.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            IMMessage message = MessageBuilder.createTextMessage(sessionId, this.sessionType, text);
            NIMClient.getService(MsgService.class).sendMessage(message, false);
        }
    }

    /**
     * Only values 1, 2 and 3 start an activity; any other value does nothing. The intents carry no
     * extras.
     */
    public void openTargetPage() {
        if(jumpTarget == 1) {
            Intent intent = new Intent(activity, RecordDetailsActivity.class);
            activity.startActivity(intent);
        } else if(jumpTarget == 2) {
            Intent intent = new Intent(activity, PaipuRecordActivity.class);
            activity.startActivity(intent);
        } else if (jumpTarget == 3) {
            Intent intent = new Intent(activity, PaipuCollectActivity.class);
            activity.startActivity(intent);
        }
    }
}
