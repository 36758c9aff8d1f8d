/*
 * Plays the spoken prompts and the success sound of the live check through one singleton.
 * playNotice picks a raw clip from an action code and a language index and hands it to play. play
 * keeps one current prompt player, requests audio focus, and after the clip ends starts it again
 * three seconds later, repeating until another prompt replaces it or release clears it. playGood
 * uses its own short-lived player and first waits while the current prompt is playing.
 */
package com.icbc.bas.face.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.icbc.bas.face.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("NewApi")
public final class MediaController {

    private MediaController() {}

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first getInstance call, with no explicit
     * locking.
     */
    private static class InstanceHolder {
        private static final MediaController INSTANCE = new MediaController();
    }

    public static MediaController getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private MediaPlayer mMediaPlayer = null;
    /**
     * A single worker thread, so the delayed restarts queued by play run one after another in
     * order.
     */
    private ExecutorService singleThreadPool = Executors.newSingleThreadExecutor();
    private AudioManager mAudioManager = null;
    /**
     * Ignores focus changes. The same listener object must be passed to abandonAudioFocus to give
     * up the request made in play.
     */
    private final AudioManager.OnAudioFocusChangeListener mFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };

    public synchronized void playGood(Context context, int languageType) {
        int soundID = 0;
        // 0, 1 and 2 pick the standard, _canton and _eng clips. Any other value leaves soundID at
        // 0.
        switch (languageType) {
            case 0: soundID = R.raw.cloudwalk_good; break;
            case 1: soundID = R.raw.cloudwalk_good_canton; break;
            case 2: soundID = R.raw.cloudwalk_good_eng; break;
            default: break;
        }
        final MediaPlayer mediaPlayer = MediaPlayer.create(context, soundID);
        mediaPlayer.setLooping(false);
        // Spins until the shared prompt player is absent or not playing, so the success sound does
        // not start over a running prompt.
        while (true) {
            if (mMediaPlayer == null) {
                break;
            }
            if (!mMediaPlayer.isPlaying()) {
                break;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
        mediaPlayer.start();
        // Stops and frees this local player one second after start, whether or not the clip has
        // ended. The mMediaPlayer field is never touched here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        }).start();
    }

    // voiceType is an action code or VOICE_PREPARE
    public void playNotice(Context context, int voiceType, int languageType) {
        // Codes without a case, and language values other than 0, 1 and 2, play nothing.
        // VOICE_PREPARE is 0x1001 (4097), so it cannot collide with the action codes 1000, 1001,
        // 1003 or 1004.
        switch (voiceType) {
            case VOICE_PREPARE:
                switch (languageType) {
                    case 0: play(context, R.raw.cloudwalk_main); break;
                    case 1: play(context, R.raw.cloudwalk_main_canton); break;
                    case 2: play(context, R.raw.cloudwalk_main_eng); break;
                    default: break;
                }
                break;
            case 1004:
                switch (languageType) {
                    case 0: play(context, R.raw.cloudwalk_live_eye); break;
                    case 1: play(context, R.raw.cloudwalk_live_eye_canton); break;
                    case 2: play(context, R.raw.cloudwalk_live_eye_eng); break;
                    default: break;
                }
                break;
            case 1003:
                switch (languageType) {
                    case 0: play(context, R.raw.cloudwalk_live_nod); break;
                    case 1: play(context, R.raw.cloudwalk_live_nod_canton); break;
                    case 2: play(context, R.raw.cloudwalk_live_nod_eng); break;
                    default: break;
                }
                break;
            case 1000:
                switch (languageType) {
                    case 0: play(context, R.raw.cloudwalk_live_left); break;
                    case 1: play(context, R.raw.cloudwalk_live_left_canton); break;
                    case 2: play(context, R.raw.cloudwalk_live_left_eng); break;
                    default: break;
                }
                break;
            case 1001:
                switch (languageType) {
                    case 0: play(context, R.raw.cloudwalk_live_right); break;
                    case 1: play(context, R.raw.cloudwalk_live_right_canton); break;
                    case 2: play(context, R.raw.cloudwalk_live_right_eng); break;
                    default: break;
                }
                break;
            case 6:
                switch (languageType) {
                    case 0: play(context, R.raw.cloudwalk_live_shake); break;
                    case 1: play(context, R.raw.cloudwalk_live_shake_canton); break;
                    case 2: play(context, R.raw.cloudwalk_live_shake_eng); break;
                    default: break;
                }
                break;
            case 1:
                switch (languageType) {
                    case 0: play(context, R.raw.cloudwalk_live_mouth); break;
                    case 1: play(context, R.raw.cloudwalk_live_mouth_canton); break;
                    case 2: play(context, R.raw.cloudwalk_live_mouth_eng); break;
                    default: break;
                }
                break;
            default: break;
        }
    }

    private synchronized void play(Context context, int soundID) {
        // Only one prompt player exists at a time: the previous one is stopped and released before
        // the new one is created.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // Gets the AudioManager through the application context and requests lasting focus on the
        // music stream before playback.
        mAudioManager = (AudioManager)context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.requestAudioFocus(mFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        mMediaPlayer = MediaPlayer.create(context, soundID);
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(final MediaPlayer mp) {
                singleThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(3*1000);
                            // After the 3-second wait, the clip restarts only if its player is
                            // still the current one. A player replaced by a later play call, or
                            // cleared by release, is not restarted. For example, a clip that ends
                            // at 5 s plays again at about 8 s.
                            if (mp != null && mp.equals(mMediaPlayer)) {
                                mp.start();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        });
        mMediaPlayer.setLooping(false);
        mMediaPlayer.start();
    }

    public static final int VOICE_PREPARE = 0x1001;

    public synchronized void release() {
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(mFocusListener);
        }
        // Focus is given up even when there is no player. A second call finds the field null and
        // returns after that step.
        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.setOnPreparedListener(null);
        mMediaPlayer.stop();
        mMediaPlayer.reset();
        mMediaPlayer.release();
        mMediaPlayer = null;
    }

    /**
     * Unlike release, this keeps the player object in mMediaPlayer after reset, so the next play
     * call stops and releases it. This method is not synchronized.
     */
    public void stop() {
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(mFocusListener);
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
        }
    }
}
