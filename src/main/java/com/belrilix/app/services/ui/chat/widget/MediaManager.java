/*
 * Keeps one static MediaPlayer for all callers. playSound either reuses it, which stops any clip
 * in progress, or creates it, and then plays the path once asynchronous preparation ends. pause
 * halts it only while it is playing, and release frees it so the next playSound makes a new one.
 */
package com.belrilix.app.services.ui.chat.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * Plays one voice clip at a time, from a file path or a URL.
 */
public class MediaManager {
    private static final String TAG = "MediaManager";
    /**
     * Null before the first playSound and after release.
     */
    private static MediaPlayer sMediaPlayer;

    public static void playSound(Context context, String path, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (sMediaPlayer == null) {
            sMediaPlayer = new MediaPlayer();
        } else {
            sMediaPlayer.reset();
        }
        try {
            sMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            sMediaPlayer.setOnCompletionListener(onCompletionListener);
            sMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            sMediaPlayer.setDataSource(path);
            // Returns at once; playback starts in the prepared listener above, and a setup failure
            // is only logged.
            sMediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "playSound: " + path + " " + e.getMessage());
        }
    }

    public static void pause() {
        if (sMediaPlayer != null && sMediaPlayer.isPlaying()) {
            sMediaPlayer.pause();
        }
    }

    public static void release() {
        if (sMediaPlayer != null) {
            sMediaPlayer.release();
            sMediaPlayer = null;
        }
    }
}
