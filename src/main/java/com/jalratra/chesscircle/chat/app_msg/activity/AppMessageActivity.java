/*
 * Lists app messages stored by AppMessageDao. On creation it loads them into the shared messages
 * list, clears unread state, registers ActivityMessageReceiver and starts a timer that redraws the
 * list. Accepting or declining a buy-chips message sends the answer through ClubAction; the
 * callbacks store the resulting status and redraw only that row. Tapping the message joins the
 * game while the offer is open, and tapping a notice opens its URL. onDestroy unregisters the
 * receiver and cancels the helpers and the timer.
 */
package com.jalratra.chesscircle.chat.app_msg.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.cache.AppMessageDao;
import com.jalratra.chesscircle.chat.app_msg.ClubAction;
import com.jalratra.chesscircle.chat.app_msg.adapter.AppMessageAdapter;
import com.jalratra.chesscircle.chat.app_msg.bean.AppNoticeMessage;
import com.jalratra.chesscircle.chat.app_msg.bean.BuyChipsMessage;
import com.jalratra.chesscircle.chat.app_msg.d.AppMessage;
import com.jalratra.chesscircle.chat.app_msg.d.AppMessageStatus;
import com.jalratra.chesscircle.chat.app_msg.d.AppMessageType;
import com.jalratra.chesscircle.chat.app_msg.receiver.AppMessageReceiver;
import com.jalratra.chesscircle.chat.badge.BadgeManager;
import com.jalratra.chesscircle.hotupdate.HotUpdateAction;
import com.jalratra.chesscircle.hotupdate.HotUpdateState;
import com.jalratra.chesscircle.ui.action.GameAction;
import com.jalratra.chesscircle.ui.activity.WebViewActivity;
import com.jalratra.chesscircle.ui.base.BaseActivity;
import com.jalratra.chesscircle.util.TimeUtil2;
import com.jalratra.chesscircle.view.ResultDataView;
import com.jalratra.chesscircle.view.dialog.ActionDialog;
import com.jalratra.chesscircle.widget.ToastUtils;

import java.util.ArrayList;

/**
 * 应用消息中心
 *
 */

public class AppMessageActivity extends BaseActivity implements AppMessageAdapter.AppMessageListener {
    private static final String TAG = "AppMessageActivity";
    // data
    AppMessageAdapter adapter;
    /**
     * Shared with the adapter and the receiver. updateMessage finds rows here by messageId, and
     * the adapter must be notified after each structural change.
     */
    ArrayList<AppMessage> messages = new ArrayList<>();
    AppMessageReceiver receiver = new ActivityMessageReceiver(this);
    ClubAction clubAction;      // 应用内消息操作
    GameAction chatHelper;
    HotUpdateAction hotUpdateManager;
    CountDownTimer refreshTimer;

    // view
    ListView listView;
    ResultDataView resultView;

    /**
     * 启动应用内消息界面
     *
     * @param activity 开启界面的Activity
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AppMessageActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_message);
        setHeadTitle(R.string.app_message);
        // Views must be bound before setupAdapter sets the adapter on listView, and the adapter
        // must exist before loadMessages notifies it.
        bindViews();
        resultView.showLoading();
        setupAdapter();
        AppMessageDao.markAllRead(getApplicationContext());
        BadgeManager.getInstance().setCountSix(0);
        loadMessages();
        initHelpers();
        setReceiverRegistered(true);
        // Runs for 360000 ms with a tick every 1000 ms, so the list is redrawn about 360 times
        // before the timer ends.
        refreshTimer = new RefreshCountDownTimer(this, 1000 * 60 * 6, 1000);
        refreshTimer.start();
    }

    private void initHelpers() {
        chatHelper = new GameAction(this, null);
        clubAction = new ClubAction(this, null);
        hotUpdateManager = new HotUpdateAction(this, null);
        hotUpdateManager.checkUpdate(false, null);
    }

    /**
     * 设置广播是否注册
     *
     * @param registered
     */
    public void setReceiverRegistered(boolean registered) {
        if (registered) {
            IntentFilter filter = new IntentFilter("com.jalratra.chesscircle.action.appmessage");
            // From API 33 on, RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching
            // the receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, filter);
            }
        } else {
            // unregisterReceiver throws if the receiver is not registered, so this call must pair
            // with the registration made in onCreate.
            unregisterReceiver(receiver);
        }
    }

    private void bindViews() {
        listView = (ListView) findViewById(R.id.lv_message);
        resultView = (ResultDataView) findViewById(R.id.mResultDataView);
    }

    private void setupAdapter() {
        adapter = new AppMessageAdapter(getApplicationContext(), messages);
        adapter.setAppMessageListener(this);
        listView.setAdapter(adapter);
    }

    /**
     * 加载应用内消息到列表
     */
    private void loadMessages() {
        ArrayList<AppMessage> dataList = AppMessageDao.queryAll(getApplicationContext());
        // The result view is hidden in both branches. A null or empty result leaves the list
        // empty.
        if (dataList == null || dataList.size() == 0) {
            resultView.hide();
        } else {
            messages.addAll(dataList);
            resultView.hide();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setReceiverRegistered(false);
        if (clubAction != null) {
            clubAction.cancelRequests();
            clubAction = null;
        }
        if (chatHelper != null) {
            chatHelper.cancelRequests();
            chatHelper = null;
        }
        if (hotUpdateManager != null) {
            hotUpdateManager.cancelRequests();
            hotUpdateManager = null;
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * Finds the row with the same messageId, copies the status onto it, and redraws only that row
     * on the UI thread. Only the first match is updated, and a message not in the list changes
     * nothing.
     */
    public void updateMessage(AppMessage message) {
        long id = message.getMessageId();
        if (messages != null) {
            int index = -1;
            for (int i = 0; i < messages.size(); i++) {
                AppMessage item = messages.get(i);
                if (id == item.getMessageId()) {
                    item.setStatus(message.getStatus());
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                this.runOnUiThread(new RefreshItemRunnable(this, index, message));
            }
        }
    }

    /**
     * Stores passed or declined for the row keyed by sender account and key, then mirrors the
     * status on the object and on the visible row.
     */
    void processAgree(boolean agree, AppMessage message) {
        AppMessageStatus status = agree ? AppMessageStatus.passed : AppMessageStatus.declined;
        AppMessageDao.updateStatus(getApplicationContext(), message.getFromAccount(), message.getKey(), status);
        message.setStatus(status);
        updateMessage(message);
    }

    /**
     * Marks a message expired only once its offer window has passed; inside the window the status
     * is left as is. Example: with createTime 1000 and limit 600, at now 1500 the gap 500 < 600
     * returns early, and at 1700 the gap 700 ≥ 600 sets expired. Other message types are always
     * marked expired.
     */
    void handleFailure(int errorCode, AppMessage message) {
        Log.d(TAG, "failed, error code=" + errorCode);
        if (message.getType() == AppMessageType.GameBuyChips && message.getAttachment() instanceof BuyChipsMessage) {
            BuyChipsMessage chipsMessage = (BuyChipsMessage) message.getAttachment();
            // createTime is in seconds, so the millisecond clock is divided by 1000.
            long nowSecond = TimeUtil2.currentTimeMillis() / 1000;
            if (nowSecond - chipsMessage.getCreateTime() < chipsMessage.getLimit()) {
                return;
            }
        }
        AppMessageStatus status = AppMessageStatus.expired;
        AppMessageDao.updateStatus(getApplicationContext(), message.getFromAccount(), message.getKey(), status);
        message.setStatus(status);
        updateMessage(message);
    }

    @Override
    public void onBuyChipsClick(AppMessage message) {
        if (message.getType() == AppMessageType.GameBuyChips) {
            // Sends the passed status. AgreeCallback marks the message passed on code 0.
            clubAction.buyChips(message, AppMessageStatus.passed.getValue(), new AgreeCallback(this, message));
        }
    }

    @Override
    public void onAppNoticeClick(AppMessage message) {
        if (message.getType() == AppMessageType.GameBuyChips) {
            // Sends the declined status for a buy-chips message. DeclineCallback marks it declined
            // on code 0.
            clubAction.buyChips(message, AppMessageStatus.declined.getValue(), new DeclineCallback(this, message));
        }
    }

    @Override
    public void onClick(final AppMessage message) {
        if (message.getType() == AppMessageType.GameBuyChips && message.getAttachment() instanceof BuyChipsMessage) {
            final BuyChipsMessage chipsMessage = (BuyChipsMessage) message.getAttachment();
            long nowSecond = TimeUtil2.currentTimeMillis() / 1000;
            long createSecond = chipsMessage.getCreateTime();
            // Computes the whole minutes left. With limit 600 and the message 250 s old,
            // costMinutes is 4 and restMinutes is 10 - 4 = 6. Because of integer division, a 599 s
            // old message still has 1 minute left, and a limit under 60 gives 0, so the game is
            // never joined.
            long costMinutes = (nowSecond - createSecond) / 60;
            int restMinutes = chipsMessage.getLimit() / 60 - (int) costMinutes;
            if (restMinutes > 0) {
                // 筹码购买有效期内
                if (!HotUpdateState.isUpdating()) {
                    // 没有在更新组件
                    if (HotUpdateState.isUpdateDue()) {
                        // 启动组件
                        hotUpdateManager.checkUpdate(true, new ChipsPurchaseCallback(this, chipsMessage));
                    } else {
                        // 不需要启动组件
                        sendBuyChipsRequest(chipsMessage.getCode());
                    }
                }
            }
        } else if (message.getType() == AppMessageType.AppNotice && message.getAttachment() instanceof AppNoticeMessage) {
            AppNoticeMessage noticeMessage = (AppNoticeMessage) message.getAttachment();
            String url = noticeMessage.getUrl();
            // A null or empty URL leaves the tap without effect.
            if (!TextUtils.isEmpty(url)) {
                WebViewActivity.start(this, 1, url);
            }
        }
    }

    /**
     * 调用接口后进入赛场
     *
     * @param code
     */
    public void sendBuyChipsRequest(String code) {
        chatHelper.fetchTidThenJoin("6", code, new NoopJsonCallback(this));
    }

    @Override
    public void onItemLongClick(AppMessage message) {
        // Only buy-chips messages offer the delete dialog.
        if (message.getType() == AppMessageType.GameBuyChips) {
            showDeleteDialog(message);
        }
    }


    /**
     * 删除应用内消息警示框
     */
    private void showDeleteDialog(AppMessage message) {
        ActionDialog dialog = new ActionDialog(this);
        dialog.setTitle(R.string.delete_tip);
        dialog.addAction(getString(R.string.delete_system_message), new ConfirmDeleteListener(this, message));
        dialog.show();
    }

    /**
     * 删除应用内消息
     *
     * @param message
     */
    public void deleteMessage(AppMessage message) {
        // Removes the message from storage first, then from the shared list by equality, then
        // redraws the list.
        AppMessageDao.delete(getApplicationContext(), message);
        messages.remove(message);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        ToastUtils.show(getApplicationContext(), R.string.delete_success, Toast.LENGTH_SHORT).show();
    }
}
