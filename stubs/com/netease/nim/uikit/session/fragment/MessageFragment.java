// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): only the members this app calls.
package com.netease.nim.uikit.session.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A session's messages with the input panel: typed text is sent as a text message, the
 * customization's actions are offered as buttons. Arguments: "account", "type", "customization".
 */
public class MessageFragment extends Fragment {

    protected String sessionId;
    protected SessionTypeEnum sessionType;
    protected SessionCustomization customization;
    private int containerId;

    private final List<IMMessage> items = new ArrayList<>();
    private MsgAdapter adapter;
    protected ListView messageListView;
    protected EditText messageEditText;

    private final Observer<List<IMMessage>> incomingObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            boolean added = false;
            for (IMMessage message : messages) {
                if (isMyMessage(message) && indexOf(message.getUuid()) < 0) {
                    items.add(message);
                    added = true;
                }
            }
            if (added) {
                refreshMessageList();
                messageListView.setSelection(items.size() - 1);
                fetchUnknownSenders();
            }
        }
    };

    private final Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            int index = indexOf(message.getUuid());
            if (index >= 0) {
                items.set(index, message);
                refreshMessageList();
            }
        }
    };

    private final MessageListPanelHelper.LocalMessageObserver clearObserver = new MessageListPanelHelper.LocalMessageObserver() {
        @Override
        public void onClearMessages(String id) {
            if (id != null && id.equals(sessionId)) {
                items.clear();
                refreshMessageList();
            }
        }
    };

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public int getContainerId() {
        return containerId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.nim_message_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        sessionId = arguments.getString("account");
        SessionTypeEnum type = (SessionTypeEnum) arguments.getSerializable("type");
        sessionType = type == null ? SessionTypeEnum.P2P : type;
        customization = (SessionCustomization) arguments.getSerializable("customization");

        messageListView = (ListView) view.findViewById(R.id.messageListView);
        adapter = new MsgAdapter(getActivity(), items, new DeleteMessageListener());
        messageListView.setAdapter(adapter);
        messageEditText = (EditText) view.findViewById(R.id.editTextMessage);
        view.findViewById(R.id.buttonSendMessage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTextMessageSendButtonPressed();
            }
        });
        initActions((LinearLayout) view.findViewById(R.id.actionsLayout));

        registerObservers(true);
        loadMessages();
    }

    private void initActions(LinearLayout layout) {
        if (customization == null || customization.actions == null || customization.actions.isEmpty()) {
            layout.setVisibility(View.GONE);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (final BaseAction action : customization.actions) {
            action.setFragment(this);
            View item = inflater.inflate(R.layout.nim_actions_item, layout, false);
            ((ImageView) item.findViewById(R.id.imageView)).setImageResource(action.getIconResId());
            ((TextView) item.findViewById(R.id.textView)).setText(action.getTitleId());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.onClick();
                }
            });
            layout.addView(item);
        }
    }

    private void loadMessages() {
        NIMClient.getService(MsgService.class).querySessionMessages(sessionId, sessionType)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (code != ResponseCode.RES_SUCCESS || result == null || getView() == null) {
                            return;
                        }
                        List<IMMessage> newer = new ArrayList<>(items);
                        items.clear();
                        items.addAll(result);
                        for (IMMessage message : newer) {
                            if (indexOf(message.getUuid()) < 0) {
                                items.add(message);
                            }
                        }
                        refreshMessageList();
                        messageListView.setSelection(items.size() - 1);
                        fetchUnknownSenders();
                    }
                });
    }

    /** Senders not in the user info cache are fetched, then their names and avatars shown. */
    private void fetchUnknownSenders() {
        List<String> unknown = new ArrayList<>();
        for (IMMessage message : items) {
            String from = message.getFromAccount();
            if (from != null && !unknown.contains(from) && !NimUserInfoCache.getInstance().hasUser(from)) {
                unknown.add(from);
            }
        }
        if (unknown.isEmpty()) {
            return;
        }
        NimUserInfoCache.getInstance().getUserInfoFromRemote(unknown, new RequestCallbackWrapper<List<NimUserInfo>>() {
            @Override
            public void onResult(int code, List<NimUserInfo> result, Throwable exception) {
                refreshMessageList();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
        NIMClient.getService(MsgService.class).clearUnreadCount(sessionId, sessionType);
    }

    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(null, sessionType);
    }

    @Override
    public void onDestroyView() {
        registerObservers(false);
        super.onDestroyView();
    }

    private void registerObservers(boolean register) {
        MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
        observe.observeReceiveMessage(incomingObserver, register);
        observe.observeMsgStatus(statusObserver, register);
        MessageListPanelHelper.getInstance().registerObserver(clearObserver, register);
    }

    private void onTextMessageSendButtonPressed() {
        String text = messageEditText.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(sessionId, sessionType, text);
        if (sendMessage(message)) {
            messageEditText.setText("");
        }
    }

    /** Whether this session may send it now (a team checks its membership). */
    protected boolean isAllowSendMessage(IMMessage message) {
        return true;
    }

    /** Sends the message and lists it; false when it may not be sent. */
    public boolean sendMessage(IMMessage message) {
        if (!isAllowSendMessage(message)) {
            return false;
        }
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        if (indexOf(message.getUuid()) < 0) {
            items.add(message);
        }
        refreshMessageList();
        messageListView.setSelection(items.size() - 1);
        return true;
    }

    public void refreshMessageList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private boolean isMyMessage(IMMessage message) {
        return message.getSessionType() == sessionType && message.getSessionId().equals(sessionId);
    }

    private int indexOf(String uuid) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getUuid().equals(uuid)) {
                return i;
            }
        }
        return -1;
    }

    /** Long press on a message offers to delete it from this account's history. */
    private class DeleteMessageListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            View row = v;
            while (row != null && !(row.getTag() instanceof MsgViewHolderBase)) {
                row = row.getParent() instanceof View ? (View) row.getParent() : null;
            }
            if (row == null) {
                return false;
            }
            final IMMessage message = ((MsgViewHolderBase) row.getTag()).getMessage();
            new AlertDialog.Builder(getActivity())
                    .setItems(new String[]{getString(R.string.nim_delete_has_blank)}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                            int index = indexOf(message.getUuid());
                            if (index >= 0) {
                                items.remove(index);
                                refreshMessageList();
                            }
                        }
                    }).show();
            return true;
        }
    }
}
