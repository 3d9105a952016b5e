/*
 * Hosts a one-to-one chat in a MessageFragment built from the launch extras. The back button shows
 * the unread count of the other sessions. The right header button opens help for dealer accounts
 * and session info for everyone else. An add-friend view appears only for non-friends who are not
 * dealers. Friend-list and badge changes reach the activity through observers registered in
 * onCreate and removed in onDestroy.
 */
package com.jalratra.chesscircle.chat.session.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.badge.BadgeManager;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.chesscircle.DealerConstant;
import com.netease.nim.uikit.session.fragment.MessageFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 单聊：返回键显示其余会话的未读数；非好友可加好友；荷官会话只有帮助
 */
public class P2PMessageActivity extends BaseMessageActivity {

    TextView unreadCountView;
    View addFriendView;

    FriendChangeObserver friendChangeObserver = new FriendChangeObserver(this);
    SessionActionListener sessionActionListener = new SessionActionListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back button doubles as the unread-count label, seeded with newMessageNum from the
        // base activity.
        unreadCountView = (TextView) findViewById(R.id.btn_head_back);
        updateUnreadCount(unreadCountView, newMessageNum);
        setHeadTitle(NimUserInfoCache.getInstance().getUserDisplayName(sessionId));
        addFriendView = findViewById(R.id.tv_add_friend);
        addFriendView.setOnClickListener(new AddFriendClickListener(this));
        if (DealerConstant.isDealer(sessionId)) {
            setHeadRightButton(R.string.session_help, new HelpClickListener(this));
        } else {
            setHeadRightButton(R.string.session_info, new SessionInfoClickListener(this));
        }
        // Sets the add-friend view once now; the friend observer registered next handles later
        // changes.
        updateFriendState();
        FriendDataCache.getInstance().registerFriendDataChangedObserver(friendChangeObserver, true);
        BadgeManager.getInstance().addListener(sessionActionListener);
    }

    /**
     * 不是好友（荷官除外）时显示加好友
     */
    public void updateFriendState() {
        boolean friend = NIMClient.getService(FriendService.class).isMyFriend(sessionId);
        // Hidden when the peer is already a friend or is a dealer. For example, a dealer who is
        // not a friend still shows no add-friend view.
        addFriendView.setVisibility(friend || DealerConstant.isDealer(sessionId) ? View.GONE : View.VISIBLE);
    }

    public void updateUnreadCount(TextView view, int count) {
        setUnreadText(view, count);
    }

    @Override
    protected MessageFragment fragment() {
        // Reuses the launch extras, such as account and new_message_num, so the fragment gets the
        // same session id, with the P2P session type added.
        Bundle arguments = getIntent().getExtras();
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.message_fragment_container);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_message_p2p;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing false unregisters the observer that onCreate registered with true. Together with
        // the badge listener removal, this stops the singletons from keeping references to this
        // finished activity.
        FriendDataCache.getInstance().registerFriendDataChangedObserver(friendChangeObserver, false);
        BadgeManager.getInstance().removeListener(sessionActionListener);
    }
}
