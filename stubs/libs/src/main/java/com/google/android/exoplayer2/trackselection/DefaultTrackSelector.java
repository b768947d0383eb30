/*
 * Stand-in for ExoPlayer 2's DefaultTrackSelector (com.google.android.exoplayer2.trackselection),
 * written for this project; it is not the vendor's code. The default choice: the whole source.
 */
package com.google.android.exoplayer2.trackselection;

/** Plays the source as a whole. */
public class DefaultTrackSelector implements TrackSelector {
    /**
     * Empty, whereas ExoPlayer's selector chooses a track for each renderer.
     */
    public DefaultTrackSelector() {
    }
}
