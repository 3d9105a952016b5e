// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): only the members this app calls.
package com.netease.nim.uikit.common.media.audioplayer;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/** Plays one Playable at a time and reports its start, progress and end to a listener. */
public class BaseAudioControl {

    public interface AudioControlListener {
        void onAudioControllerReady(Playable playable);

        void onEndPlay(Playable playable);

        void updatePlayingProgress(Playable playable, long currPosition);
    }

    private static final long PROGRESS_INTERVAL = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private Playable playing;
    private AudioControlListener listener;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player != null && listener != null) {
                listener.updatePlayingProgress(playing, player.getCurrentPosition());
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    /** Stops what is playing, then plays the playable; false when its file can't be played. */
    public boolean startAudio(final Playable playable, final AudioControlListener listener) {
        stopAudio();
        this.playing = playable;
        this.listener = listener;
        player = new MediaPlayer();
        try {
            player.setDataSource(playable.getPath());
            player.prepare();
        } catch (IOException | RuntimeException e) {
            player.release();
            player = null;
            return false;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopAudio();
            }
        });
        if (listener != null) {
            listener.onAudioControllerReady(playable);
        }
        player.start();
        handler.post(progress);
        return true;
    }

    /** Stops playing; the listener hears onEndPlay. */
    public void stopAudio() {
        if (player == null) {
            return;
        }
        handler.removeCallbacks(progress);
        player.release();
        player = null;
        Playable ended = playing;
        AudioControlListener l = listener;
        playing = null;
        listener = null;
        if (l != null) {
            l.onEndPlay(ended);
        }
    }
}
