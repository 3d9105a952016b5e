/*
 * Lists verification system messages and routes a tap on a pending one to the screen where it can
 * be answered. On create it clears the matching unread record and updates the badge. On every
 * resume it re-queries all system messages, keeps those accepted for the current message_type and
 * refreshes the adapter. Senders missing from NimUserInfoCache are fetched in one batch so their
 * rows can be redrawn with names.
 */
package com.jalratra.chesscircle.chat.msg.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.badge.BadgeManager;
import com.jalratra.chesscircle.chat.contact.activity.UserProfileActivity;
import com.jalratra.chesscircle.chat.msg.helper.NewMessageChecker;
import com.jalratra.chesscircle.chat.msg.model.SystemMessage2;
import com.jalratra.chesscircle.chat.msg.system.SystemMessageCounter;
import com.jalratra.chesscircle.chat.team.activity.ClubInfoActivity;
import com.jalratra.chesscircle.ui.adapter.ListBaseAdapter;
import com.jalratra.chesscircle.ui.base.BaseActivity;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 验证消息：type 1 好友申请，type 2 我的俱乐部的入会申请，type 3 某个俱乐部的（team_id）。
 * 点一条打开申请人的资料，在那里同意；某个俱乐部的入会申请打开俱乐部资料由创建者同意
 */
public class MessageVerifyActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Type 2 has no constant here; any message_type other than these two takes the all-my-clubs
     * branch in accepts and onItemClick.
     */
    static final int TYPE_FRIEND = 1;
    static final int TYPE_CLUB_SINGLE = 3;

    int messageType;
    String teamId;
    ArrayList<SystemMessage2> messages = new ArrayList<>();
    MessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_verify);
        setHeadTitle(R.string.verify_message_head);
        // A missing message_type falls back to friend requests; team_id matters only for type 3.
        messageType = getIntent().getIntExtra("message_type", TYPE_FRIEND);
        teamId = getIntent().getStringExtra("team_id");
        ListView listView = (ListView) findViewById(R.id.lv_verify_message);
        adapter = new MessageAdapter(messages);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Marking read happens before the badge update, so the badge reflects the counts that were
        // just cleared.
        NewMessageChecker.markRead(getApplicationContext(), messageType, teamId);
        BadgeManager.getInstance().setCountTwo(SystemMessageCounter.getUnreadCount(getApplicationContext()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying in onResume reloads the list each time the screen returns, so statuses changed
        // on the profile or club screen show up.
        NIMClient.getService(SystemMessageService.class).querySystemMessages().setCallback(new RequestCallback<List<SystemMessage>>() {
            @Override
            public void onSuccess(List<SystemMessage> result) {
                // The list is cleared and refilled from the full query each time, so messages do
                // not pile up across resumes.
                messages.clear();
                List<String> unknown = new ArrayList<>();
                for (SystemMessage message : result) {
                    if (accepts(message)) {
                        messages.add(NewMessageChecker.parseSystemMessage(message));
                        // Each accepted sender that is absent from the cache is queued; one
                        // account that sent several requests is queued once per request.
                        if (!NimUserInfoCache.getInstance().hasUser(message.getFromAccount())) {
                            unknown.add(message.getFromAccount());
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                // 申请人的资料不在本地时取回后再显示名字
                if (!unknown.isEmpty()) {
                    NimUserInfoCache.getInstance().getUserInfoFromRemote(unknown, new RequestCallback<List<NimUserInfo>>() {
                        @Override
                        public void onSuccess(List<NimUserInfo> users) {
                            // A redraw is enough because getView reads names from the cache. On
                            // failure the rows keep whatever display name the cache already
                            // returns.
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFailed(int code) {
                        }

                        @Override
                        public void onException(Throwable exception) {
                        }
                    });
                }
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    /**
     * Worked cases: type 1 keeps AddFriend only; type 3 keeps ApplyJoinTeam whose target equals
     * team_id; type 2 keeps ApplyJoinTeam for any team present in TeamDataCache. For types 2 and
     * 3, every other message type is dropped.
     */
    private boolean accepts(SystemMessage message) {
        if (messageType == TYPE_FRIEND) {
            return message.getType() == SystemMessageType.AddFriend;
        }
        if (message.getType() != SystemMessageType.ApplyJoinTeam) {
            return false;
        }
        if (messageType == TYPE_CLUB_SINGLE) {
            return message.getTargetId().equals(teamId);
        }
        return TeamDataCache.getInstance().getTeamById(message.getTargetId()) != null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SystemMessage2 message = messages.get(position);
        // Messages in any status other than init ignore taps.
        if (message.getStatus() != SystemMessageStatus.init) {
            return;
        }
        // Friend requests open the sender's profile. Club applications open the club for type 3;
        // otherwise they open the applicant's profile with FROM_CLUB_APPLY.
        if (message.getType() != SystemMessageType.ApplyJoinTeam) {
            UserProfileActivity.start(this, message.getSender(), UserProfileActivity.FROM_FRIEND_APPLY, message);
        } else if (messageType == TYPE_CLUB_SINGLE) {
            ClubInfoActivity.start(this, message.getReceiver(), message);
        } else {
            UserProfileActivity.start(this, message.getSender(), UserProfileActivity.FROM_CLUB_APPLY, message);
        }
    }

    class MessageAdapter extends ListBaseAdapter<SystemMessage2> {
        MessageAdapter(List<SystemMessage2> list) {
            super(MessageVerifyActivity.this, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_verify_message_item, parent, false);
            }
            SystemMessage2 message = list.get(position);
            String name = NimUserInfoCache.getInstance().getUserDisplayName(message.getSender());
            // Club applications name the target team, looked up by the receiver id; friend
            // requests use a fixed string.
            String text = message.getType() == SystemMessageType.ApplyJoinTeam
                    ? getString(R.string.verify_message_apply_club, TeamDataCache.getInstance().getTeamName(message.getReceiver()))
                    : getString(R.string.verify_message_add_friend);
            ((TextView) convertView.findViewById(R.id.tv_verify_message_name)).setText(name);
            ((TextView) convertView.findViewById(R.id.tv_verify_message_content)).setText(text);
            // Passed and declined messages show their result; any other status shows the agree
            // label.
            int status = message.getStatus() == SystemMessageStatus.passed ? R.string.verify_message_passed
                    : message.getStatus() == SystemMessageStatus.declined ? R.string.verify_message_declined
                    : R.string.verify_message_agree;
            ((TextView) convertView.findViewById(R.id.tv_verify_message_status)).setText(status);
            return convertView;
        }
    }
}
