/*
 * Lets the user edit a verification message, then either send a friend request or apply to join a
 * team. The verify_type extra picks the mode, and session_id names the target account or team.
 * AddVerifySendListener reads the message and calls sendFriendRequest or applyToJoinTeam. Each of
 * these stops with a toast when the network is unavailable. Otherwise it shows a loading dialog
 * and gives the SDK request a callback that dismisses the dialog, reports the outcome and finishes
 * the screen on success.
 */
package com.jalratra.chesscircle.chat.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.util.NetworkUtils;
import com.jalratra.chesscircle.ui.base.BaseActivity;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ClearableEditTextWithIcon;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.team.TeamService;

/**
 * 发送好友申请或申请加入俱乐部
 */
public class AddVerifyActivity extends BaseActivity {
    private static final String TAG = "AddVerifyActivity";
    /**
     * Friend mode shares the default value 1, so a launch without the verify_type extra is a
     * friend request; any value other than 1 is handled as a team application by the title and the
     * send listener.
     */
    public static final int VERIFY_TYPE_DEFAULT = 1;
    public static final int VERIFY_TYPE_FRIEND = VERIFY_TYPE_DEFAULT;
    public static final int VERIFY_TYPE_TEAM = 2;

    /**
     * Holds the target account in friend mode or the team id in team mode; package-visible so
     * AddVerifySendListener can read it.
     */
    String sessionId;
    int verifyType = VERIFY_TYPE_DEFAULT;

    ClearableEditTextWithIcon messageEdit;
    private Button sendButton;

    /**
     * Current user's display name, inserted into the prefilled message; stays empty when the user
     * cache has no entry for the account.
     */
    private String displayName = "";

    public static void start(Activity activity, String sessionId, int verifyType) {
        Intent intent = new Intent(activity, AddVerifyActivity.class);
        intent.putExtra("verify_type", verifyType);
        intent.putExtra("session_id", sessionId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_verify);
        verifyType = getIntent().getIntExtra("verify_type", VERIFY_TYPE_DEFAULT);
        sessionId = getIntent().getStringExtra("session_id");

        // hasUser is checked first so getUserDisplayName is only asked for a cached user;
        // otherwise the format in initViews gets an empty name.
        if (NimUserInfoCache.getInstance().hasUser(ChatCache.getAccount())) {
            displayName = NimUserInfoCache.getInstance().getUserDisplayName(ChatCache.getAccount());
        } else {
            displayName = "";
        }
        // Both calls read verifyType, and initViews also reads displayName, so they must run after
        // those fields are set above.
        setupTitle();
        initViews();
    }

    private void setupTitle() {
        if (verifyType == VERIFY_TYPE_FRIEND) {
            setHeadTitle(R.string.verify_add_friend);
        } else {
            setHeadTitle(R.string.verify_add_club);
        }
    }

    private void initViews() {
        messageEdit = (ClearableEditTextWithIcon) findViewById(R.id.edt_verify_message);
        sendButton = (Button) findViewById(R.id.btn_send);

        if (verifyType == VERIFY_TYPE_FRIEND) {
            messageEdit.setText(String.format(getString(R.string.verify_send_message), displayName));
        } else {
            messageEdit.setText(String.format(getString(R.string.verify_send_message), displayName));
        }
        sendButton.setOnClickListener(new AddVerifySendListener(this));
    }

    /**
     * 申请加群
     */
    public void applyToJoinTeam(String teamId, String message) {
        // Returning before the loading dialog opens means no dialog is left for a callback to
        // dismiss.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(getApplicationContext(), R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        LoadingDialog.show(AddVerifyActivity.this,
                getString(R.string.team_apply_to_join_send_ing), false);
        // 申请入群
        NIMClient.getService(TeamService.class).applyJoinTeam(teamId, message).setCallback(new TeamApplyCallback(this));
    }

    /**
     * 添加陌生人为好友
     */
    public void sendFriendRequest(String account, String message, boolean addDirectly) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(getApplicationContext(), R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        // This type goes into the request and also into FriendAddCallback, which uses it to pick
        // the success toast.
        VerifyType type = VerifyType.VERIFY_REQUEST;

        LoadingDialog.show(AddVerifyActivity.this,
                getString(R.string.add_friend_verify_send_ing), false);
        // 添加好友
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(account, type, message)).
                setCallback(new FriendAddCallback(this, type));
    }

}
