/*
 * Runs the Cocos2d-x game and serves the static methods its Lua code calls, keeping all game,
 * recording and playback state in static fields that those calls share. onCreate must run first,
 * because it sets instance, handler and the objects the Lua calls use. Most Lua calls post a task
 * to handler, so the work runs on the UI thread. Results go back through doLuaFunction, which keys
 * each reply by a callback id that Lua registered earlier. Voice messages wait in audioMessageList
 * and play one at a time: currentMessage marks the one playing, and a failed message is dropped so
 * the next one is tried.
 */
package com.jalratra.chesscircle.cocos2d;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.jalratra.chesscircle.ui.action.HandCollectAction;
import com.jalratra.chesscircle.user.AccountManager;
import com.netease.nim.uikit.chesscircle.view.AudioConstant;
import com.netease.nim.uikit.common.media.audioplayer.BaseAudioControl;
import com.netease.nim.uikit.common.media.audioplayer.Playable;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 牌局界面: 运行Cocos2d-x的Lua游戏, 并提供Lua调用的Java接口(电池, 震动, 屏幕常亮, 语音, 收藏, 加好友, 退出).
 * Lua调用的静态方法在GL线程执行, 其工作投递到UI线程; 给Lua的回调经doLuaFunction回到GL线程.
 */
public class PokerActivity extends Cocos2dxActivity {

    /**
     * Also used as the wake lock tag in acquireWakeLock.
     */
    private static final String TAG = "PokerActivity";

    /**
     * startGame writes gid, sessionId, type and server; startGamePlayRecord writes only uid and
     * path; getGameInfo reads type, server and path back out.
     */
    private static final String EXTRA_GID = "gid";
    private static final String EXTRA_SESSION_ID = "sessionId";
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_SERVER = "server";
    private static final String EXTRA_UID = "uid";
    private static final String EXTRA_PATH = "path";

    /** 最长录音时间, 秒 */
    private static final int MAX_RECORD_SECONDS = 60;

    /**
     * Set in onCreate and cleared in onDestroy only while it still points to this activity, so
     * destroying an older activity does not clear a newer one.
     */
    public static PokerActivity instance;
    /**
     * Created in onCreate on the UI thread, so every static method that posts to it needs onCreate
     * to have run.
     */
    public static Handler handler;

    public static String token;
    /** 牌局码, 语音消息扩展字段中的code */
    public static String code;
    /**
     * In replay mode this is the uid passed in the intent; otherwise it is the logged-in account's
     * uid.
     */
    public static String uid;
    /** 牌局所在群 */
    public static String sessionId;
    /** 语音消息附带的扩展数据: 牌局码和发送者uid */
    public static Map<String, Object> remoteExtension;

    // 录音
    public static AudioRecorder audioMessageHelper;
    /**
     * Started with an elapsedRealtime base in startRecordSound, and stopped in onDestroy if a
     * recording is still running.
     */
    public static RecordTimer time;
    /**
     * startRecordSound sets this true; onEndAudioRecord sets it false right away on the calling
     * thread, before the completion task runs.
     */
    public static boolean started;
    /**
     * Holds the discard flag of the last onEndAudioRecord call, and is reset to false when a new
     * recording starts.
     */
    public static boolean cancelled;

    // 语音播放
    public static BaseAudioControl audioControl;
    /**
     * The same listener is passed to every startAudio call.
     */
    public static AudioPlayListener onPlayListener;
    /**
     * Play queue of voice messages; while a message plays it is the head of the queue and is also
     * held in currentMessage.
     */
    public static List<IMMessage> audioMessageList;
    /**
     * Non-null while a message is playing or posted for playing; startPlaySoundList does nothing
     * until this is null again.
     */
    public static IMMessage currentMessage;
    /** 每个发送者最后播放的语音 */
    public static Map<String, IMMessage> historyAudioMessageMap;

    // Lua回调
    public static int mStartCallBack;
    /**
     * Each callback id is 0 until Lua registers it, and doLuaFunction skips an id of 0, so
     * unregistered events go nowhere.
     */
    public static int mStopCallBack;
    public static int mCancelCallback;
    public static int mInterruptCallback;
    public static int mNotSendCallback;
    public static int mBeginPlay;
    public static int mEndPlay;
    public static int mInterruptPlay;
    public static int mOnAudioMsg;
    public static int mRecordProgressCallback;

    public static HandCollectAction mHandCollectAction;

    // 电池
    public int mBatteryListener;
    public int mBatteryLevel;
    public int mBatteryStatus;
    private BatteryReceiver batteryReceiver;

    /**
     * Null whenever the lock is not held, so acquireWakeLock acquires only once and
     * releaseWakeLock releases only once.
     */
    private PowerManager.WakeLock wakeLock;

    private AudioMessageObserver audioMessageObserver;
    private MessageObserver messageObserver;

    /**
     * 进入牌局
     */
    public static void startGame(Activity activity, String gid, String sessionId, int type, String serverIp) {
        // Live-game entry; with no path extra, getGameInfo reports path as null.
        Intent intent = new Intent(activity, PokerActivity.class);
        intent.putExtra(EXTRA_GID, gid);
        intent.putExtra(EXTRA_SESSION_ID, sessionId);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_SERVER, serverIp);
        activity.startActivity(intent);
    }

    /**
     * 回放牌谱
     */
    public static void startGamePlayRecord(Activity activity, String uid, String path) {
        // Replay entry; with no type extra, getGameInfo reports type 0.
        Intent intent = new Intent(activity, PokerActivity.class);
        intent.putExtra(EXTRA_UID, uid);
        intent.putExtra(EXTRA_PATH, path);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // instance and handler are set before anything else, because the static Lua calls depend
        // on them.
        instance = this;
        handler = new Handler();

        Intent intent = getIntent();
        AccountManager account = AccountManager.getInstance(this);
        token = account.getToken();
        // hasExtra decides the mode: for example, a replay started with uid "42" uses "42" instead
        // of the account's own uid.
        uid = intent.hasExtra(EXTRA_UID) ? intent.getStringExtra(EXTRA_UID) : account.getUid();
        code = intent.getStringExtra(EXTRA_GID);
        sessionId = intent.getStringExtra(EXTRA_SESSION_ID);
        // Every recorded voice message carries this map, holding the game code and the sender uid
        // under the AudioConstant keys.
        remoteExtension = new HashMap<String, Object>();
        remoteExtension.put(AudioConstant.EXT_GAME_CODE, code);
        remoteExtension.put(AudioConstant.EXT_UID, uid);

        time = new RecordTimer(this);
        time.setListener(new RecordProgressListener(this));
        audioControl = new BaseAudioControl();
        onPlayListener = new AudioPlayListener();
        audioMessageList = new ArrayList<IMMessage>();
        historyAudioMessageMap = new HashMap<String, IMMessage>();

        batteryReceiver = new BatteryReceiver(this);
        // ACTION_BATTERY_CHANGED is sticky, so the receiver also gets the current battery state as
        // soon as it is registered.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        audioMessageObserver = new AudioMessageObserver(this);
        messageObserver = new MessageObserver(this);
        // Registered with true here and unregistered with false in onDestroy; the pairs must
        // match, or the observers outlive the activity.
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(audioMessageObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, true);

        mHandCollectAction = new HandCollectAction(this, null);
    }

    @Override
    protected void onDestroy() {
        // Observers and the receiver are removed first, so no new message or battery event arrives
        // while the state below is torn down.
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(audioMessageObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, false);
        unregisterReceiver(batteryReceiver);
        releaseWakeLock();
        // A recording still in progress is completed and its timer stopped before the recorder is
        // destroyed; the recorder is then nulled so the next activity makes a new one.
        if (audioMessageHelper != null) {
            if (audioMessageHelper.isRecording()) {
                audioMessageHelper.completeRecord(true);
                time.stop();
            }
            audioMessageHelper.destroyAudioRecorder();
            audioMessageHelper = null;
        }
        started = false;
        if (audioControl != null) {
            // The queue is emptied and currentMessage cleared, so a later startPlaySoundList finds
            // nothing left to play.
            audioMessageList.clear();
            audioControl.stopAudio();
        }
        currentMessage = null;
        if (mHandCollectAction != null) {
            mHandCollectAction.release();
            mHandCollectAction = null;
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    public void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness, and acquire() sets
            // no timeout, so the lock stays held until releaseWakeLock.
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, TAG);
            wakeLock.acquire();
        }
    }

    public void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * 在GL线程回调Lua函数; 0表示没有设置回调
     */
    public static void doLuaFunction(int callbackId, String data) {
        // An id of 0 or a destroyed activity drops the callback; otherwise the Lua function runs
        // on the GL thread with data as its string argument.
        if (callbackId != 0 && instance != null) {
            instance.runOnGLThread(new LuaStringCallTask(callbackId, data));
        }
    }

    public static void deleteChattingHistory(IMMessage message) {
        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
    }

    /**
     * Returns false when no recorder has been created yet.
     */
    public static boolean isRecording() {
        return audioMessageHelper != null && audioMessageHelper.isRecording();
    }

    /**
     * 结束录音
     * @param discard 取消录音, 不发送
     * @param notSend 取消的原因是时间太短
     */
    public static void onEndAudioRecord(boolean discard, boolean notSend) {
        // The flags change on the caller's thread, while the recorder itself is finished by
        // CompleteRecordTask on the UI thread.
        started = false;
        cancelled = discard;
        handler.post(new CompleteRecordTask(discard, notSend));
    }

    /**
     * 播放队列中的下一条语音
     */
    public static void startPlaySoundList() {
        // The head is read here but not removed, and nothing starts while a message is already
        // current.
        if (currentMessage == null && audioMessageList != null && !audioMessageList.isEmpty()) {
            currentMessage = audioMessageList.get(0);
            handler.post(new PlaySoundRunnable());
        }
    }

    public static void startPalySound(final IMMessage message) {
        if (message == null || audioControl == null) {
            return;
        }
        final AudioAttachment attach = (AudioAttachment) message.getAttachment();
        Playable playable = new Playable() {
            @Override
            public long getDuration() {
                return attach.getDuration();
            }

            @Override
            public String getPath() {
                return attach.getPath();
            }
        };
        // from is "" when the message has no extension; if the uid key is missing,
        // String.valueOf(null) gives "null".
        String from = message.getRemoteExtension() == null ? ""
                : String.valueOf(message.getRemoteExtension().get(AudioConstant.EXT_UID));
        // On failure the message is reported to Lua as interrupted, removed, and the next one
        // tried. Each failure shrinks the queue by one, so the retries end at the latest when the
        // queue is empty.
        if (audioControl.startAudio(playable, onPlayListener)) {
            doLuaFunction(mBeginPlay, from);
        } else {
            // 无法播放, 跳到下一条
            doLuaFunction(mInterruptPlay, from);
            audioMessageList.remove(message);
            currentMessage = null;
            startPlaySoundList();
        }
    }

    // ---- Lua调用的接口 ----

    /** 牌局参数, json */
    public static String getGameInfo() {
        // Runs on the calling thread rather than being posted. Example result:
        // {"token":"t","uid":"42","code":"g1","type":0,"server":"s"}; fastjson leaves null values
        // out, so path appears only in replay mode.
        Intent intent = instance.getIntent();
        JSONObject info = new JSONObject();
        info.put("token", token);
        info.put("uid", uid);
        info.put("code", code);
        info.put("type", intent.getIntExtra(EXTRA_TYPE, 0));
        info.put("server", intent.getStringExtra(EXTRA_SERVER));
        info.put("path", intent.getStringExtra(EXTRA_PATH));
        return info.toJSONString();
    }

    /** 电池变化回调, 格式为 {"level":10, "status":2} */
    public static void setBatteryListener(int callbackId) {
        // Lua receives battery updates under this id; 0 disables them.
        instance.mBatteryListener = callbackId;
    }

    /**
     * The arguments are ids in the order start, stop, cancel, interrupt, not-sent, progress;
     * passing 0 turns that event off.
     */
    public static void setRecordCallbacks(int start, int stop, int cancel, int interrupt, int notSend, int progress) {
        mStartCallBack = start;
        mStopCallBack = stop;
        mCancelCallback = cancel;
        mInterruptCallback = interrupt;
        mNotSendCallback = notSend;
        mRecordProgressCallback = progress;
    }

    public static void setPlayCallbacks(int beginPlay, int endPlay, int interruptPlay, int onAudioMsg) {
        mBeginPlay = beginPlay;
        mEndPlay = endPlay;
        mInterruptPlay = interruptPlay;
        mOnAudioMsg = onAudioMsg;
    }

    /**
     * Posted to the UI thread, like the other Lua calls below that touch Android services or UI.
     */
    public static void vibrate(int duration) {
        handler.post(new VibrateTask(duration));
    }

    public static void setWakeLock(boolean lock) {
        handler.post(new WakeLockRunnable(lock));
    }

    public static void setOption(boolean enabled) {
        handler.post(new SetOptionTask(enabled));
    }

    public static void collect(String path, int callbackId) {
        handler.post(new CollectTask(path, callbackId));
    }

    public static void getCollectInfo(String path, int callbackId) {
        handler.post(new CollectInfoTask(path, callbackId));
    }

    public static void addFriend(String account) {
        handler.post(new AddFriendTask(account));
    }

    public static void startRecordSound() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread. A call made while already recording is ignored. The
                // recorder (AMR, at most 60 seconds) is created once and reused, and the timer
                // gets its base time before recording starts.
                if (isRecording()) {
                    return;
                }
                if (audioMessageHelper == null) {
                    audioMessageHelper = new AudioRecorder(instance, RecordType.AMR, MAX_RECORD_SECONDS, new AudioRecordCallback());
                }
                started = true;
                cancelled = false;
                time.setBaseTime(SystemClock.elapsedRealtime());
                time.start();
                audioMessageHelper.startRecord();
            }
        });
    }

    public static void stopRecordSound() {
        handler.post(new StopRecordTask());
    }

    public static void cancelRecordSound() {
        Log.d(TAG, "cancelRecordSound recording:" + isRecording());
        // Only a recording in progress can be cancelled; it is discarded (discard true) and not
        // reported as too short (notSend false).
        if (isRecording()) {
            onEndAudioRecord(true, false);
        }
    }

    /** 重播该发送者最后一条语音 */
    public static void playSound(final String account) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Nothing happens if no message is stored for that account; otherwise the message
                // is queued and plays once earlier messages have finished.
                IMMessage message = historyAudioMessageMap.get(account);
                if (message != null) {
                    audioMessageList.add(message);
                    startPlaySoundList();
                }
            }
        });
    }

    public static void exitGame() {
        // Posted to the UI thread like the other calls.
        handler.post(new ExitGameTask());
    }
}
