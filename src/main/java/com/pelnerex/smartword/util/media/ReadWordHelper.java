/*
 * Static entry points for reading a word through a named app package and path, with an optional
 * completion listener and a ReadCallback for failures. The three-argument overload passes a null
 * completion listener to the four-argument one.
 */
package com.pelnerex.smartword.util.media;

import android.media.MediaPlayer;

public class ReadWordHelper {

    public static void playAudioInLexiconApp(String packageName, String path, final ReadCallback readCallback) {
        playAudioInLexiconApp(packageName, path, null, readCallback);
    }

    public static void playAudioInLexiconApp(String packageName, String path,
                                             @android.support.annotation.Nullable MediaPlayer.OnCompletionListener completeListener,
                                             @android.support.annotation.Nullable ReadCallback readCallback) {
    }

    /**
     * 单词朗读的回调
     *
     */
    public static abstract class ReadCallback {
        /**
         * Public and non-final, so callers can read it back inside onReadFailed.
         */
        public int index;

        public ReadCallback(int index) {
            this.index = index;
        }

        /**
         * 读取失败
         */
        public abstract void onReadFailed(String packageName, int errorCode);

    }


}
