// In-process stand-in for the NetEase IM SDK (com.netease.nimlib), written from this app's calls.
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Voice recorder for the game. There is no microphone here: a recording is a file holding the
 * format's header, and its length is the time between start and completion.
 */
public class AudioRecorder {
    private static final byte[] AMR_HEADER = "#!AMR\n".getBytes();

    private final Context context;
    private final RecordType recordType;
    private final int maxDuration;
    private final IAudioRecordCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private File file;
    private long startTime;

    /** maxDuration in seconds: on reaching it the callback's onRecordReachedMaxTime is called. */
    public AudioRecorder(Context context, RecordType recordType, int maxDuration, IAudioRecordCallback callback) {
        this.context = context;
        this.recordType = recordType;
        this.maxDuration = maxDuration;
        this.callback = callback;
    }

    public void startRecord() {
        if (isRecording()) {
            return;
        }
        callback.onRecordReady();
        file = new File(context.getCacheDir(), "audio_" + System.currentTimeMillis() + "." + recordType.name().toLowerCase());
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(AMR_HEADER);
            out.close();
        } catch (IOException e) {
            file = null;
            callback.onRecordFail();
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        callback.onRecordStart(file, recordType);
        handler.postDelayed(reachedMax, maxDuration * 1000L);
    }

    private final Runnable reachedMax = new Runnable() {
        @Override
        public void run() {
            if (isRecording()) {
                callback.onRecordReachedMaxTime(maxDuration);
            }
        }
    };

    /** Ends the recording: cancel drops the file, otherwise it is handed to onRecordSuccess. */
    public void completeRecord(boolean cancel) {
        if (!isRecording()) {
            return;
        }
        handler.removeCallbacks(reachedMax);
        File done = file;
        file = null;
        if (cancel) {
            done.delete();
            callback.onRecordCancel();
        } else {
            callback.onRecordSuccess(done, SystemClock.elapsedRealtime() - startTime, recordType);
        }
    }

    /** Called when the maximum time was reached: finished keeps the recording. */
    public void handleEndRecord(boolean finished, int maxTime) {
        completeRecord(!finished);
    }

    /** Releases the recorder: a recording still running is dropped. */
    public void destroyAudioRecorder() {
        completeRecord(true);
    }

    public boolean isRecording() {
        return file != null;
    }
}
