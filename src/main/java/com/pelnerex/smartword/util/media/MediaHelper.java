/*
 * Plays short audio clips through one shared Android MediaPlayer owned by a lazily created
 * singleton. The input can be bytes, a file path, a raw resource id, an asset path or a URL. Every
 * play path first calls resetPlayer, then sets a data source, then calls playPlayer, which
 * prepares in the background and starts once preparation is done. All paths share the one player,
 * so starting any clip resets whatever was playing. Only the byte-array path reports back, and it
 * posts its callbacks to the main thread.
 */
package com.pelnerex.smartword.util.media;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RawRes;
import android.text.TextUtils;

import com.pelnerex.smartword.GSApplication;
import com.pelnerex.smartword.service.audioresourcemanager.data.IResourceDataManager;
import com.saltedfishcaptain.flog.FLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public final class MediaHelper implements IMediaPlayer {
    public static final String LOG_TAG = "MediaHelper";
    private MediaHelper() {}

    /**
     * Holder idiom: INSTANCE is built once, by class initialization, the first time getInstance
     * touches this class.
     */
    private static class SingletonHolder {
        private static final MediaHelper INSTANCE = new MediaHelper();
    }

    /**
     * Created by resetPlayer on first use and reused by every later call; nothing here sets it
     * back to null.
     */
    private MediaPlayer mediaPlayer = null;

    public static MediaHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Bound to the main looper, so listener callbacks run on the main thread whichever thread
     * MediaPlayer reports from.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * Writes the bytes to a temp file and plays that path, so the player reads them like any other
     * file; null or empty data is reported as an error and nothing plays.
     */
    public void playBytes(@android.support.annotation.Nullable final byte[] data,
                          @android.support.annotation.Nullable final IResourceDataManager.Callback listener) {
        if(data == null || data.length == 0) {
            onSourceError(listener, "Empty data");
            return;
        }

        long startTime = System.currentTimeMillis();
        FileOutputStream fileOutputStream = null;
        try {
            File tempMusicFilePath = File.createTempFile("MediaHelper_playBytes_tempFile", "mp3");
            tempMusicFilePath.deleteOnExit();
            fileOutputStream = new FileOutputStream(tempMusicFilePath);
            fileOutputStream.write(data);
            // Closed before playFile so every byte is on disk when the player opens the file; the
            // close in finally only covers a failed write, and a second close is harmless.
            fileOutputStream.close();
            playFile(tempMusicFilePath.getAbsolutePath());

            //播放音频读取错误的监听
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    onSourceError(listener, "PlayerError: what:" + what + " extra:" + extra);
                    // Returning false lets MediaPlayer go on to call the completion listener, so
                    // the caller may get onSourceError followed by onPlayComplete.
                    return false;
                }
            });
            //播放完成回调
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    FLog.tag(MediaHelper.LOG_TAG)
                            .singleLine()
                            .showTime()
                            .print("media player finish");
                    onPlayComplete(listener);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            onSourceError(listener, "PlayerErrorIOError:" + e.getMessage());
        } finally {
            if(fileOutputStream != null) {
                try{
                    fileOutputStream.close();
                }catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached on success and on IOException alike; the duration covers writing and setup only,
        // since preparation finishes later.
        FLog.tag(LOG_TAG)
                .singleLine()
                .print("playBytes dur:%d length:%d", System.currentTimeMillis() - startTime, data.length);
    }

    /**
     * A null listener means no report; otherwise the message is delivered later on the main
     * thread, not inside this call.
     */
    private void onSourceError(@android.support.annotation.Nullable final IResourceDataManager.Callback listener,
                               final String msg) {
        if(listener == null) {
            return;
        }
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSourceError(msg);
            }
        });
    }

    private void onPlayComplete(@android.support.annotation.Nullable final IResourceDataManager.Callback listener) {
        if(listener == null) {
            return;
        }
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPlayComplete();
            }
        });
    }

    /**
     * setPlayerSource swallows its own errors, so playPlayer still runs after a bad path and its
     * failure is only printed; the logged time excludes preparation.
     */
    @Override
    public void playFile(@NotNull String filePath) {
        long startTime = System.currentTimeMillis();
        try {
            resetPlayer();
            setPlayerSource(filePath);
            playPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }

        FLog.tag(LOG_TAG)
                .singleLine()
                .print("playAudioInPath dur:%d path:%s", System.currentTimeMillis() - startTime, filePath);
    }

    @Override
    public void playBytes(@NotNull Byte[] bytes) {

    }

    /**
     * 播放resource/raw文件夹中的音频
     */
    @Override
    public void playRaw(@RawRes int id) {
        // A missing application context or a null descriptor ends the call quietly, with no log
        // line; setPlayerSource closes the descriptor.
        long startTime = System.currentTimeMillis();

        GSApplication context = GSApplication.getContext();
        if (context == null) return;
        AssetFileDescriptor afd = context.getResources().openRawResourceFd(id);
        if (afd == null) return;
        try {
            resetPlayer();
            setPlayerSource(afd);
            playPlayer();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        FLog.tag(LOG_TAG)
                .singleLine()
                .print("playAudioInRaw dur:%d id:%d", System.currentTimeMillis() - startTime, id);
    }

    /**
     * 播放assets文件夹中的文件
     */
    @Override
    public void playAssert(@NotNull String filePath) {
        // An empty path or a missing context returns at once; if openFd fails, for example on a
        // missing asset, the exception is printed and nothing plays.
        GSApplication context = GSApplication.getContext();
        if (context == null || TextUtils.isEmpty(filePath)) {
            return;
        }
        try {
            AssetFileDescriptor afd = context.getAssets().openFd(filePath);
            resetPlayer();
            setPlayerSource(afd);
            playPlayer();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放网络文件
     */
    @Override
    public void playUrl(@NotNull String networkPath) {
        // Unlike playFile, this calls setDataSource directly, so a bad URL throws here and skips
        // playPlayer altogether.
        try {
            resetPlayer();
            mediaPlayer.setDataSource(networkPath);
            playPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化播放器
     */
    @Override
    public void resetPlayer() {
        // reset returns the player to its idle state, which setDataSource requires; clearing the
        // listeners stops callbacks from an earlier playBytes from firing for the new source.
        if (mediaPlayer == null) {
            try {
                mediaPlayer = new MediaPlayer();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        try {
            mediaPlayer.reset();
            clearListener();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置播放资源的路径
     */
    private void setPlayerSource(String path) {
        try {
            mediaPlayer.setDataSource(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置播放资源
     */
    private void setPlayerSource(AssetFileDescriptor afd) {
        // MediaPlayer lets the caller close the descriptor once setDataSource returns, so closing
        // in finally frees it whether or not the source was accepted.
        try {
            mediaPlayer.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(), afd.getLength());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                afd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Preparation runs in the background; start is called only from the prepared callback, which
     * each call replaces rather than clears.
     */
    private void playPlayer() {
        try {
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 停止播放
     */
    @Override
    public void stop() {
        // Unlike safeStop, this leaves the error and completion listeners attached.
        tryStopAudio();
    }

    /**
     * Does nothing unless audio is playing; it resets rather than stops, which also removes the
     * listeners, so a playBytes caller then gets no completion callback.
     */
    @Override
    public void safeStop() {
        if (mediaPlayer == null || !mediaPlayer.isPlaying())
            return;
        resetPlayer();

    }

    /**
     * 停止播放
     */
    private void tryStopAudio() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
        } catch (Exception e) {
            FLog.tag(LOG_TAG).singleLine().e().print("Error tryStopAudio %s", e.getMessage());

            e.printStackTrace();
        }
    }

    /**
     * 释放播放器资源
     */
    private void tryRelease() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除播放回调
     */
    private void clearListener() {
        // Only the error and completion listeners are cleared; the prepared listener stays until
        // playPlayer replaces it.
        if (mediaPlayer != null) {
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.setOnCompletionListener(null);
        }
    }
}
