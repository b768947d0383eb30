/*
 * Stand-in for ExoPlayer 2's SimpleExoPlayer (com.google.android.exoplayer2, the old API the app
 * was written against), written for this project; it is not the vendor's code. It decodes and
 * renders nothing: prepare() reads the source's bytes (an empty or unreadable source is reported
 * to listeners as an ExoPlaybackException of TYPE_SOURCE) and moves to READY; with playWhenReady
 * it then "plays" for a time derived from the byte length and moves to ENDED, telling listeners
 * onPlayerStateChanged at each step.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Player whose commands may be given from any thread: each is posted to the looper of the thread
 * that created the player (the main looper if it had none), where all state changes happen and
 * listeners are called. So a listener added right after prepare() still hears about it.
 */
public class SimpleExoPlayer implements Player {
    /** Pretend playing time per KB of media, and its bounds. */
    private static final long MILLIS_PER_KB = 4;
    private static final long MIN_PLAY_MILLIS = 20;
    private static final long MAX_PLAY_MILLIS = 2000;

    private final Handler handler;
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();

    // Touched only on the handler's thread.
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private int generation;
    private boolean playing;
    private long remainingMillis;
    private long playStartedAt;

    private final Runnable endOfMedia = new Runnable() {
        @Override
        public void run() {
            playing = false;
            remainingMillis = 0;
            setState(STATE_ENDED);
        }
    };

    /**
     * Context and trackSelector are ignored here, while ExoPlayer's SimpleExoPlayer builds its
     * renderers from the context and picks tracks with the selector.
     */
    SimpleExoPlayer(Context context, TrackSelector trackSelector) {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void addListener(EventListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    /** Replaces the current media with source and starts loading it. */
    public void prepare(final MediaSource source) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                doPrepare(source);
            }
        });
    }

    public void setPlayWhenReady(final boolean playWhenReady) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                doSetPlayWhenReady(playWhenReady);
            }
        });
    }

    private void doPrepare(final MediaSource source) {
        final int thisLoad = ++generation;
        handler.removeCallbacks(endOfMedia);
        playing = false;
        setState(STATE_BUFFERING);
        // Loaded in a later task, after the commands given together with prepare().
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (thisLoad == generation) {
                    load(source);
                }
            }
        });
    }

    private void load(MediaSource source) {
        long bytes;
        try {
            if (source == null) {
                throw new IOException("no media source");
            }
            bytes = source.readAll();
            if (bytes <= 0) {
                throw new IOException("no media data");
            }
        } catch (IOException e) {
            fail(ExoPlaybackException.createForSource(e));
            return;
        } catch (RuntimeException e) {
            fail(ExoPlaybackException.createForUnexpected(e));
            return;
        }
        // ExoPlayer gets the duration from the media; here it is bytes * 4 / 1024 ms held to
        // 20..2000, so 100 KB gives 400 ms and 1 MB (4096) is cut to 2000.
        remainingMillis = Math.max(MIN_PLAY_MILLIS, Math.min(MAX_PLAY_MILLIS, bytes * MILLIS_PER_KB / 1024));
        setState(STATE_READY);
        if (playWhenReady) {
            startPlaying();
        }
    }

    private void doSetPlayWhenReady(boolean value) {
        if (value == playWhenReady) {
            return;
        }
        playWhenReady = value;
        if (state == STATE_READY) {
            if (value) {
                startPlaying();
            } else if (playing) {
                handler.removeCallbacks(endOfMedia);
                // Pausing keeps only the time left on the timer (400 ms left after 150 ms played
                // leaves 250), not a media position as ExoPlayer does.
                remainingMillis = Math.max(0, remainingMillis - (SystemClock.uptimeMillis() - playStartedAt));
                playing = false;
            }
        }
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    private void startPlaying() {
        if (playing) {
            return;
        }
        playing = true;
        playStartedAt = SystemClock.uptimeMillis();
        handler.postDelayed(endOfMedia, remainingMillis);
    }

    private void fail(ExoPlaybackException error) {
        playing = false;
        setState(STATE_IDLE);
        for (EventListener listener : listeners) {
            listener.onPlayerError(error);
        }
    }

    private void setState(int newState) {
        state = newState;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, newState);
        }
    }
}
