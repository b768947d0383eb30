/*
 * Stand-in for ExoPlayer 2's Player (com.google.android.exoplayer2, the old API the app was
 * written against), written for this project; it is not the vendor's code. The playback states
 * and the listener interface players report to.
 */
package com.google.android.exoplayer2;

/** A player that reports its state to listeners. */
public interface Player {
    /** Not prepared, or failed. */
    int STATE_IDLE = 1;
    /** Loading the media. */
    int STATE_BUFFERING = 2;
    /** Loaded: plays while playWhenReady is true. */
    int STATE_READY = 3;
    /** Played to the end. */
    int STATE_ENDED = 4;

    /** Told about state changes and errors, on the player's looper. */
    interface EventListener {
        /**
         * This stub declares only these two callbacks, while ExoPlayer's EventListener also has
         * others, such as onTracksChanged and onPositionDiscontinuity.
         */
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onPlayerError(ExoPlaybackException error) {
        }
    }

    /** An EventListener to subclass, overriding only what is needed. */
    abstract class DefaultEventListener implements EventListener {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
        }
    }

    void addListener(EventListener listener);

    void setPlayWhenReady(boolean playWhenReady);
}
