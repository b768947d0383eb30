/*
 * Static entry points for audio playback. Byte data with a source-error callback goes to
 * MediaHelper, while file paths and stop requests go to GSMediaPlayer.
 */
package com.pelnerex.smartword.service.audioresourcemanager.utils;

import com.pelnerex.smartword.service.audioresourcemanager.data.IResourceDataManager;
import com.pelnerex.smartword.util.media.GSMediaPlayer;
import com.pelnerex.smartword.util.media.MediaHelper;

public class Player {

    public  static void playBytes(byte[] data, IResourceDataManager.Callback listener) {
        MediaHelper.getInstance().playBytes(data, listener);
    }

    public  static void play(String filePath) {
        GSMediaPlayer.Companion.playFile(filePath);
    }

    public static void stop() {
        GSMediaPlayer.Companion.stop();
    }


}
