/*
 * Measures recording time as SystemClock.elapsedRealtime minus a base time and, while running,
 * reports it to a ProgressListener on each tick. start and stop set running. updateTicking
 * compares running with ticking and either posts the first MSG_TICK or removes pending ticks.
 * After that first tick, RecordTimerHandler re-posts every intervalMs. Every updateElapsed call
 * notifies the listener, including those made from start and setBaseTime.
 */
package com.jalratra.chesscircle.cocos2d;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 录音的计时器
 *
 */
public class RecordTimer {
    public interface ProgressListener {
        void onProgress(long elapsed);
    }

    private boolean running;

    /**
     * Package-visible so RecordTimerHandler can see when it turns false and stop re-posting ticks.
     */
    boolean ticking;

    private long elapsed = 0;

    ProgressListener listener;

    int intervalMs = 1000;          // 计时周期, 默认1秒

    private static final String TAG = "RecordTime";

    private static final int MSG_TICK = 2;

    Context context;

    /**
     * The handler is created when the field is initialized, so a RecordTimer has to be built on a
     * thread that has a Looper.
     */
    private Handler handler = new RecordTimerHandler(this);

    public RecordTimer(Context context) {
        this.context = context;
        // No listener is set yet during construction, so init reports nothing; elapsed starts at
        // 0.
        init();
    }

    public RecordTimer(Context context, int intervalMs) {
        this.context = context;
        this.intervalMs = intervalMs;
        init();
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * 初始化, 记录下当前的基准时间
     */
    private void init() {
        baseTime = SystemClock.elapsedRealtime();
        updateElapsed(baseTime);
    }

    public void setBaseTime(long baseTime) {
        this.baseTime = baseTime;
        updateElapsed(SystemClock.elapsedRealtime());
    }

    public long getBaseTime() {
        return this.baseTime;
    }

    /**
     * 基准时间
     */
    private long baseTime;

    /**
     * 更新时间, 会发送一个回调
     */
    public void updateElapsed(long now) {
        // Elapsed milliseconds since the base, e.g. base 10000 and now 12500 give 2500.
        elapsed = now - baseTime;
        if (listener != null) {
            listener.onProgress(elapsed);
        }
    }

    public long getElapsed() {
        return this.elapsed;
    }

    /**
     * 开始计时
     */
    public void start() {
        this.running = true;
        updateTicking();
    }

    /**
     * 停止计时
     */
    public void stop() {
        this.running = false;
        updateTicking();
    }

    /**
     * 设置是否计时
     */
    public void setRunning(boolean running) {
        this.running = running;
        updateTicking();
    }

    private void updateTicking() {
        boolean running = this.running;
        // Only a change of state has an effect, so calling start twice does not post a second tick
        // chain.
        if (running != ticking) {
            if (running) {
                // 开启计时器
                updateElapsed(SystemClock.elapsedRealtime());
                Message msg = Message.obtain(handler, MSG_TICK);
                // The first tick is always 1000 ms away whatever intervalMs is; later ticks from
                // RecordTimerHandler use intervalMs.
                handler.sendMessageDelayed(msg, 1000);
            } else {
                // 停止计时器
                handler.removeMessages(MSG_TICK);
            }
            ticking = running;
        }
    }

    // 释放handler
    public void release() {
        // After release the handler is null, so updateTicking can no longer post or remove ticks;
        // stop the timer first.
        handler = null;
    }

}
