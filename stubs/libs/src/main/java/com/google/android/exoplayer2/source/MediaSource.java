/*
 * Stand-in for ExoPlayer 2's MediaSource (com.google.android.exoplayer2.source), written for this
 * project; it is not the vendor's code. Media a player can prepare; here, bytes it can read.
 */
package com.google.android.exoplayer2.source;

import java.io.IOException;

/** Media to play. */
public interface MediaSource {
    /** Reads the whole media once; returns its length in bytes. */
    long readAll() throws IOException;
}
