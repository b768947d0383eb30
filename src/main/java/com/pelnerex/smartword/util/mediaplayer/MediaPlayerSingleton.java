/*
 * Holds one shared MediaPlayer in a public field, built along with the instance when getInstance
 * first loads the holder class.
 */
package com.pelnerex.smartword.util.mediaplayer;

import android.media.MediaPlayer;

public final class MediaPlayerSingleton {
    public MediaPlayer mediaPlayer = new MediaPlayer();

    private MediaPlayerSingleton() {}

    private static class LazyHolder {
        private static final MediaPlayerSingleton INSTANCE = new MediaPlayerSingleton();
    }

    public static MediaPlayerSingleton getInstance() {
        return LazyHolder.INSTANCE;
    }
}
