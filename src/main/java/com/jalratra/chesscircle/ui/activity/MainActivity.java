/*
 * Hosts the six main tabs and connects the chat service to them. onCreate removes tab fragments
 * the system restored, builds one fragment per tab, adds the message and contacts tabs hidden,
 * selects the game tab and registers every observer, listener and receiver through
 * registerObservers(true); onDestroy undoes this with false. Switching tabs hides the current
 * fragment and shows or adds the chosen one under the tag tab plus its index. An intent carrying a
 * session id is consumed once by openSession and opened through a posted runnable. Helper
 * listeners reach the badges, logout, shop, share and hot-update features through the public
 * methods.
 */
package com.jalratra.chesscircle.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.jalratra.chesscircle.ChessApp;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.MessageDataCache;
import com.jalratra.chesscircle.chat.app_msg.receiver.AppMessageReceiver;
import com.jalratra.chesscircle.chat.badge.BadgeManager;
import com.jalratra.chesscircle.chat.notification.CustomNotificationCenter;
import com.jalratra.chesscircle.chat.session.SessionHelper;
import com.jalratra.chesscircle.hotupdate.HotUpdateAction;
import com.jalratra.chesscircle.hotupdate.callback.StartListener;
import com.jalratra.chesscircle.ui.action.ShopAction;
import com.jalratra.chesscircle.ui.base.BaseActivity;
import com.jalratra.chesscircle.ui.fragment.ContactsFragment;
import com.jalratra.chesscircle.ui.fragment.DiscoveryFragment;
import com.jalratra.chesscircle.ui.fragment.GameFragment;
import com.jalratra.chesscircle.ui.fragment.MeFragment;
import com.jalratra.chesscircle.ui.fragment.RecentContactsFragment;
import com.jalratra.chesscircle.ui.fragment.RecordFragment;
import com.jalratra.chesscircle.view.SharePopupWindow;
import com.jalratra.chesscircle.view.dialog.ConfirmDialog;
import com.jalratra.chesscircle.view.dialog.DialogFactory;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * 主页面：游戏、消息、通讯录、发现、战绩、我 六个标签
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These extras are written by start(Context, String, int) and read by openSession.
     */
    static final String EXTRA_SESSION_ID = "session_id";
    static final String EXTRA_SESSION_TYPE = "session_type";

    /**
     * Position i here gives the tab view for tabFragments[i] and the fragment tag tab i.
     */
    static final int[] TAB_IDS = {R.id.tv_tab_game, R.id.tv_tab_message, R.id.tv_tab_contacts,
            R.id.tv_tab_discovery, R.id.tv_tab_record, R.id.tv_tab_me};

    GameFragment homeFragment;
    GameFragment chatFragment;
    GameFragment teamGameHandler;
    RecentContactsFragment messageFragment;
    ContactsFragment contactsFragment;
    /**
     * One fragment per tab, filled in onCreate; a null slot makes selectTab do nothing.
     */
    Fragment[] tabFragments = new Fragment[TAB_IDS.length];
    /**
     * The fragment now shown; null before the first selectTab.
     */
    Fragment currentFragment;

    View tabsLayout;
    View networkStatusView;
    TextView unreadBadge;
    TextView contactBadge;
    TextView mineBadge;
    ConfirmDialog confirmDialog;
    SharePopupWindow sharePopupWindow;
    HotUpdateAction hotUpdateAction;

    /**
     * Created with the activity so that registering and unregistering in registerObservers use the
     * same instances.
     */
    UserStatusObserver userStatusObserver = new UserStatusObserver(this);
    OnlineClientObserver onlineClientObserver = new OnlineClientObserver(this);
    GameAudioMessageObserver gameAudioMessageObserver = new GameAudioMessageObserver(this);
    RecentContactsObserver recentContactsObserver = new RecentContactsObserver(this);
    MainMessageListener mainMessageListener = new MainMessageListener(this);
    IncomingMessageObserver incomingMessageObserver = new IncomingMessageObserver(this);
    SystemMessageListener systemMessageListener = new SystemMessageListener(this);
    CustomNotificationListener customNotificationListener = new CustomNotificationListener(this);
    MainAppMessageReceiver appMessageReceiver = new MainAppMessageReceiver(this);

    public static void start(Context context) {
        context.startActivity(intentFor(context));
    }

    /**
     * 回到主页面并打开会话：type 0 单聊，1 群聊
     */
    public static void start(Context context, String sessionId, int type) {
        Intent intent = intentFor(context);
        intent.putExtra(EXTRA_SESSION_ID, sessionId);
        intent.putExtra(EXTRA_SESSION_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * Both startSession and startWithSession only forward to start with the same arguments.
     */
    public static void startSession(Activity activity, String sessionId, int type) {
        start(activity, sessionId, type);
    }

    public static void startWithSession(Activity activity, String sessionId, int type) {
        start(activity, sessionId, type);
    }

    static Intent intentFor(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front and delivers the
        // intent to onNewIntent instead of creating another instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Starting an activity from a context that is not an Activity, such as the application,
        // requires NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        tabsLayout = findViewById(R.id.ll_main_tabs);
        networkStatusView = findViewById(R.id.tv_network_status);
        unreadBadge = (TextView) findViewById(R.id.tv_badge_message);
        contactBadge = (TextView) findViewById(R.id.tv_badge_contacts);
        mineBadge = (TextView) findViewById(R.id.tv_badge_me);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.view_shadow).setOnClickListener(new ShadowClickListener(this));

        if (savedInstanceState != null) {
            // 重建时去掉系统恢复的旧标签页，下面重新创建
            FragmentTransaction restoredTransaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < TAB_IDS.length; i++) {
                Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
                if (restored != null) {
                    restoredTransaction.remove(restored);
                }
            }
            // commitNow runs the removal at once, before new fragments with the same tags are
            // added below.
            restoredTransaction.commitNowAllowingStateLoss();
        }

        homeFragment = new GameFragment();
        // The game, chat and team-game roles all point at one GameFragment.
        chatFragment = homeFragment;
        teamGameHandler = homeFragment;
        messageFragment = new RecentContactsFragment();
        messageFragment.setCallback(new RecentContactsListener(this));
        contactsFragment = new ContactsFragment();
        tabFragments[0] = homeFragment;
        tabFragments[1] = messageFragment;
        tabFragments[2] = contactsFragment;
        tabFragments[3] = DiscoveryFragment.newInstance();
        tabFragments[4] = new RecordFragment();
        tabFragments[5] = MeFragment.newInstance();
        // 消息、通讯录页一开始就加上（隐藏），未读数与验证消息从此时记起
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_main_content, messageFragment, "tab1").hide(messageFragment)
                .add(R.id.fl_main_content, contactsFragment, "tab2").hide(contactsFragment)
                .commitNowAllowingStateLoss();
        // The game fragment is not added yet, so selectTab adds it here.
        selectTab(0);

        hotUpdateAction = new HotUpdateAction(this, null);
        registerObservers(true);
        // The first recent-contacts query; onRecentContactsChanged runs it again on later changes.
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RecentContactsLoadedCallback(this));
        // The goods list is requested once per creation, and its result goes to
        // ShopServerCallback.
        new ShopAction(this, null).requestGoodsList(new ShopServerCallback(this));
        // Handles a session id in the launch intent; later intents arrive through onNewIntent.
        openSession(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        getHandler().post(new ActivityRunnable(this, true));
    }

    private void registerObservers(boolean register) {
        AuthServiceObserver authObserver = NIMClient.getService(AuthServiceObserver.class);
        authObserver.observeOnlineStatus(userStatusObserver, register);
        authObserver.observeOtherClients(onlineClientObserver, register);
        MsgServiceObserve msgObserver = NIMClient.getService(MsgServiceObserve.class);
        msgObserver.observeMsgStatus(gameAudioMessageObserver, register);
        msgObserver.observeRecentContact(recentContactsObserver, register);
        msgObserver.observeReceiveMessage(incomingMessageObserver, register);
        MessageDataCache.getInstance().observeSystemMessages(register);
        CustomNotificationCenter.getInstance().registerListener(customNotificationListener, register);
        // The badge, cache and broadcast listeners use separate add and remove calls, so they
        // branch on register, while the SDK observers take the flag directly. unregisterReceiver
        // throws for a receiver that was never registered, so the false call must stay paired with
        // the true call from onCreate.
        if (register) {
            BadgeManager.getInstance().addListener(mainMessageListener);
            MessageDataCache.getInstance().addListener(systemMessageListener);
            registerReceiver(appMessageReceiver, new IntentFilter(AppMessageReceiver.ACTION));
        } else {
            BadgeManager.getInstance().removeListener(mainMessageListener);
            MessageDataCache.getInstance().removeListener(systemMessageListener);
            unregisterReceiver(appMessageReceiver);
        }
    }

    @Override
    public void onClick(View v) {
        // Maps the clicked view id back to its tab index; ids not in TAB_IDS are ignored.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                selectTab(i);
                return;
            }
        }
    }

    void selectTab(int index) {
        Fragment target = tabFragments[index];
        // Reselecting the current tab does nothing, so no empty transaction is committed.
        if (target == null || target == currentFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // A fragment already in the manager is shown; any other is added once with the tag tab
        // plus index, which is what onCreate looks for on recreation.
        if (target.isAdded()) {
            transaction.show(target);
        } else {
            transaction.add(R.id.fl_main_content, target, "tab" + index);
        }
        // Allowing state loss lets a tab switch after onSaveInstanceState go through instead of
        // throwing.
        transaction.commitAllowingStateLoss();
        currentFragment = target;
        // Marks only the chosen tab view as selected.
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
    }

    /**
     * 被踢下线（1）或密码错误（2）：提示后注销回到登录页
     */
    public void logout(int reason) {
        // Any reason other than 1 shows the password-error message.
        String message = getString(reason == 1 ? R.string.main_logout_kickout : R.string.main_logout_password_error);
        confirmDialog = DialogFactory.createTipDialog(this, null, message, getString(R.string.main_logout_ok), false,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ChessApp) getApplication()).onLogout();
                        finish();
                    }
                });
        // The dialog is shown only while the activity is not finishing; otherwise it is only
        // built.
        if (!isFinishing()) {
            confirmDialog.show();
        }
    }

    /**
     * 会员功能提示：购买打开商城的会员页
     */
    public void showUpgradeDialog() {
        confirmDialog = DialogFactory.createConfirmDialog(this, "", getString(R.string.record_vip_upgrade_tip),
                getString(R.string.buy), getString(R.string.cancel), true,
                new ShopDialogListener(this));
        if (!isFinishing()) {
            confirmDialog.show();
        }
    }

    public void updateUnreadBadge(int count) {
        showBadge(unreadBadge, count);
    }

    public void updateContactBadge(int count) {
        showBadge(contactBadge, count);
    }

    public void updateMineBadge(int count) {
        showBadge(mineBadge, count);
    }

    private void showBadge(TextView badge, int count) {
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // The text is capped: 150 shows 99+ and 7 shows 7, while a count of 0 or less hides the
        // badge.
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    /**
     * 回到前台：需要时刷新游戏页
     */
    public void refreshView(boolean refreshHome) {
        // Skipped while the game fragment is not attached, such as before its first add has run.
        if (refreshHome && homeFragment.isAdded()) {
            homeFragment.refresh();
        }
    }

    public void onRecentContactsLoaded(List<RecentContact> recentContacts) {
        if (homeFragment.isAdded()) {
            homeFragment.collectTeamUnread(recentContacts);
            homeFragment.refreshRecentList();
        }
    }

    public void onRecentContactsChanged(List<RecentContact> recentContacts) {
        // Instead of using the changed contacts passed in, this re-queries the full list, whose
        // result comes back through onRecentContactsLoaded.
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RecentContactsLoadedCallback(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // From here on, getIntent returns this newest intent.
        setIntent(intent);
        openSession(intent);
    }

    private void openSession(Intent intent) {
        String sessionId = intent.getStringExtra(EXTRA_SESSION_ID);
        if (sessionId != null) {
            // Removing the id marks it as consumed, so openSession running again on the same
            // intent does not reopen the session.
            intent.removeExtra(EXTRA_SESSION_ID);
            // Posted to the handler so that the session opens after onCreate or onNewIntent
            // returns; a missing type reads as 0, a single chat.
            getHandler().post(new SessionOpenRunnable(this, intent.getIntExtra(EXTRA_SESSION_TYPE, 0), sessionId));
        }
    }

    public void setTabsVisible(boolean visible) {
        tabsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void refreshTabs() {
        // Only the Me badge is refreshed, from the BadgeManager's last count.
        updateMineBadge(BadgeManager.getInstance().getLastCount());
    }

    public void openShare() {
        // The popup is created on first use and kept, and later calls reuse it.
        if (sharePopupWindow == null) {
            sharePopupWindow = new SharePopupWindow(this);
            sharePopupWindow.setListener(new ShadowVisibilityListener(this));
        }
        sharePopupWindow.show2();
    }

    /**
     * 检测游戏更新：无需更新或更新完成后回调 listener
     */
    public void startHotUpdate(StartListener listener) {
        hotUpdateAction.checkUpdate(true, listener);
    }

    /**
     * 打开牌局房间（等待开始的牌局）
     */
    public void openGameRoom(String tid, String roomId, boolean fromNotification) {
        SessionHelper.startTeamSession(this, tid, roomId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the share popup only if it was ever opened.
        if (sharePopupWindow != null) {
            sharePopupWindow.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes everything registered in onCreate, using the same listener instances.
        registerObservers(false);
        hotUpdateAction.release();
        if (sharePopupWindow != null) {
            sharePopupWindow.release();
        }
    }
}
