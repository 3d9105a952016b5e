/*
 * Application startup for the chess app, with app-wide actions. onCreate wires the app together in
 * a fixed order: chat cache context, IM UI kit, notification settings, push, sharing, cache
 * directories, the image loader with an unlimited disk cache, the crash handler, custom message
 * attachments and their view holders, and finally the database. Other code can reach the shared
 * request queue, re-apply notification settings after the user changes them, or log out back to
 * the login screen. keyboardHeight is a static value shared across screens.
 */
package com.jalratra.chesscircle;

import android.app.Application;
import android.content.Intent;

import com.android.volley.RequestQueue;
import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.chat.LogoutHelper;
import com.jalratra.chesscircle.chat.main.crash.CrashHandler;
import com.jalratra.chesscircle.chat.session.attachment.AttachmentParser;
import com.jalratra.chesscircle.chat.session.attachment.BillAttachment;
import com.jalratra.chesscircle.chat.session.attachment.GameRoomAttachment;
import com.jalratra.chesscircle.chat.session.attachment.PaipuAttachment;
import com.jalratra.chesscircle.chat.session.attachment.RpsAttachment;
import com.jalratra.chesscircle.chat.session.viewholder.BillMessageViewHolder;
import com.jalratra.chesscircle.chat.session.viewholder.GameMessageViewHolder;
import com.jalratra.chesscircle.chat.session.viewholder.PaipuMessageViewHolder;
import com.jalratra.chesscircle.chat.session.viewholder.TextMessageViewHolder;
import com.jalratra.chesscircle.db.DatabaseHelper;
import com.jalratra.chesscircle.net.RequestQueueHolder;
import com.jalratra.chesscircle.push.GetuiPushHelper;
import com.jalratra.chesscircle.ui.activity.LoginActivity;
import com.jalratra.chesscircle.ui.activity.MainActivity;
import com.jalratra.chesscircle.ui.format.CacheDirs;
import com.jalratra.chesscircle.umeng.ShareConfig;
import com.jalratra.chesscircle.user.DownloadVersionStore;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.chesscircle.CacheConstant;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.msg.MsgService;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

/**
 * 应用入口：初始化聊天缓存、IM 界面组件、推送、分享与缓存目录
 */
public class ChessApp extends Application {

    /** 软键盘高度，由 CircleKeyboardListener 测得 */
    public static int keyboardHeight;

    @Override
    public void onCreate() {
        super.onCreate();
        // The context is handed to ChatCache before applyNotificationConfig below stores the
        // notification config there.
        ChatCache.setContext(this);
        NimUIKit.init(this);
        applyNotificationConfig();
        GetuiPushHelper.initPush(this);
        ShareConfig.initShare();
        CacheDirs.ensureCacheDirs(this);
        // The global ImageLoader is configured only here. AppNoticeView checks isInited before
        // loading an icon, so icons load only once this line has run. UnlimitedDiskCache puts no
        // size limit on the cached files under the hand-cache path.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .diskCache(new UnlimitedDiskCache(new File(CacheConstant.getHandCachePath()))).build());
        CrashHandler.getInstance(this);
        // The parser is registered so the IM SDK can turn custom attachments into the app's
        // attachment classes. Each class is then mapped to the view holder that draws it in a
        // chat; RpsAttachment reuses the plain text holder.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new AttachmentParser());
        NimUIKit.registerMsgItemViewHolder(PaipuAttachment.class, PaipuMessageViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(RpsAttachment.class, TextMessageViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(BillAttachment.class, BillMessageViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(GameRoomAttachment.class, GameMessageViewHolder.class);
        DatabaseHelper.getInstance(this);
    }

    public RequestQueue getRequestQueue() {
        // No queue is kept here; each call asks RequestQueueHolder, passing this Application as
        // the context.
        return RequestQueueHolder.getQueue(this);
    }

    /**
     * 消息提醒设置（新消息通知、声音、振动）改变后重新生成通知栏配置，交给 IM SDK；点通知回到主页面打开该会话
     */
    public void applyNotificationConfig() {
        DownloadVersionStore preferences = DownloadVersionStore.getInstance(this);
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = MainActivity.class;
        // The sound and shake preferences become the config's ring and vibrate flags. Clicking a
        // notification opens MainActivity.
        config.ring = preferences.isMessageSoundEnabled();
        config.vibrate = preferences.isMessageShakeEnabled();
        // The same config object is kept in ChatCache and given to the SDK. The game-notice
        // preference switches status-bar notifications on or off as a whole, before the new config
        // is applied.
        ChatCache.setNotificationConfig(config);
        NIMClient.toggleNotification(preferences.isGameNoticeEnabled());
        NIMClient.updateStatusBarNotificationConfig(config);
    }

    /**
     * 注销：清除账号缓存，回到登录页
     */
    public void onLogout() {
        // Account data is cleared before the login screen starts.
        LogoutHelper.logout();
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK is required because this starts an activity from the Application context rather
        // than from an activity. CLEAR_TASK removes the existing screens, so pressing back cannot
        // return to the logged-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
