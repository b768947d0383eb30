/*
 * Stand-in for ExoPlayer 2's TrackSelector (com.google.android.exoplayer2.trackselection),
 * written for this project; it is not the vendor's code. Chooses tracks to play; the stand-in
 * player has no tracks to choose, so it has no members.
 */
package com.google.android.exoplayer2.trackselection;

/** Chooses which tracks a player renders. */
public interface TrackSelector {
}
