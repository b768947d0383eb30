/*
 * Stand-in for ExoPlayer 2's ExoPlayerFactory (com.google.android.exoplayer2, the old API the app
 * was written against), written for this project; it is not the vendor's code. Creates players.
 */
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

/** Creates players. */
public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    /** A player bound to the calling thread's looper (the main looper if the thread has none). */
    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector) {
        return new SimpleExoPlayer(context, trackSelector);
    }
}
