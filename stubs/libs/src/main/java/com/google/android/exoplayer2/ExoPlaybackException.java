/*
 * Stand-in for ExoPlayer 2's ExoPlaybackException (com.google.android.exoplayer2), written for
 * this project; it is not the vendor's code. A playback failure and its kind (type).
 */
package com.google.android.exoplayer2;

import java.io.IOException;

/** Why playback failed; type tells where. */
public final class ExoPlaybackException extends Exception {
    /** Loading the media failed. */
    public static final int TYPE_SOURCE = 0;
    /** Rendering failed (never reported by the stand-in, which renders nothing). */
    public static final int TYPE_RENDERER = 1;
    /** An unexpected error in the player. */
    public static final int TYPE_UNEXPECTED = 2;

    public final int type;

    private ExoPlaybackException(int type, String message, Throwable cause) {
        super(message, cause);
        this.type = type;
    }

    static ExoPlaybackException createForSource(IOException cause) {
        return new ExoPlaybackException(TYPE_SOURCE, cause.getMessage(), cause);
    }

    static ExoPlaybackException createForUnexpected(RuntimeException cause) {
        return new ExoPlaybackException(TYPE_UNEXPECTED, String.valueOf(cause), cause);
    }
}
